/*
 * Robolectric tests of Servicectivity, which lists mashaghel rows in recyclerViewService and opens
 * List_Task for a tapped row. They cover the newest-first list and the Kind and Title extras a tap
 * passes on. They also cover a tap on the loading row after a scroll, and the toast shown when the
 * database can't be reached.
 */
package com.example.mohsen.myapplication;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicectivityTest extends AppTest {

    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsMashaghelAndTapOpensListTaskWithKindAndTitle() throws Exception {
        sql("insert into mashaghel(name,kind) values('لوله کشی','11'),('برق کاری','12'),('نقاشی','13')");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.BtnService).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Servicectivity.class.getName(), intent.getComponent().getClassName());
        Servicectivity activity = Robolectric.buildActivity(Servicectivity.class, intent).setup().get();
        idle(0);
        RecyclerView list = activity.findViewById(R.id.recyclerViewService);
        assertEquals(3, list.getAdapter().getItemCount());
        // Rows come newest first, so the last row inserted, kind 13, is at position 0 and kind 12
        // is at position 1.
        assertEquals("نقاشی", row(list, 0, R.id.TbItem));
        assertEquals("13", row(list, 0, R.id.TbCode));
        assertEquals("برق کاری", row(list, 1, R.id.TbItem));

        MainActivityTest.tap(list, 1);
        // The started intent is only read after a further 150 ms of idle time following the tap.
        idle(150);
        Intent listTask = shadowOf(activity).getNextStartedActivity();
        assertEquals(List_Task.class.getName(), listTask.getComponent().getClassName());
        assertEquals("12", listTask.getStringExtra("Kind"));
        assertEquals("برق کاری", listTask.getStringExtra("Title"));
    }

    @Test
    public void aTapOnTheLoadingRowDoesNothing() throws Exception {
        for (int i = 1; i <= 10; i++) sql("insert into mashaghel(name,kind) values(?,?)", "شغل " + i, "" + i);
        Servicectivity activity = Robolectric.buildActivity(Servicectivity.class).setup().get();
        idle(0);
        RecyclerView list = activity.findViewById(R.id.recyclerViewService);
        list.scrollBy(0, 100000);
        // After the scroll, position 10 is the loading row appended below the ten rows. Tapping it
        // must start nothing, and once the load ends the list is back to ten items.
        Charje_ActivityTest.tap(list, 10);
        idle(700);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void unreachableDatabaseIsShown() {
        // db.host is pointed at an unreachable endpoint, so the load fails and the toast text
        // starts with the exception's class name.
        System.setProperty("db.host", "127.0.0.1:1");
        Robolectric.buildActivity(Servicectivity.class).setup();
        idle(0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.lang."));
    }
}
