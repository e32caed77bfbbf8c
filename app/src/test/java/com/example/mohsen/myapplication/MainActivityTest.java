/*
 * Robolectric tests of MainActivity, which shows one of three feeds (akhbar, firenews, zelzal) in
 * recyclerViewcantante. open() reaches it through Home's button, show() switches feeds and waits,
 * and tap() fakes a finger tap on a row; other test classes reuse these helpers. The tests check
 * the newest-fifteen first page, the next page after a scroll and the extras a row tap hands to
 * More. They also check that switching feeds during a load or while offline leaves the list empty.
 */
package com.example.mohsen.myapplication;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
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
public class MainActivityTest extends AppTest {

    /** Home's ButtonMain, then the feed screen it starts. */
    static MainActivity open() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.ButtonMain).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The test fails early if ButtonMain stops targeting MainActivity, since that same intent
        // is then used to build the activity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Clicks a feed button and lets its delay, task and layout run. */
    static RecyclerView show(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        idle(800);
        return activity.findViewById(R.id.recyclerViewcantante);
    }

    static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        long now = SystemClock.uptimeMillis();
        // The DOWN and UP land at the same point inside the row's top-left corner, 10 ms apart,
        // and are sent through the list so its own touch handling sees a tap. row.getX() and
        // getY() are relative to the list, which matches the coordinates the list's
        // dispatchTouchEvent receives.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getX() + 5, row.getY() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, row.getX() + 5, row.getY() + 5, 0));
        idle(0);
    }

    private static String row(RecyclerView list, int position, int id) {
        // findViewByPosition returns null for rows that are not laid out, so this can only read
        // rows on screen.
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    void news(int akhbar, int firenews, int zelzal) throws Exception {
        // Rows in each table are numbered from 1, so the highest number is what a newest-first
        // feed shows at row 0.
        for (int i = 1; i <= akhbar; i++)
            sql("insert into akhbar(titr,datereg,aks,subtitle,matn,shortlink,imageshort) values(?,?,?,?,?,?,?)",
                    "خبر " + i, "1405/09/" + i, "http://img.example/a" + i + ".jpg", "زیرعنوان " + i, "متن خبر " + i, "http://l.example/a" + i, "http://img.example/s" + i + ".jpg");
        for (int i = 1; i <= firenews; i++)
            sql("insert into firenews(title,datereg,tumb,subtitle,text,shortlink,imageshort) values(?,?,?,?,?,?,?)",
                    "حادثه " + i, "1405/08/" + i, "http://img.example/f" + i + ".jpg", "آتش " + i, "شرح حادثه " + i, "http://l.example/f" + i, "http://img.example/fs" + i + ".jpg");
        for (int i = 1; i <= zelzal; i++)
            sql("insert into zelzal(region,datetime,image,large,distance,deep,shortimage) values(?,?,?,?,?,?,?)",
                    "منطقه " + i, "1405/07/0" + i + " 10:00", "http://img.example/z" + i + ".jpg", "4." + i, "فاصله : " + i + "0 کیلومتری تهران", i + " کیلومتر", "http://img.example/zs" + i + ".jpg");
    }

    @Test
    public void eachButtonClearsAndLoadsNewestFifteenOfItsTable() throws Exception {
        news(20, 16, 3);
        MainActivity activity = open();
        RecyclerView list = show(activity, R.id.homeButton);
        // 20 akhbar rows give a first page of ids 20 down to 6, so index 14 is "خبر 6". The id
        // label keeps its leading space.
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals("خبر 20", row(list, 0, R.id.TbTitle));
        assertEquals("1405/09/20", row(list, 0, R.id.TbDate));
        assertEquals(" کد خبر : 20", row(list, 0, R.id.TbId));
        assertEquals("خبر 6", activity.cantantelista.get(14).getTitle());

        list = show(activity, R.id.SearchBtn);
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals("حادثه 16", row(list, 0, R.id.TbTitle));
        assertEquals("1405/08/16", row(list, 0, R.id.TbDate));

        list = show(activity, R.id.favbtn);
        // zelzal has only 3 rows, fewer than a page, so all three show, with region 3 first.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("منطقه 3", row(list, 0, R.id.TbTitle));
        assertEquals("1405/07/03 10:00", row(list, 0, R.id.TbDate));
        assertEquals("4.3", activity.cantantelista.get(0).getLarge());
    }

    @Test
    public void scrollingDownLoadsTheNextFifteenBelowTheLastId() throws Exception {
        news(35, 0, 0);
        MainActivity activity = open();
        RecyclerView list = show(activity, R.id.homeButton);
        list.scrollBy(0, 100000);
        // After the scroll the list grows to 16, with a null at index 15 as the loading row;
        // tapping that row must start nothing.
        assertEquals(16, activity.cantantelista.size());
        assertNull(activity.cantantelista.get(15));
        Charje_ActivityTest.tap(list, 15);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(700);
        // With 35 rows, page one holds ids 35..21 and page two ids 20..6, which replace the null.
        // So index 15 is id 20 and index 29 is id 6, and the adapter's counter field is expected
        // to read 2.
        assertEquals(30, activity.cantantelista.size());
        assertEquals(" کد خبر : 20", activity.cantantelista.get(15).getCode());
        assertEquals(" کد خبر : 6", activity.cantantelista.get(29).getCode());
        assertEquals(2, ((RecyeclerViewAdaptador) list.getAdapter()).counter);
    }

    @Test
    public void tappingARowOpensMoreWithThatRowsColumns() throws Exception {
        news(3, 2, 0);
        MainActivity activity = open();
        // With three akhbar rows shown newest first, position 1 is row 2.
        tap(show(activity, R.id.homeButton), 1);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(More.class.getName(), more.getComponent().getClassName());
        // NAME carries the id with surrounding spaces, hence trim(). KIND differs by table: "a"
        // for akhbar, "bb" for firenews.
        assertEquals("2", more.getStringExtra("NAME").trim());
        assertEquals("a", more.getStringExtra("KIND"));
        // akhbar columns map titr to titlee, matn to texte, datereg to date and aks to image.
        assertEquals("خبر 2", more.getStringExtra("titlee"));
        assertEquals("زیرعنوان 2", more.getStringExtra("subtitle"));
        assertEquals("متن خبر 2", more.getStringExtra("texte"));
        assertEquals("1405/09/2", more.getStringExtra("date"));
        assertEquals("http://img.example/a2.jpg", more.getStringExtra("image"));
        assertEquals("http://l.example/a2", more.getStringExtra("link"));
        assertEquals("http://img.example/s2.jpg", more.getStringExtra("imageshort"));

        tap(show(activity, R.id.SearchBtn), 0);
        more = shadowOf(activity).getNextStartedActivity();
        assertEquals("bb", more.getStringExtra("KIND"));
        // For firenews, text fills texte and tumb fills image; row 0 is row 2, the newer of the
        // two.
        assertEquals("حادثه 2", more.getStringExtra("titlee"));
        assertEquals("شرح حادثه 2", more.getStringExtra("texte"));
        assertEquals("http://img.example/f2.jpg", more.getStringExtra("image"));
    }

    @Test
    public void switchingFeedDuringALoadOrOfflineKeepsTheListWhole() throws Exception {
        news(20, 0, 0);
        MainActivity activity = open();
        // The scroll starts a page load and favbtn is clicked before that load lands; the empty
        // zelzal feed must still show no rows.
        show(activity, R.id.homeButton).scrollBy(0, 100000);
        RecyclerView list = show(activity, R.id.favbtn);
        assertEquals(0, list.getAdapter().getItemCount());
        list = show(activity, R.id.homeButton);
        // With no active network, the SearchBtn click followed by a scroll and idle(0) must leave
        // the list with no child views.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.SearchBtn).performClick();
        list.scrollBy(0, 300);
        idle(0);
        assertEquals(0, list.getChildCount());
    }
}
