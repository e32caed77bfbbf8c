/*
 * Tests the favourites screen against the local SQLite helper, without the server. Each test seeds
 * two rows and opens Faveiort. The first test checks that the later-inserted row is listed first
 * and that tapping it, then pressing the positive dialog button, opens More with that row's code.
 * The second test checks that the negative button removes the row from both the list and the
 * table.
 */
package ir.valmenia.amlak.amlak;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FaveiortTest {

    private Faveiort open() {
        // Rows are written before the activity is built, so its first load already sees them; code
        // 12 is the second row inserted.
        databaseHelper helper = new databaseHelper(org.robolectric.RuntimeEnvironment.getApplication());
        helper.addDtat("فروش آپارتمان 120 متر", "قیمت  : 1 تومان", "مرکز", "1405/09/01", "11");
        helper.addDtat("اجاره ویلایی 300 متر", "قیمت  : 2 تومان", "شمال", "1405/09/02", "12");
        Faveiort activity = Robolectric.buildActivity(Faveiort.class).setup().get();
        // Lets main-looper work due within 500 ms run before the list is inspected.
        DbTest.idle(500);
        return activity;
    }

    private static TextView row(RecyclerView list, int position, int id) {
        return list.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    private static void tapFirst(RecyclerView list) {
        View first = list.getLayoutManager().findViewByPosition(0);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 5 px inside the first row, so the touch listener
        // sees a tap on position 0.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, first.getX() + 5, first.getY() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, first.getX() + 5, first.getY() + 5, 0));
    }

    @Test
    public void listsNewestFirstAndDetailsOpensMore() {
        Faveiort activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerCantacte);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 0 holds the second inserted row, which shows the newest-first order.
        assertEquals("اجاره ویلایی 300 متر", row(list, 0, R.id.tvCantante).getText().toString());
        assertEquals("12", row(list, 0, R.id.idRefrence).getText().toString());
        tapFirst(list);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle(0) runs the work already queued, and the next 200 ms covers delayed steps before
        // the started activity is checked.
        DbTest.idle(0);
        DbTest.idle(200);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(More.class.getName(), more.getComponent().getClassName());
        // More receives the CODE column value under the NAME key.
        assertEquals("12", more.getStringExtra("NAME"));
    }

    @Test
    public void deleteRemovesRowAndReloads() {
        Faveiort activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerCantacte);
        tapFirst(list);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        DbTest.idle(0);
        DbTest.idle(200);
        // The list is looked up again after the reload, so the assertions read its current
        // adapter.
        list = activity.findViewById(R.id.recyclerCantacte);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("11", row(list, 0, R.id.idRefrence).getText().toString());
        // Checks the table itself as well as the screen: one of the two rows remains.
        assertEquals(1, new databaseHelper(activity).getReadableDatabase().rawQuery("select * from faviort", null).getCount());
    }
}
