/*
 * Robolectric tests of Send_Activity, which lists each unit's charje for the month picked in a
 * spinner and offers actions from a floating button. Those actions either book the month into sabt
 * and infovahed or write a PDF. open() seeds a member, two units and their charges, reaches the
 * screen through Charje_Activity's BtnSend and picks a month, and fab() and press() then walk the
 * dialogs. The tests check the per-unit sums, the booking and month move, the year rollover, a
 * missing amount, the PDF with its notification, and a month other than the start month.
 */
package com.example.mohsen.myapplication;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.Normalizer;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Send_ActivityTest extends AppTest {

    /** Two units whose 139907 charges sum to 23,000 and 11,500; the screen shows the picked month. */
    private Send_Activity open(String start, String month) throws Exception {
        member(start, "139906", "OK");
        unit(1, "1", 5000);
        unit(2, "2", 0);
        charje(30, "1", 10000, 2000, 1000, 3000, 4000, 1500, 500, 1000);
        charje(31, "2", 8000, 1000, 0, 2500, 0, 0, 0, 0);
        Charje_Activity hub = Robolectric.buildActivity(Charje_Activity.class).setup().get();
        idle(0);
        hub.findViewById(R.id.BtnSend).performClick();
        Send_Activity activity = Robolectric.buildActivity(Send_Activity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        idle(0);
        pick(activity, month);
        return activity;
    }

    private static void pick(Send_Activity activity, String month) {
        ((Spinner) activity.findViewById(R.id.spinnerListVahedha)).setSelection(
                Arrays.asList(activity.getResources().getStringArray(R.array.salmah_values)).indexOf(month));
        idle(0);
    }

    private void unit(int id, String vahed, int payment) throws Exception {
        sql("insert into infovahed(codeaddress,bolok,vahed,name,mobile,masahat,tedad,parking,charje,payment) values(?,'1',?,'ساکن',?,100,2,1,10000,?)",
                MOBILE, vahed, "0935000000" + id, payment);
    }

    /** The month the charges of open() belong to. */
    private String nobat = "139907";

    /**
     * v holds eight amounts in the order sharje1, abab, bargh, gaz, mazad1, mazad2, mazad3,
     * bedehi; mah and sal stay fixed, and total is stored as 0. For unit 1 the amounts sum to
     * 10000 + 2000 + 1000 + 3000 + 4000 + 1500 + 500 + 1000 = 23000.
     */
    private void charje(int vahedid, String vahed, int... v) throws Exception {
        sql("insert into charje(codeaddress,vahedid,vahed,nobat,mah,sal,sharje1,abab,bargh,gaz,mazad1,mazad2,mazad3,bedehi,"
                        + "textsharje1,textab,textbargh,textgaz,textmazad1,textmazad2,textmazad3,textbedehi,total)"
                        + " values(?,?,?,?,'07','1399',?,?,?,?,?,?,?,?,'شارژ ثابت','آب','برق','گاز','آسانسور','نظافت','باغ','بدهی قبلی',0)",
                MOBILE, vahedid, " واحد " + vahed, nobat, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7]);
    }

    private String row(Send_Activity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.resyclesend);
        // findViewHolderForAdapterPosition returns null for rows that are not bound, so only bound
        // positions can be read.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private AlertDialog fab(Send_Activity activity) {
        activity.findViewById(R.id.floatingActionButton).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses a button of a dialog and lets its click reach the listener; returns the newest dialog. */
    private static AlertDialog press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle(0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void monthViewListsEachUnitWithTheSumOfItsEightAmounts() throws Exception {
        Send_Activity activity = open("139907", "139907");
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.resyclesend)).getAdapter().getItemCount());
        assertEquals(" واحد 1", row(activity, 0, R.id.TbInfos));
        // The total is summed from the eight amounts rather than read from the total column, which
        // holds 0. Amounts get grouping commas and two spaces before the currency word.
        assertEquals("جمع کل : 23,000  تومان ", row(activity, 0, R.id.TbTotals));
        assertEquals("2,000  تومان ", row(activity, 0, R.id.TbAbs));
        assertEquals("آسانسور", row(activity, 0, R.id.TbTextMazad1s));
        assertEquals("مهر سال 1399", row(activity, 0, R.id.TbMahSal));
        assertEquals("جمع کل : 11,500  تومان ", row(activity, 1, R.id.TbTotals));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.floatingActionButton).getVisibility());
    }

    @Test
    public void closingTheMonthBooksEachTotalAndMovesTheMonthsOn() throws Exception {
        Send_Activity activity = open("139907", "139907");
        // The floating button's dialog and then its follow-up dialog are both answered with the
        // negative button, which books the month.
        press(press(fab(activity), DialogInterface.BUTTON_NEGATIVE), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("با موفقیت در صورتحساب واحد ها اعمال گردید", ShadowToast.getTextOfLatestToast());
        // Each unit gets one sabt row with kindid charje carrying its total, block '1' and the
        // unit number with a leading space.
        assertEquals("شارژ مهر 1399|charje| واحد 1|30|23000|1| 1;شارژ مهر 1399|charje| واحد 2|31|11500|1| 2",
                one("select group_concat(kind||'|'||kindid||'|'||babat||'|'||babatid||'|'||price||'|'||block||'|'||vahed order by id separator ';') from sabt where codeaddress=?", MOBILE));
        // payment is replaced by the total rather than added to it: unit 1 had 5000 and now holds
        // 23000.
        assertEquals("23000,11500", one("select group_concat(payment order by id) from infovahed"));
        // statusjari advances one month, and mahjari becomes the month just closed.
        assertEquals("139908|139907", one("select statusjari||'|'||mahjari from member"));
    }

    @Test
    public void closingTheLastMonthOfAYearMovesToTheFirstMonthOfTheNext() throws Exception {
        nobat = "140512";
        Send_Activity activity = open("140512", "140512");
        press(press(fab(activity), DialogInterface.BUTTON_NEGATIVE), DialogInterface.BUTTON_NEGATIVE);
        // Closing the twelfth month moves statusjari to the first month of the next year.
        assertEquals("140601|140512", one("select statusjari||'|'||mahjari from member"));
    }

    @Test
    public void aChargeWithoutAnAmountHidesTheActionsAndSaysWhy() throws Exception {
        Send_Activity activity = open("139907", "139907");
        // Picking another month and then this one again reloads the list with the null gaz in
        // place.
        sql("update charje set gaz=null where vahedid=31");
        pick(activity, "139908");
        pick(activity, "139907");
        assertEquals(View.GONE, activity.findViewById(R.id.floatingActionButton).getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("NumberFormatException"));
    }

    @Test
    public void pdfHoldsBuildingMonthTableAndExtrasAndTheNotificationOpensIt() throws Exception {
        Send_Activity activity = open("139907", "139907");
        sql("update member set kart='6037991234567890', bename='رضایی', sandogh=750000");
        sql("insert into sabt(kind,kindid,babat,babatid,price,codeaddress,datereg,block) values('برداشت','bx','نظافت',1,45000,?,'1399/07/10','راه پله')", MOBILE);
        // The neutral button opens the PDF options dialog, and that dialog's negative button
        // writes the file.
        AlertDialog dialog = press(fab(activity), DialogInterface.BUTTON_NEUTRAL);
        for (int box : new int[]{R.id.checkBox2, R.id.checkBox3, R.id.checkBox4}) ((CheckBox) dialog.findViewById(box)).setChecked(true);
        ((Spinner) dialog.findViewById(R.id.spinner2QtyHazineh)).setSelection(0);
        ((EditText) dialog.findViewById(R.id.editTextmore)).setText("2024");
        press(dialog, DialogInterface.BUTTON_NEGATIVE);

        File pdf = new File(Environment.getExternalStorageDirectory(), "HamiModir/139907.pdf");
        PdfReader reader = new PdfReader(pdf.getPath());
        // the extractor gives each line in visual order: Persian reads reversed, digit runs read as written
        String text = Normalizer.normalize(PdfTextExtractor.getTextFromPage(reader, 1), Normalizer.Form.NFKC);
        String reversed = new StringBuilder(text).reverse().toString();
        reader.close();
        assertTrue(text, reversed.contains("برج آزادی") && reversed.contains("مهر ماه") && text.contains("1399"));
        // Each unit's row reads total, mazad3, mazad2, mazad1, gaz, bargh, abab, sharje1, bedehi,
        // then the unit number.
        assertTrue(text, text.contains("\n23,000 500 1,500 4,000 3,000 1,000 2,000 10,000 1,000 1 \n11,500 0 0 0 2,500 0 1,000 8,000 0 2 \n"));
        // The page also holds unit 1's payment of 5,000 and the 45,000 cost inserted above, and it
        // ends with the text typed into editTextmore.
        assertTrue(text, text.contains("6037991234567890") && text.contains("750,000") && text.contains("  5,000  ")
                && text.contains("45,000 ") && text.endsWith("\n2024"));

        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification's content intent opens the PDF by its file path.
        assertEquals(pdf.getPath(), shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent().getData().getPath());
    }

    @Test
    public void otherMonthsOfferOnlyThePdfOrNothing() throws Exception {
        Send_Activity activity = open("139908", "139907");
        AlertDialog choice = fab(activity);
        // When the start month differs from the month shown, the neutral button is hidden and the
        // negative button leads straight to the PDF options dialog.
        assertEquals(View.GONE, choice.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        assertTrue(press(choice, DialogInterface.BUTTON_NEGATIVE).findViewById(R.id.editTextmore) != null);

        pick(activity, "139908");
        // A month with no charges shows a toast, hides the floating button and empties the list.
        assertEquals("این ماه موجود نیست", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.floatingActionButton).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.resyclesend)).getAdapter().getItemCount());
    }
}
