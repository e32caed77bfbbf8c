package com.example.mohsen.myapplication;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.mohsen.myapplication.Charje_ActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Acount_ActivityTest extends AppTest {

    /** A locked building with the fund at 100000 and units 30 (debt 60000) and 31. */
    private Acount_Activity open() throws Exception {
        member("140509", "140508", "OK");
        sql("update member set sandogh=100000");
        unit(this, "1", "حسینی", 60000);
        unit(this, "2", "کریمی", 0);
        return follow(Charje_ActivityTest.open(), R.id.BtnCount, Acount_Activity.class);
    }

    private void entry(String kind, String kindid, String babat, int babatid, int price, String block, String vahed, String mandeh) throws Exception {
        // The date and codeaddress are fixed, so every seeded row belongs to the test building.
        sql("insert into sabt(kind,kindid,babat,babatid,price,codeaddress,datereg,block,vahed,mandeh) values(?,?,?,?,?,?,'1405/09/01',?,?,?)",
                kind, kindid, babat, babatid, price, MOBILE, block, vahed, mandeh);
    }

    /**
     * Presses a button on the newest dialog, which opens a form, then types the amount into that
     * form and returns it so the caller can set more fields before submitting.
     */
    private static AlertDialog form(int button, int price, String value) {
        press(button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(price)).setText(value);
        return dialog;
    }

    private static String row(Acount_Activity activity, int position, int id) {
        // findViewByPosition gives null for a row that is not laid out, which would fail here, so
        // only rows on screen can be read.
        return text(((RecyclerView) activity.findViewById(R.id.resyclecount)).getLayoutManager().findViewByPosition(position), id);
    }

    private String fundAndDebts() throws Exception {
        // At the start it reads 100000|60000,0: the fund, then the debts of units 30 and 31 in id
        // order.
        return one("select sandogh from member") + "|" + one("select group_concat(payment order by id) from infovahed");
    }

    @Test
    public void listsEntriesExceptChargesNewestFirst() throws Exception {
        // The charje row is left out of the list, and the newest row comes first. Position 0 is
        // therefore the cost and position 1 the unit payment, whose label 1واحد1 joins block 1,
        // mandeh واحد and vahed 1.
        entry("واریز", "ax", " بلوک 1 واحد 1", 30, 20000, "1", "1", "واحد");
        entry("شارژ آذر 1405", "charje", "info", 30, 50000, "1", "1", "");
        entry("برداشت", "bx", "نظافت", 1, 15000, "پله ها", "", "");
        Acount_Activity activity = open();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.resyclecount)).getAdapter().getItemCount());
        assertEquals("پله ها", row(activity, 0, R.id.TbBlock));
        assertEquals("برداشت", row(activity, 0, R.id.TbVariz));
        assertEquals("15,000 تومان", row(activity, 0, R.id.TbPay));
        assertEquals("1واحد1", row(activity, 1, R.id.TbBlock));
        assertEquals("1405/09/01", row(activity, 1, R.id.TbDateAcount));
    }

    @Test
    public void recordsUnitPaymentCostAndOtherIncome() throws Exception {
        Acount_Activity activity = open();
        activity.findViewById(R.id.BtnCount).performClick();
        // A payment of 25000 by the first unit raises the fund to 100000+25000=125000 and lowers
        // its debt to 60000-25000=35000.
        form(AlertDialog.BUTTON_POSITIVE, R.id.TbPriceDaramad, "25000");
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());
        assertEquals("125000|35000,0", fundAndDebts());
        activity.findViewById(R.id.BtnCount).performClick();
        AlertDialog cost = form(AlertDialog.BUTTON_NEGATIVE, R.id.TbPriceHazineh, "40000");
        ((Spinner) cost.findViewById(R.id.spinnerTitleHazineh)).setSelection(3);
        ((TextView) cost.findViewById(R.id.TbBabat)).setText("سرویس ماهانه");
        // Spinner position 3 is stored as babat آسانسور with babatid 3, and the typed text lands
        // in block; the fund drops to 125000-40000=85000 while the debts stay the same.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("85000|35000,0", fundAndDebts());
        activity.findViewById(R.id.BtnCount).performClick();
        AlertDialog income = form(AlertDialog.BUTTON_NEUTRAL, R.id.TbPricedaramadSayer, "10000");
        ((Spinner) income.findViewById(R.id.spinnerTitleDaradmad)).setSelection(1);
        ((TextView) income.findViewById(R.id.TbBabatdaramd)).setText("آنتن");
        press(AlertDialog.BUTTON_NEGATIVE);
        // Other income only adds to the fund, 85000+10000=95000, and no unit's debt changes.
        assertEquals("95000|35000,0", fundAndDebts());
        // Rows are checked in insertion order, and the unit payment carries the unit id 30 as its
        // babatid.
        assertEquals("واریز|ax| بلوک 1 واحد 1|30|25000|1|1|واحد,برداشت|bx|آسانسور|3|40000|سرویس ماهانه||,واریز|ax|اجاره پشت بام|1|10000|آنتن||",
                one("select group_concat(concat_ws('|',kind,kindid,babat,babatid,price,block,vahed,mandeh) order by id) from sabt"));
        assertEquals("آنتن", row(activity, 0, R.id.TbBlock));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.resyclecount)).getAdapter().getItemCount());
    }

    @Test
    public void editingAppliesTheDifference() throws Exception {
        entry("واریز", "ax", " بلوک 1 واحد 1", 30, 20000, "1", "1", "واحد");
        entry("برداشت", "bx", "نظافت", 1, 15000, "پله ها", "", "");
        entry("واریز", "ax", "تبلیغات", 4, 8000, "تابلو", "", "");
        Acount_Activity activity = open();
        RecyclerView list = activity.findViewById(R.id.resyclecount);
        // With the newest row first, position 2 is the 20000 unit payment. Raising it to 30000
        // adds the 10000 difference to the fund, giving 110000, and takes it from unit 30's debt,
        // giving 50000.
        tap(list, 2);
        form(AlertDialog.BUTTON_NEUTRAL, R.id.TbPriceHazineh, "30000");
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("110000|50000,0", fundAndDebts());
        tap(list, 1);
        AlertDialog cost = form(AlertDialog.BUTTON_NEUTRAL, R.id.TbPriceHazineh, "5000");
        // The cost form opens with its spinner at the stored babatid 1.
        assertEquals(1, ((Spinner) cost.findViewById(R.id.spinnerTitleHazineh)).getSelectedItemPosition());
        press(AlertDialog.BUTTON_NEGATIVE);
        // Lowering the cost from 15000 to 5000 gives 10000 back to the fund: 110000+10000=120000.
        assertEquals("120000|50000,0", fundAndDebts());
        tap(list, 0);
        AlertDialog income = form(AlertDialog.BUTTON_NEUTRAL, R.id.TbPriceHazineh, "9000");
        // The income form shows the entry's block in TbBabat; changing 8000 to 9000 adds 1000,
        // giving 121000.
        assertEquals("تابلو", text(income.getWindow().getDecorView(), R.id.TbBabat));
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("121000|50000,0", fundAndDebts());
        assertEquals("30000,5000,9000", one("select group_concat(price order by id) from sabt"));
        assertEquals("9,000 تومان", row(activity, 0, R.id.TbPay));
    }

    @Test
    public void deletingRollsBack() throws Exception {
        entry("واریز", "ax", " بلوک 1 واحد 1", 30, 20000, "1", "1", "واحد");
        entry("برداشت", "bx", "نظافت", 1, 15000, "پله ها", "", "");
        Acount_Activity activity = open();
        RecyclerView list = activity.findViewById(R.id.resyclecount);
        // Position 0 is the newest row, the 15000 cost; deleting it returns the 15000, so the fund
        // goes from 100000 to 115000.
        tap(list, 0);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("با موفقیت حذف شد", ShadowToast.getTextOfLatestToast());
        assertEquals("115000|60000,0", fundAndDebts());
        // The unit payment is now on top. Deleting its 20000 takes it from the fund, leaving
        // 95000, and adds it back to unit 30's debt, making 80000.
        tap(list, 0);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("95000|80000,0", fundAndDebts());
        assertEquals("0", one("select count(*) from sabt"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void deletingAnOtherIncomeTakesItFromTheFundAndLeavesEveryUnitsDebt() throws Exception {
        entry("واریز", "ax", "اجاره پشت بام", 1, 15000, "آنتن", "", "");
        Acount_Activity activity = open();
        tap(activity.findViewById(R.id.resyclecount), 0);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("با موفقیت حذف شد", ShadowToast.getTextOfLatestToast());
        // The fund becomes 100000-15000=85000, and both debts stay at 60000 and 0.
        assertEquals("85000|60000,0", fundAndDebts());
    }

    @Test
    public void zeroAmountIsRefusedAndUnitPaymentsWaitForLockedUnits() throws Exception {
        Acount_Activity activity = open();
        activity.findViewById(R.id.BtnCount).performClick();
        // An amount of 0 is refused with a toast before anything is written.
        form(AlertDialog.BUTTON_NEGATIVE, R.id.TbPriceHazineh, "0");
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("مقدار نمی تواند صفر یا کمتر از صفر باشد", ShadowToast.getTextOfLatestToast());
        // With the units unlocked, choosing a unit payment first shows a توجه dialog. Confirming
        // it needs three or more units, and this building has two, so nothing changes.
        sql("update member set fixmem='NO'");
        activity.findViewById(R.id.BtnCount).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("توجه", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("تعداد واحد ها باید برابر با 3 یا بیشتر باشد", ShadowToast.getTextOfLatestToast());
        assertEquals("100000|60000,0", fundAndDebts());
        assertEquals("NO", one("select fixmem from member"));
    }

    @Test
    public void unitFormOpenedAgainAfterANewUnitPaysTheChosenUnit() throws Exception {
        Acount_Activity activity = open();
        activity.findViewById(R.id.BtnCount).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        // The form is opened and left once before the third unit exists.
        press(AlertDialog.BUTTON_POSITIVE);
        unit(this, "3", "نوری", 0);
        activity.findViewById(R.id.BtnCount).performClick();
        AlertDialog form = form(AlertDialog.BUTTON_POSITIVE, R.id.TbPriceDaramad, "25000");
        ((Spinner) form.findViewById(R.id.babatSpinner)).setSelection(2);
        // Position 2 is the unit added after the form was first shown, so the spinner includes
        // units added since then.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("3", one("select vahed from sabt"));
    }
}
