/*
 * Robolectric tests of List_Task, the screen that lists shoghl rows of one kindid. Each test seeds
 * rows through sql and starts the activity with the Kind and Title extras that open() sets. It
 * then checks the first page, the page added after a scroll, or the Detail_Task intent that a row
 * tap starts.
 */
package com.example.mohsen.myapplication;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class List_TaskTest extends AppTest {

    /** Providers 1..n: odd ids of kind 12, even ids of kind 7. */
    void providers(int n) throws Exception {
        // With n = 50 the odd ids 1..49 give 25 rows of kindid "12"; star is i % 5, so id 49 gets
        // "4 ستاره".
        for (int i = 1; i <= n; i++)
            sql("insert into shoghl(kindid,company,name,star,city,image,more,mobile,email,kind,phone) values(?,?,?,?,?,?,?,?,?,?,?)",
                    i % 2 == 1 ? "12" : "7", "شرکت " + i, "آقای " + i, i % 5 + " ستاره", "شهر " + i, "http://img.example/p" + i + ".jpg",
                    "توضیح " + i, "0912000000" + i % 10, "p" + i + "@mail.example", "kind", "021000" + i);
    }

    /** List_Task as Servicectivity starts it. */
    static List_Task open(String kind) {
        Intent intent = new Intent().putExtra("Kind", kind).putExtra("Title", "برق کاری");
        // setup() drives create, start and resume, and idle(0) follows so queued work has run
        // before the caller inspects the views.
        List_Task activity = Robolectric.buildActivity(List_Task.class, intent).setup().get();
        idle(0);
        return activity;
    }

    @Test
    public void listsShoghlOfTheKindTwentyToAPageAndScrollLoadsTheNext() throws Exception {
        providers(50);
        List_Task activity = open("12");
        assertEquals("برق کاری", ((TextView) activity.findViewById(R.id.textView9)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerViewTask);
        // Rows come newest first, twenty to a page: odd ids 49, 47 and so on down to 11, which
        // lands at index 19 (49 - 2 * 19).
        assertEquals(20, list.getAdapter().getItemCount());
        TextView title = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.TbTitleTask);
        assertEquals("شرکت 49", title.getText().toString());
        // The title view's hint carries the row's id rather than display text.
        assertEquals("49", title.getHint().toString());
        assertEquals("آقای 49", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.TbSubTitleTask)).getText().toString());
        assertEquals("شهر 49", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.TbCityTask)).getText().toString());
        assertEquals("4 ستاره", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.TbStarTask)).getText().toString());
        assertEquals("11", activity.geterTasks.get(19).getCodeTask());

        list.scrollBy(0, 100000);
        // Right after the scroll a null entry sits at index 20 as the loading row. After the wait
        // it is gone and the five remaining ids 9..1 follow, giving 25 distinct codes with id 1
        // last.
        assertNull(activity.geterTasks.get(20));
        idle(700);
        assertEquals(25, activity.geterTasks.size());
        Set<String> codes = new HashSet<>();
        for (GeterTask task : activity.geterTasks) codes.add(task.getCodeTask());
        assertEquals(25, codes.size());
        assertEquals("1", activity.geterTasks.get(24).getCodeTask());
    }

    @Test
    public void tapOpensDetailTaskWithTheRowsCode() throws Exception {
        providers(6);
        List_Task activity = open("7");
        MainActivityTest.tap(activity.findViewById(R.id.recyclerViewTask), 1);
        idle(150);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Detail_Task.class.getName(), detail.getComponent().getClassName());
        // kindid "7" holds the even ids 6, 4 and 2 in that order, so position 1 is id 4.
        assertEquals("4", detail.getStringExtra("Code"));
    }
}
