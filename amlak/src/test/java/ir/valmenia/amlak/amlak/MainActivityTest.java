/*
 * Drives the listing screen against the stub server. It seeds sale listings with rising deposits
 * and opens MainActivity. It then checks the first page of ten rows, the next page loaded on
 * scroll, a tap opening More for that listing, and the two buttons opening New and Faveiort.
 */
package ir.valmenia.amlak.amlak;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends DbTest {

    private MainActivity open(int rows) throws Exception {
        // Listing n gets a deposit of n million, so with 12 rows the newest one, id 12, shows
        // 12,000,000.
        for (int id = 1; id <= rows; id++) listing(id, "فروش", 1000000L * id, 0, null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the callbacks already queued on the main looper, so the rows from the inline load
        // reach the adapter.
        idle(0);
        return activity;
    }

    @Test
    public void showsNewestTenThenNextPageOnScroll() throws Exception {
        MainActivity activity = open(12);
        RecyclerView list = activity.findViewById(R.id.recyclerViewcantante);
        // 12 rows are seeded but only 10 are shown, because the first page holds ten.
        assertEquals(10, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("فروش آپارتمان 120 متر", ((TextView) first.findViewById(R.id.TbTitle)).getText().toString());
        assertEquals("قیمت  : 12,000,000 تومان", ((TextView) first.findViewById(R.id.TbPrice)).getText().toString());
        assertEquals("مرکز شهر", ((TextView) first.findViewById(R.id.TbRegion)).getText().toString());
        assertEquals("1405/09/20", ((TextView) first.findViewById(R.id.TbDate)).getText().toString());

        // Scrolling far past the end triggers load-more. It appends a null loading row at index 10
        // at once and fetches the next page after a delay.
        list.scrollBy(0, 100000);
        assertEquals(11, activity.cantantelista.size());
        assertNull(activity.cantantelista.get(10));
        // After 700 ms the delayed fetch has removed the null row and added the last two listings:
        // 11 - 1 + 2 = 12 rows. The adapter's counter has moved from 1 to 2.
        idle(700);
        assertEquals(12, activity.cantantelista.size());
        assertEquals("1", activity.cantantelista.get(11).getHide());
        assertEquals(2, ((RecyeclerViewAdaptador) list.getAdapter()).counter);
    }

    @Test
    public void tapOpensMoreForThatListing() throws Exception {
        MainActivity activity = open(3);
        RecyclerView list = activity.findViewById(R.id.recyclerViewcantante);
        View second = list.getLayoutManager().findViewByPosition(1);
        // A point 5 px inside position 1, which is the second newest of three listings, id 2.
        float x = second.getX() + 5, y = second.getY() + 5;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(More.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("NAME"));
    }

    @Test
    public void buttonsOpenNewAndFavourites() throws Exception {
        // No rows are seeded, so the buttons are tested on an empty list.
        MainActivity activity = open(0);
        activity.findViewById(R.id.btnnew).performClick();
        assertEquals(New.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnfav).performClick();
        assertEquals(Faveiort.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
