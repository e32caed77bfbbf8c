package com.example.mohsen.myapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hub; its static helpers also serve the tests of the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class Charje_ActivityTest extends AppTest {

    static Charje_Activity open() {
        Charje_Activity activity = Robolectric.buildActivity(Charje_Activity.class).setup().get();
        // Lets the work the activity posted while starting, such as loading the list, finish
        // before the caller checks the screen.
        idle(100);
        return activity;
    }

    /** Clicks a button of the hub and builds the activity it starts. */
    static <T extends Activity> T follow(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        idle(100);
        // If the click started nothing, the next started intent is null and the following line
        // fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the intent itself, so it sees the extras the hub put there.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(100);
        return activity;
    }

    static void unit(AppTest t, String vahed, String name, int payment) throws Exception {
        // Every unit is placed in block 1 of the test building with a charge of 50000, and the
        // given payment becomes its debt.
        t.sql("insert into infovahed(codeaddress,bolok,vahed,name,mobile,masahat,tedad,parking,charje,payment) values(?,'1',?,?,'09120000000',100,2,1,50000,?)",
                MOBILE, vahed, name, payment);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static void tap(RecyclerView list, int position) {
        // findViewByPosition needs the row to be laid out, so the list scrolls to it and idles
        // first.
        list.scrollToPosition(position);
        idle(20);
        View row = list.getLayoutManager().findViewByPosition(position);
        long now = SystemClock.uptimeMillis();
        // A down and an up event 10 ms apart, 5 pixels inside the row's corner, are read as a tap
        // on that row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getX() + 5, row.getY() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, row.getX() + 5, row.getY() + 5, 0));
        idle(200);
    }

    static void press(int button) {
        // Acts only on the newest dialog, so nested dialogs have to be pressed in the order they
        // appear.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(200);
    }

    @Test
    public void listsUnitsFundAndDebtsAndRefreshReloads() throws Exception {
        member("140509", "140508", "OK");
        sql("update member set sandogh=250000");
        unit(this, "1", "حسینی", 120000);
        unit(this, "2", "کریمی", 30000);
        Charje_Activity activity = open();
        RecyclerView list = activity.findViewById(R.id.resycleVahed);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("1 واحد 1", text(row, R.id.TbBlock));
        assertEquals("حسینی", text(row, R.id.TbName));
        assertEquals("120,000 تومان", text(row, R.id.TbPrice));
        assertEquals("برج آزادی", text(activity, R.id.TBBUDING));
        // The total debt is 120000+30000=150000, shown apart from the fund of 250000.
        assertEquals(" بستانکار : 150,000 تومان", text(activity, R.id.TBbestankari));
        assertEquals(" صنـدوق : 250,000 تومان", text(activity, R.id.TBsandogh));
        unit(this, "3", "نوری", 5000);
        // Refresh reloads from the database, so the third unit's 5000 raises the total to 155000.
        activity.findViewById(R.id.BtnRefresh).performClick();
        idle(100);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(" بستانکار : 155,000 تومان", text(activity, R.id.TBbestankari));
    }

    @Test
    public void tapShowsUnitSettleMovesDebtToFundAndDetailsOpensDetail() throws Exception {
        member("140509", "140508", "OK");
        sql("update member set sandogh=250000");
        unit(this, "1", "حسینی", 120000);
        Charje_Activity activity = open();
        RecyclerView list = activity.findViewById(R.id.resycleVahed);
        tap(list, 0);
        assertEquals("بلوک 1 واحد 1\n\nحسینی\n\nبدهی : 120,000 تومان",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Two presses, one on the unit dialog and one on the dialog it opens next, settle the
        // debt.
        press(AlertDialog.BUTTON_NEGATIVE);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("تسویه شد", ShadowToast.getTextOfLatestToast());
        // Settling records the whole 120000 as a unit payment with babatid 30, raises the fund to
        // 250000+120000=370000 and sets the debt to 0.
        assertEquals("واریز|ax| بلوک 1 واحد 1|30|120000|1|1|واحد", one("select concat_ws('|',kind,kindid,babat,babatid,price,block,vahed,mandeh) from sabt where codeaddress=?", MOBILE));
        assertEquals("370000", one("select sandogh from member"));
        assertEquals("0", one("select payment from infovahed"));
        assertEquals("0 تومان", text(list.getLayoutManager().findViewByPosition(0), R.id.TbPrice));
        assertEquals(" صنـدوق : 370,000 تومان", text(activity, R.id.TBsandogh));
        tap(list, 0);
        press(AlertDialog.BUTTON_NEUTRAL);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Detail_Activity.class.getName(), detail.getComponent().getClassName());
        // CodeVahed carries 30, the same value that was stored as babatid, not the unit number 1.
        assertEquals("30", detail.getStringExtra("CodeVahed"));
    }

    @Test
    public void settleRefusesUnitWithoutDebt() throws Exception {
        member("140509", "140508", "OK");
        unit(this, "1", "حسینی", 0);
        Charje_Activity activity = open();
        tap(activity.findViewById(R.id.resycleVahed), 0);
        press(AlertDialog.BUTTON_NEGATIVE);
        press(AlertDialog.BUTTON_NEGATIVE);
        // A zero debt is refused: no sabt row is written and the fund stays at 0.
        assertEquals("میزان بدهی کمتر از صفر است ", ShadowToast.getTextOfLatestToast());
        assertEquals(null, one("select id from sabt"));
        assertEquals("0", one("select sandogh from member"));
    }

    @Test
    public void buildingInformationShowsAndSaves() throws Exception {
        member("140509", "140508", "OK");
        // Fills in the member's other building fields so the dialog's prefill can be checked.
        sql("update member set address='خیابان ولی عصر', kart='6037', bename='رضایی', abab='11', bargh='22', gaz='33'");
        Charje_Activity activity = open();
        activity.findViewById(R.id.imageButton2).performClick();
        idle(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("برج آزادی", text(dialog.getWindow().getDecorView(), R.id.TbInfoB));
        assertEquals("خیابان ولی عصر", text(dialog.getWindow().getDecorView(), R.id.TbAddressB));
        assertEquals("6037", text(dialog.getWindow().getDecorView(), R.id.TbCartB));
        assertEquals("رضایی", text(dialog.getWindow().getDecorView(), R.id.TbNameCartB));
        assertEquals("33", text(dialog.getWindow().getDecorView(), R.id.TbCountorGazB));
        ((TextView) dialog.findViewById(R.id.TbInfoB)).setText("برج میلاد");
        ((TextView) dialog.findViewById(R.id.TbCountorAbB)).setText("44");
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("با موفقیت ذخیره شد", ShadowToast.getTextOfLatestToast());
        assertEquals("برج میلاد|خیابان ولی عصر|6037|رضایی|44|22|33", one("select concat_ws('|',aparteman,address,kart,bename,abab,bargh,gaz) from member"));
        // The new name also reaches the local INFORMATION table, read back here through
        // readMobile.
        new databaseHelper(activity).readMobile();
        assertEquals("برج میلاد", databaseHelper.NameBuiding);
        activity.findViewById(R.id.imageButton2).performClick();
        idle(100);
        // db.host now points at an unreachable port and the open connection is closed, so the next
        // save cannot use the old connection and fails, showing Sql.Error.
        System.setProperty("db.host", "127.0.0.1:1");
        activity.sql.connect.close();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Sql.Error, ShadowToast.getTextOfLatestToast());
    }

    /** AsyncTasks run their background part on a thread of their own, waited for. */
    static void onWorkerThread() {
        // The join makes each execute call block until its background part ends, so the next idle
        // can run whatever that part posted.
        ShadowPausedAsyncTask.overrideExecutor(job -> { Thread t = new Thread(job); t.start(); try { t.join(); } catch (InterruptedException e) { throw new RuntimeException(e); } });
    }

    @Test
    public void unreachableDatabaseIsShown() throws Exception {
        member("140509", "140508", "OK");
        System.setProperty("db.host", "127.0.0.1:1");
        onWorkerThread();
        Sql.SBestankarint = Sql.Ssandogh = null; // as on a fresh start
        open();
        // A failed connection shows up as a toast whose text names an exception.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Exception"));
    }

    @Test
    public void helpShowsMobileHelp() throws Exception {
        member("140509", "140508", "OK");
        sql("insert into texts(id,mobileHelp) values(1,'<b>راهنما</b> برنامه')");
        Charje_Activity activity = open();
        activity.findViewById(R.id.imageButton89).performClick();
        idle(100);
        // The help text is HTML, so the bold tags are dropped and only the text remains.
        assertEquals("راهنما برنامه", text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.TbHelp));
    }

    /** Picks a month of the current year in the month dialog and presses ادامه. */
    private static void chooseMonth(int monthIndex) {
        AlertDialog months = ShadowAlertDialog.getLatestAlertDialog();
        Spinner year = months.findViewById(R.id.spinneryeardialog);
        // Selects the year that matches DatePersian.SAL, so the chosen month falls in the current
        // year.
        for (int i = 0; i < year.getCount(); i++) if (year.getItemAtPosition(i).equals(DatePersian.SAL)) year.setSelection(i);
        ((Spinner) months.findViewById(R.id.spinnermonthdialog)).setSelection(monthIndex);
        press(AlertDialog.BUTTON_NEGATIVE);
    }

    @Test
    public void startLocksThreeUnitsRefusesAMonthTwoAheadAndStartsTodaysMonth() throws Exception {
        member("", "0", "NO");
        unit(this, "1", "حسینی", 0);
        unit(this, "2", "کریمی", 0);
        unit(this, "3", "نوری", 0);
        Charje_Activity activity = open();
        activity.findViewById(R.id.BtnHesab).performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("OK", one("select fixmem from member"));
        new DatePersian().date();
        int month = Integer.parseInt(DatePersian.MAH) - 1;
        // A month two ahead, wrapping past the twelfth, is refused: statusjari stays empty and no
        // screen starts.
        chooseMonth((month + 2) % 12);
        assertEquals("جدی باشید ماه واقعی را انتخاب کنید", ShadowToast.getTextOfLatestToast());
        assertEquals("", one("select statusjari from member"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.BtnHesab).performClick();
        chooseMonth(month);
        assertEquals(Hesab_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // mahjari is the month before the start month: 140509 gives 140508, and in the first month
        // 89 is taken instead, so 140501 gives 140412.
        assertEquals(DatePersian.SALMAHSPINNER + "|" + (Integer.parseInt(DatePersian.SALMAHSPINNER) - (month == 0 ? 89 : 1)),
                one("select statusjari||'|'||mahjari from member"));
    }

    @Test
    public void startRefusesToLockFewerThanThreeUnits() throws Exception {
        member("", "0", "NO");
        unit(this, "1", "حسینی", 0);
        unit(this, "2", "کریمی", 0);
        open().findViewById(R.id.BtnHesab).performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("تعداد واحد ها باید برابر با 3 یا بیشتر باشد", ShadowToast.getTextOfLatestToast());
        assertEquals("NO", one("select fixmem from member"));
    }

    @Test
    public void startedMonthOpensHesab() throws Exception {
        member("140509", "140508", "OK");
        Charje_Activity activity = open();
        // With statusjari already set, BtnHesab starts Hesab_Activity at once, without the month
        // dialog.
        activity.findViewById(R.id.BtnHesab).performClick();
        assertEquals(Hesab_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
