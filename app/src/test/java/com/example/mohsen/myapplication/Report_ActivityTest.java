/*
 * Robolectric tests of Report_Activity, reached from the hub that Charje_ActivityTest.open()
 * returns, through BtnReport and a three-button dialog. report() seeds a member, two units and
 * sabt entries, opens the report the chosen button leads to, picks a spinner item and returns the
 * list. rows() flattens that list to "TbKind|TbDate|TbPrice;" text. The tests cover other incomes
 * and costs by title, a forty-row title loaded over several scrolls, and one unit's ledger.
 */
package com.example.mohsen.myapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.example.mohsen.myapplication.Charje_ActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Report_ActivityTest extends AppTest {

    /** Units 30 and 31 and one entry of each sort; the report chosen by button in BtnReport's dialog, then item in its spinner. */
    private RecyclerView report(int button, int item, String name, String label) throws Exception {
        member("140509", "140508", "OK");
        unit(this, "1", "حسینی", 0);
        unit(this, "2", "کریمی", 0);
        entry("واریز", "ax", "اجاره پشت بام", 1, 7000, "بام شمالی");
        entry("واریز", "ax", "اجاره پارکینگ", 2, 9000, "پارکینگ 3");
        entry("واریز", "ax", "اجاره پشت بام", 1, 6000, "بام جنوبی");
        entry("برداشت", "bx", "نظافت", 1, 15000, "پله ها");
        entry("برداشت", "bx", "آسانسور", 3, 40000, "سرویس");
        entry("واریز", "ax", " بلوک 1 واحد 1", 30, 20000, "1");
        entry("شارژ آذر 1405", "charje", "info", 30, 50000, "1");
        entry("واریز", "ax", " بلوک 1 واحد 2", 31, 30000, "1");
        Activity hub = Charje_ActivityTest.open();
        hub.findViewById(R.id.BtnReport).performClick();
        press(button);
        Report_Activity activity = Robolectric.buildActivity(Report_Activity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        idle(100);
        // The header names the report the button chose, and the label shows the title picked in
        // the spinner; both are checked before the list is returned.
        assertEquals(name, text(activity, R.id.textView158));
        ((Spinner) activity.findViewById(R.id.spinnerReport)).setSelection(item);
        idle(100);
        assertEquals(label, text(activity, R.id.textView4));
        return activity.findViewById(R.id.RecyclerViewReport);
    }

    private void entry(String kind, String kindid, String babat, int babatid, int price, String block) throws Exception {
        // The day digit is price % 9 + 1, which is always 1..9 and so fits after the '0' prefix.
        // For example, 7000 % 9 = 7 gives day digit 8, and 6000 % 9 = 6 gives 7.
        sql("insert into sabt(kind,kindid,babat,babatid,price,codeaddress,datereg,block,vahed,mandeh) values(?,?,?,?,?,?,'1405/09/0'||?,?,'','')",
                kind, kindid, babat, babatid, price, MOBILE, price % 9 + 1, block);
    }

    private static String rows(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.view.View row = list.getLayoutManager().findViewByPosition(i);
            // Only laid-out rows have views, so this suits lists short enough to fit on screen.
            s.append(text(row, R.id.TbKind)).append('|').append(text(row, R.id.TbDate)).append('|').append(text(row, R.id.TbPrice)).append(';');
        }
        return s.toString();
    }

    @Test
    public void otherIncomesByTitle() throws Exception {
        RecyclerView list = report(AlertDialog.BUTTON_POSITIVE, 1, "درامد های سایر", "اجاره پشت بام");
        // The two "اجاره پشت بام" entries come back newest first, so 6000 (inserted last) comes
        // before 7000. Here TbKind shows the block column.
        assertEquals("بام جنوبی|1405/09/07|6,000 تومان;بام شمالی|1405/09/08|7,000 تومان;", rows(list));
    }

    @Test
    public void costsByTitle() throws Exception {
        RecyclerView list = report(AlertDialog.BUTTON_NEGATIVE, 3, "هزینه ها", "آسانسور");
        assertEquals("سرویس|1405/09/05|40,000 تومان;", rows(list));
    }

    @Test
    public void scrollingATitleWithFortyRowsListsEachRowOnceNewestFirst() throws Exception {
        for (int i = 1; i <= 40; i++) entry("برداشت", "bx", "تعمیرات", 2, 1000 * i, "پله " + i);
        RecyclerView list = report(AlertDialog.BUTTON_NEGATIVE, 2, "هزینه ها", "تعمیرات");
        // Three bottom scrolls, each followed by a wait, give the paged loads time to bring in all
        // 40 rows.
        for (int i = 0; i < 3; i++) {
            list.scrollBy(0, 100000);
            idle(300);
        }
        assertEquals(40, list.getAdapter().getItemCount());
        StringBuilder blocks = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            // Each position is scrolled into view first so findViewByPosition has a row to read.
            list.scrollToPosition(i);
            idle(0);
            blocks.append(text(list.getLayoutManager().findViewByPosition(i), R.id.TbKind)).append(';');
        }
        StringBuilder newestFirst = new StringBuilder();
        for (int i = 40; i >= 1; i--) newestFirst.append("پله ").append(i).append(';');
        // The expected order is reverse insertion, 40 down to 1, even though the day digit varies
        // with price.
        assertEquals(newestFirst.toString(), blocks.toString());
    }

    @Test
    public void unitLedger() throws Exception {
        RecyclerView list = report(AlertDialog.BUTTON_NEUTRAL, 1, "واحد ها -ساکنین", " بلوک 1 واحد 1");
        // Only babatid 30 entries appear, so the entry for 31 is absent. In this report TbKind
        // shows the kind column, with the charge first as the newer row.
        assertEquals("شارژ آذر 1405|1405/09/06|50,000 تومان;واریز|1405/09/03|20,000 تومان;", rows(list));
    }
}
