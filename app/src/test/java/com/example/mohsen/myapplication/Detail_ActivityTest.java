/*
 * Robolectric tests for the screen that shows one unit's details: its name, current debt, the done
 * month's charge lines, the SMS credit, and the buttons that send, share or dial. Each test seeds
 * the building, the unit and one charge row through data(), opens the screen for unit code 30, and
 * then presses buttons. Button presses go through choose(), which clicks the button that opens a
 * dialog and then a dialog button. Results are checked in the shown text, the Sms_report and
 * member rows read with one(), the number of messages sent through sms, or the next started
 * intent.
 */
package com.example.mohsen.myapplication;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Detail_ActivityTest extends AppTest {

    /** Unit 1 owes 150,000; its charge for the done month 139907 is 100,000 fixed, 20,000 water, 30,000 debt. */
    private void data(String payamak) throws Exception {
        member("139908", "139907", "OK");
        sql("update member set payamak=?, kart='6037991234567890', bename='رضایی'", payamak);
        sql("insert into infovahed(codeaddress,bolok,vahed,name,mobile,secondmobile,masahat,tedad,parking,charje,payment)"
                + " values(?,'1','1','کریمی','09351111111','09352222222',100,2,1,100000,150000)", MOBILE);
        // The charge row's vahedid 30 is the code that open() passes as CodeVahed, so the screen
        // finds this row. total is stored as 0, yet the screen shows 150,000, because it adds the
        // parts itself: 100,000 + 20,000 + 0 + 0 + 30,000.
        sql("insert into charje(codeaddress,vahedid,vahed,nobat,mah,sal,sharje1,abab,bargh,gaz,mazad1,mazad2,mazad3,bedehi,"
                + "textsharje1,textab,textbargh,textgaz,textmazad1,textmazad2,textmazad3,textbedehi,total)"
                + " values(?,30,' واحد 1','139907','07','1399',100000,20000,0,0,0,0,0,30000,'شارژ ثابت','آب','برق','گاز','م1','م2','م3','بدهی قبلی',0)", MOBILE);
    }

    private Detail_Activity open(String payamak) throws Exception {
        data(payamak);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Detail_Activity.class).putExtra("CodeVahed", "30");
        // setup() runs create, start and resume, so the returned activity has already read the
        // unit and its charge row.
        return Robolectric.buildActivity(Detail_Activity.class, intent).setup().get();
    }

    private static String text(Detail_Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens a dialog with a button, optionally ticks the card box, presses another button. */
    private static void choose(Detail_Activity activity, int opener, boolean card, int button) {
        activity.findViewById(opener).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The card box has to be ticked before the button is pressed, because the message is built
        // when the button is clicked.
        if (card) ((CheckBox) dialog.findViewById(R.id.checkBox6)).setChecked(true);
        dialog.getButton(button).performClick();
        // idle(0) runs queued main-thread work, so database writes and started intents can be seen
        // right after choose() returns.
        idle(0);
    }

    /**
     * Reaches the details the way a user does: a tap on the first unit row in the hub list, then
     * the neutral button of the dialog it opens. Only then is the intent the hub started used to
     * build Detail_Activity.
     */
    @Test
    public void hubDetailsShowNameDebtDoneMonthChargesAndCredit() throws Exception {
        data("60");
        Charje_Activity hub = Robolectric.buildActivity(Charje_Activity.class).setup().get();
        idle(0);
        RecyclerView list = hub.findViewById(R.id.resycleVahed);
        View row = list.getLayoutManager().findViewByPosition(0);
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 10 ms apart make a tap on the row, not a scroll. The
        // 5-pixel offset keeps the touch inside the row's bounds.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getX() + 5, row.getY() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, row.getX() + 5, row.getY() + 5, 0));
        idle(100);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(0);
        Detail_Activity activity = Robolectric.buildActivity(Detail_Activity.class, shadowOf(hub).getNextStartedActivity()).setup().get();

        assertEquals("واحد 1 کریمی", text(activity, R.id.TbVahedDetail));
        assertEquals("150,000 تومان", text(activity, R.id.TbBedehkar));
        // The done month 139907 is shown as a month name and the year 1399.
        assertEquals("ماه مهر 1399", text(activity, R.id.TbNobat));
        assertEquals("100,000 تومان", text(activity, R.id.TbFixCharj));
        assertEquals("20,000 تومان", text(activity, R.id.TbAb));
        assertEquals("0 تومان", text(activity, R.id.TbGaz));
        assertEquals("30,000 تومان", text(activity, R.id.TbBedehi));
        // TbTotal is the sum of the charge parts, not the stored total column, which is 0.
        assertEquals("150,000 تومان", text(activity, R.id.TbTotal));
        assertEquals("بدهی قبلی", text(activity, R.id.TbTextBedehi));
        assertEquals("اعتبار پیامک 60 عدد ", text(activity, R.id.TbPAyamak));
    }

    @Test
    public void aUnitWithNoChargeRowShowsNoEarlierUnitsAmounts() throws Exception {
        open("60");
        sql("delete from charje");
        // The unit now has no charge row. A freshly built screen must not carry over the 100,000
        // fixed charge that an earlier screen showed.
        Detail_Activity activity = Robolectric.buildActivity(Detail_Activity.class, new Intent().putExtra("CodeVahed", "30")).setup().get();
        assertNotEquals("100,000 تومان", text(activity, R.id.TbFixCharj));
    }

    @Test
    public void shortSmsIsStoredChargedAndSent() throws Exception {
        Detail_Activity activity = open("60");
        choose(activity, R.id.BtnSms, false, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("برج آزادی ماه مهر 1399-واحد 1 کریمی  بدهی در حال حاضر 150,000 تومان",
                one("select text from Sms_report where mobile='09351111111' and username=? and smssend='NO'", MOBILE));
        // A short message costs 1.3 credits, so 60 becomes 58.7. Both the member row and the shown
        // credit must change.
        assertEquals("58.7", one("select payamak from member"));
        assertEquals("اعتبار پیامک 58.7 عدد ", text(activity, R.id.TbPAyamak));
        assertEquals(1, sms.mobiles().size());
    }

    @Test
    public void lowCreditOpensTheBuyDialogsBrowser() throws Exception {
        // With only 4.9 credits, the negative button of the dialog opened by BtnSms leads to the
        // shop page, and no report row is written.
        Detail_Activity activity = open("4.9");
        choose(activity, R.id.BtnSms, false, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("http://sms-shop.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(one("select text from Sms_report"));
    }

    @Test
    public void phoneSmsShareAndCallsBuildTheirIntents() throws Exception {
        Detail_Activity activity = open("60");
        choose(activity, R.id.BtnSMSPhone, false, DialogInterface.BUTTON_NEGATIVE);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:09351111111", sms.getDataString());
        // Charge parts that are zero (electricity, gas and the three extras) are left out of the
        // itemised body. Only the fixed charge, water, old debt and the total appear.
        assertEquals("برج آزادی ماه مهر 1399-واحد 1 کریمیشارژ ثابت 100,000 -آب 20,000 -بدهی قبلی 30,000 -جمع کل 150,000 تومان-  بدهی در حال حاضر 150,000 تومان",
                sms.getStringExtra("sms_body"));

        choose(activity, R.id.BtnShortSms, true, DialogInterface.BUTTON_NEUTRAL);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Ticking the card box appends the card number and the holder's name from the member row.
        assertEquals("برج آزادی ماه مهر 1399-واحد 1 کریمی  بدهی در حال حاضر 150,000 تومان شماره کارت 6037991234567890 به نام رضایی",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // BtnCallSaken dials the unit's mobile, and BtnCallMalek dials its second mobile.
        activity.findViewById(R.id.BtnCallSaken).performClick();
        assertEquals("tel:09351111111", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.BtnCallMalek).performClick();
        assertEquals("tel:09352222222", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void longSmsCostsItsLengthBandAndTooSmallADebtSendsNothing() throws Exception {
        Detail_Activity activity = open("60");
        choose(activity, R.id.BtnSms, true, DialogInterface.BUTTON_NEGATIVE);
        String text = one("select text from Sms_report");
        // With the card details added, the text falls in the 138–209 character band. That band
        // costs 3.9 credits, three times the short rate: 60 − 3.9 = 56.1.
        assertTrue(text, text.length() >= 138 && text.length() < 210 && text.endsWith(" به نام رضایی"));
        assertEquals("56.1", one("select payamak from member"));

        sql("update infovahed set payment=0");
        // The screen is rebuilt so that it reads the zeroed payment. The old instance still holds
        // the 150,000 debt.
        activity = Robolectric.buildActivity(Detail_Activity.class, activity.getIntent()).setup().get();
        choose(activity, R.id.BtnSms, false, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("بدهی برای ارسال پیامک کافی نمیباشد", ShadowToast.getTextOfLatestToast());
        assertEquals("1", one("select count(*) from Sms_report"));
        // The refused send adds no report row and no message, so the counts stay at the one from
        // the long message.
        assertEquals(1, sms.mobiles().size());
    }
}
