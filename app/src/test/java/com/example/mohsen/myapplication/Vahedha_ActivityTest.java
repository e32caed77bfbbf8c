/*
 * Exercises the units screen, opened through the charge screen's buttonVaheha, against infovahed
 * and sabt: listing, adding with and without an opening debt, the checks on empty input, the
 * behaviour under the two member settings the tests seed, two-step editing, deletion and a failed
 * save.
 */
package com.example.mohsen.myapplication;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.mohsen.myapplication.Charje_ActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Vahedha_ActivityTest extends AppTest {

    private Vahedha_Activity open() {
        return follow(Charje_ActivityTest.open(), R.id.buttonVaheha, Vahedha_Activity.class);
    }

    private static void fill(AlertDialog dialog, int id, String value) {
        ((TextView) dialog.findViewById(id)).setText(value);
    }

    /**
     * Fills the add dialog and saves it with the negative button; unit number n gives the mobile
     * 0912555000n, for example 09125550007 for 7, and an empty bedehi is typed in unchanged.
     */
    private static void newUnit(Vahedha_Activity activity, String vahed, String bedehi) {
        activity.findViewById(R.id.BtnNewVahed).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        fill(dialog, R.id.TbNoVahedInfo, vahed);
        fill(dialog, R.id.TbNameVahedInfo, "ساکن " + vahed);
        fill(dialog, R.id.TbMobileVahedInfo, "0912555000" + vahed);
        fill(dialog, R.id.TbAreaVahedInfo, "90");
        fill(dialog, R.id.TbQtyPepolVAhedIfno, "3");
        fill(dialog, R.id.TbParkingVahedInfo, "1");
        fill(dialog, R.id.TbCharjeVahedInfo, "40000");
        fill(dialog, R.id.TbBedehkarVahedInfo, bedehi);
        press(AlertDialog.BUTTON_NEGATIVE);
    }

    @Test
    public void listsUnits() throws Exception {
        member("", "0", "NO");
        unit(this, "1", "حسینی", 0);
        unit(this, "2", "کریمی", 0);
        RecyclerView list = open().findViewById(R.id.resyclecvahedha);
        // Rows follow insertion order; in these tests the first infovahed row gets id 30, so the
        // second unit shows code 31.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("بلوک1 واحد 2", text(list.getLayoutManager().findViewByPosition(1), R.id.TbBlock));
        assertEquals("کریمی", text(list.getLayoutManager().findViewByPosition(1), R.id.TbName));
        // The area of 100 and the 2 people come from unit(), which also seeds parking 1, charge
        // 50000 and mobile 09120000000, as the row checks in editsFirstAndSecondInformation show.
        assertEquals("100 متر 2 نفر ", text(list.getLayoutManager().findViewByPosition(1), R.id.TbInfo));
        assertEquals("کدمعین: 31", text(list.getLayoutManager().findViewByPosition(1), R.id.TbCodeVahed));
    }

    @Test
    public void addingUnitInsertsRowAndOpeningDebtWritesSabt() throws Exception {
        member("", "0", "NO");
        Vahedha_Activity activity = open();
        newUnit(activity, "7", "80000");
        assertEquals("باموفقیت ثبت شد", ShadowToast.getTextOfLatestToast());
        // The block is 1 without being typed, and the opening debt lands in payment.
        assertEquals("1|7|ساکن 7|09125550007|90|3|1|40000|80000", one("select concat_ws('|',bolok,vahed,name,mobile,masahat,tedad,parking,charje,payment) from infovahed where codeaddress=?", MOBILE));
        // The opening debt is also booked in sabt: babat is the unit number, babatid the new row's
        // id (30), and price the debt.
        assertEquals("بدهی اولیه|ax|7|30|80000|1|7|واحد", one("select concat_ws('|',kind,kindid,babat,babatid,price,block,vahed,mandeh) from sabt where codeaddress=?", MOBILE));
        newUnit(activity, "8", "0");
        // A unit with a debt of 0 adds no sabt row, so the count stays 1.
        assertEquals("1", one("select count(*) from sabt"));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.resyclecvahedha)).getAdapter().getItemCount());
    }

    @Test
    public void openingDebtAfterTheHighestUnitWasDeletedCarriesTheNewUnitsId() throws Exception {
        member("", "0", "NO");
        for (String vahed : new String[]{"1", "2", "3"}) unit(this, vahed, "ساکن", 0);
        sql("delete from infovahed where vahed='3'");
        newUnit(open(), "4", "30000");
        // The expected babatid is read from infovahed, so the check holds whatever id unit 4 was
        // given after unit 3's row was deleted.
        assertEquals(one("select id from infovahed where vahed='4'") + "|30000", one("select babatid||'|'||price from sabt"));
    }

    @Test
    public void newUnitNeedsEveryNumber() throws Exception {
        member("", "0", "NO");
        // An empty opening debt is refused with a toast; the null from the id query means no
        // infovahed row was inserted.
        newUnit(open(), "7", "");
        assertEquals("مقادیر مساحت-نفرات-پارکینگ-شارژ-بدهی اولیه نباید کمتر از صفر باشد ", ShadowToast.getTextOfLatestToast());
        assertNull(one("select id from infovahed"));
    }

    @Test
    public void lockedUnitsRefuseNewUnitAndDeletion() throws Exception {
        // With these member values the screen refuses new units and hides deletion, unlike with
        // the member("", "0", "NO") seeding used in the other tests.
        member("140509", "140508", "OK");
        unit(this, "1", "حسینی", 0);
        Vahedha_Activity activity = open();
        activity.findViewById(R.id.BtnNewVahed).performClick();
        // startsWith is used because the toast continues after this sentence.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("شما قبلا محاسبات انجام داده اید  و اجازه ثبت واحد جدید ندارید"));
        tap(activity.findViewById(R.id.resyclecvahedha), 0);
        // The unit dialog still opens, but its neutral (delete) button is gone.
        assertEquals(android.view.View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        assertEquals("1", one("select count(*) from infovahed"));
    }

    @Test
    public void editsFirstAndSecondInformation() throws Exception {
        member("140509", "140508", "OK");
        unit(this, "1", "حسینی", 0);
        Vahedha_Activity activity = open();
        RecyclerView list = activity.findViewById(R.id.resyclecvahedha);
        tap(list, 0);
        // The chooser's message carries the unit id; the positive button opens the first
        // information dialog and the negative button the second.
        assertEquals("ویرایش کدمعین : 30", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is filled from the stored row.
        assertEquals("حسینی", text(first.getWindow().getDecorView(), R.id.TbNameVahedInfo));
        assertEquals("50000", text(first.getWindow().getDecorView(), R.id.TbCharjeVahedInfo));
        fill(first, R.id.TbNameVahedInfo, "احمدی");
        fill(first, R.id.TbAreaVahedInfo, "120");
        press(AlertDialog.BUTTON_NEGATIVE);
        // Only the changed name and area differ from what unit() seeded.
        assertEquals("1|احمدی|09120000000|120|2|1|50000", one("select concat_ws('|',vahed,name,mobile,masahat,tedad,parking,charje) from infovahed"));
        assertEquals("احمدی", text(list.getLayoutManager().findViewByPosition(0), R.id.TbName));
        tap(list, 0);
        press(AlertDialog.BUTTON_NEGATIVE);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        fill(second, R.id.TbContorAb, "11");
        fill(second, R.id.Tbcontorbargh, "22");
        fill(second, R.id.TbcontorGaz, "33");
        fill(second, R.id.TbphoneVahed, "02188888888");
        fill(second, R.id.TbOwnerVahed, "مالک");
        fill(second, R.id.TbSecondMobile, "09127777777");
        fill(second, R.id.TbMoreInfo, "طبقه دوم");
        press(AlertDialog.BUTTON_NEGATIVE);
        // The seven fields land, in order, in contorab, contorbargh, contorgaz, phone, owner,
        // secondmobile and saier.
        assertEquals("11|22|33|02188888888|مالک|09127777777|طبقه دوم", one("select concat_ws('|',contorab,contorbargh,contorgaz,phone,owner,secondmobile,saier) from infovahed"));
        tap(list, 0);
        press(AlertDialog.BUTTON_NEGATIVE);
        // Reopening the second dialog shows the saved value of TbMoreInfo.
        assertEquals("طبقه دوم", text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.TbMoreInfo));
    }

    @Test
    public void unlockedUnitCanBeDeleted() throws Exception {
        member("", "0", "NO");
        unit(this, "1", "حسینی", 0);
        unit(this, "2", "کریمی", 0);
        Vahedha_Activity activity = open();
        RecyclerView list = activity.findViewById(R.id.resyclecvahedha);
        // Position 0 is unit 1 with id 30; the neutral button deletes it and leaves only id 31.
        tap(list, 0);
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("حذف شد", ShadowToast.getTextOfLatestToast());
        assertEquals("31", one("select group_concat(id) from infovahed"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedSaveShowsTheError() throws Exception {
        member("", "0", "NO");
        unit(this, "1", "حسینی", 0);
        Vahedha_Activity activity = open();
        tap(activity.findViewById(R.id.resyclecvahedha), 0);
        press(AlertDialog.BUTTON_POSITIVE);
        // Port 1 refuses connections; closing the current connection makes Sql connect again
        // through it on the save, since a Sql object keeps one connection until it is closed.
        System.setProperty("db.host", "127.0.0.1:1");
        activity.sql.connect.close();
        press(AlertDialog.BUTTON_NEGATIVE);
        // The toast is exactly the Sql.Error text.
        assertEquals(Sql.Error, ShadowToast.getTextOfLatestToast());
    }
}
