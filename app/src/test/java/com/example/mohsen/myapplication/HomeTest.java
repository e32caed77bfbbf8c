/*
 * Robolectric tests for the home screen: the building name and ad text, registering a manager's
 * mobile and building, the confirmation-code SMS, and entering the code. They also cover log out,
 * the offline checks and the buttons that open a browser. Registration is driven through the
 * btnSharje dialog by register() and confirm(). Results are checked in the member and Sms_report
 * rows read with one(), in the local INFORMATION table read by localMobile(), in toasts, in
 * sms.mobiles(), and in the next started intent. A test that starts with member(...) begins
 * already registered; the others start with no member row.
 */
package com.example.mohsen.myapplication;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    private Home open() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        idle(0);
        return home;
    }

    private static AlertDialog dialog() {
        // Always the latest dialog, so each helper acts on whichever dialog the previous click
        // opened.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(int button) {
        dialog().getButton(button).performClick();
        idle(0);
    }

    /** btnSharje while not registered, then the register dialog filled and sent. */
    private void register(Home home, String mobile, String building) {
        home.findViewById(R.id.btnSharje).performClick();
        ((EditText) dialog().findViewById(R.id.tbmobileMAnage)).setText(mobile);
        ((EditText) dialog().findViewById(R.id.tbnamemanage)).setText("علی");
        ((EditText) dialog().findViewById(R.id.tbfamilymanage)).setText("رضایی");
        ((EditText) dialog().findViewById(R.id.tbbuiding)).setText(building);
        // Pressing btnSharje while unregistered opens the register dialog, which is why register()
        // can fill its fields.
        click(AlertDialog.BUTTON_POSITIVE);
    }

    private void confirm(String code) {
        ((EditText) dialog().findViewById(R.id.TbConfirm)).setText(code);
        click(AlertDialog.BUTTON_POSITIVE);
    }

    private static String localMobile(Home home) {
        Cursor c = new databaseHelper(home).getReadableDatabase().rawQuery("select MOBILE from INFORMATION", null);
        // Reads the local table through databaseHelper, separately from the member rows that one()
        // reads. null means no local row, that is, not signed in.
        return c.moveToFirst() ? c.getString(0) : null;
    }

    private static String text(Home home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private void ads() throws Exception {
        for (int id = 1; id <= 2; id++) {
            // The ad text carries <b> tags, and the screen is expected to show it without them.
            sql("insert into Adver(id,text,image,link) values(?,'<b>تخفیف</b> بیمه ساختمان','http://127.0.0.1:1/ad.png','http://ad.example/bime')", id);
        }
    }

    @Test
    public void opensWithBuildingNameAndAdText() throws Exception {
        member("", "0", "NO");
        ads();
        Home home = open();
        assertEquals("برج آزادی", text(home, R.id.textViewfamily));
        assertEquals("تخفیف بیمه ساختمان", text(home, R.id.textViewnotic));
    }

    @Test
    public void registerRefusesEmptyBuildingOrShortMobile() throws Exception {
        Home home = open();
        register(home, MOBILE, "");
        assertEquals("مقادیر موبایل و نام ساختمان نمیتواند خالی باشد", ShadowToast.getTextOfLatestToast());
        // A 10-digit mobile is refused with the same toast as an empty building name.
        register(home, "0912123456", "برج آزادی");
        assertEquals("مقادیر موبایل و نام ساختمان نمیتواند خالی باشد", ShadowToast.getTextOfLatestToast());
        assertEquals("0", one("select count(*) from member"));
        // Neither refusal writes a member row or sends a message.
        assertEquals(0, sms.mobiles().size());
    }

    @Test
    public void newMobileGetsCodeAndRightCodeLeadsToCharje() throws Exception {
        Home home = open();
        register(home, MOBILE, "برج آزادی");
        String code = one("select password from member where username=? and mobile=? and aparteman='برج آزادی'", MOBILE, MOBILE);
        // The code is four digits and never starts with 0, so it lies in 1000–9999.
        assertTrue(code, code.matches("[1-9][0-9]{3}"));
        assertEquals("انجمن مدیران ساختمان کد تاییدیه : " + code, one("select text from Sms_report where mobile=? and username=?", MOBILE, MOBILE));
        assertEquals(1, sms.mobiles().size());

        // A correct code stores the mobile locally and shows the building name.
        confirm(code);
        assertEquals(MOBILE, localMobile(home));
        assertEquals("برج آزادی", text(home, R.id.textViewfamily));
        // Four more positive clicks through the dialogs that follow the confirmation end in
        // Charje_Activity being started.
        for (int step = 0; step < 4; step++) click(AlertDialog.BUTTON_POSITIVE);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Charje_Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void knownMobileReusesStoredPassword() throws Exception {
        member("", "0", "NO");
        // The member row stays but the local row is removed, so the screen is unregistered while
        // the mobile is already known.
        new databaseHelper(RuntimeEnvironment.getApplication()).DeleteMembe();
        Home home = open();
        register(home, MOBILE, "برج آزادی");
        assertEquals("1", one("select count(*) from member"));
        // The existing member row is reused, with no second row. The SMS carries its stored
        // password 1234, not a new code.
        assertEquals("انجمن مدیران ساختمان کد تاییدیه : 1234", one("select text from Sms_report"));
        assertEquals(1, sms.mobiles().size());
    }

    @Test
    public void confirmRefusesEmptyOrWrongCode() throws Exception {
        Home home = open();
        register(home, MOBILE, "برج آزادی");
        confirm("");
        assertEquals("مقدار  نمی تواند خالی باشد", ShadowToast.getTextOfLatestToast());
        register(home, MOBILE, "برج آزادی");
        String code = one("select password from member");
        // Codes are in 1000–9999, so choosing 1001 when the real code is 1000, and 1000 otherwise,
        // always gives a wrong code.
        confirm(code.equals("1000") ? "1001" : "1000");
        assertEquals("کد اشتباه بود", ShadowToast.getTextOfLatestToast());
        // A wrong code stores nothing locally, so btnSharje opens the register dialog again
        // instead of starting an activity.
        assertNull(localMobile(home));
        home.findViewById(R.id.btnSharje).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void sharjeOpensCharjeWhenRegisteredAndNothingOffline() throws Exception {
        member("", "0", "NO");
        Home home = open();
        home.findViewById(R.id.btnSharje).performClick();
        // While registered and online, btnSharje goes straight to Charje_Activity. Reading this
        // intent consumes it before the offline checks.
        assertEquals(Charje_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A null active network makes the screen treat the device as offline.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.btnSharje).performClick();
        home.findViewById(R.id.imageButtonlogo).performClick();
        assertEquals("در اتصال به اینترنت مشکل وجود دارد", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.ImageMainadv).performClick();
        // None of the three offline clicks started an activity. The logo click shows the
        // connection toast.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void upgradeRecreatesTheLocalTable() throws Exception {
        databaseHelper helper = new databaseHelper(RuntimeEnvironment.getApplication());
        // onUpgrade from 1 to 2 recreates the local table. Inserting and reading a member
        // afterwards checks that it still works.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        member("", "0", "NO");
        assertEquals("برج آزادی", text(open(), R.id.textViewfamily));
    }

    @Test
    public void logOutDropsLocalRowAndUnregisters() throws Exception {
        member("", "0", "NO");
        Home home = open();
        home.findViewById(R.id.imageButton3).performClick();
        // The neutral button of the imageButton3 dialog logs out. Its negative button opens the
        // registration page instead, as the last test shows.
        click(AlertDialog.BUTTON_NEUTRAL);
        assertNull(localMobile(home));
        assertEquals("", text(home, R.id.textViewfamily));
        assertEquals("از حساب کاربری خارج شدید", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.btnSharje).performClick();
        // After log out, btnSharje shows the register dialog again and starts nothing.
        assertTrue(dialog().findViewById(R.id.tbmobileMAnage) != null);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void logoAdImageAndMembershipOpenBrowser() throws Exception {
        ads();
        Home home = open();
        home.findViewById(R.id.imageButtonlogo).performClick();
        assertBrowser(home, "http://www.building-association.example");
        home.findViewById(R.id.ImageMainadv).performClick();
        assertBrowser(home, "http://ad.example/bime");
        home.findViewById(R.id.imageButton3).performClick();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertBrowser(home, "http://www.building-association.example/RegisterNgo.aspx");
    }

    private static void assertBrowser(Home home, String url) {
        // Consumes the next started intent, so successive calls check successive clicks in order.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
