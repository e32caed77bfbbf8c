/*
 * Robolectric tests for the screen that works out each unit's share of one month's charge and
 * saves it. open() seeds three units that differ in persons, area and parking, then reaches the
 * screen through the hub's BtnHesab intent. compute() picks a kind in spinnerHesab, fills the form
 * dialog for kinds 2–7, presses its negative button, and reads back the per-unit prices from the
 * result list through prices(). Tests then edit rows, press BtnSave, and check the charje rows
 * with one().
 */
package com.example.mohsen.myapplication;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Hesab_ActivityTest extends AppTest {

    /** Three units: persons 1/2/3, area 200/100/300, parking 1/0/1, fixed charge and debt. */
    private Hesab_Activity open() throws Exception {
        // These member values drive the month in the title, checked as مهر ماه 1399, and the nobat
        // 139907 written on save.
        member("139907", "139906", "OK");
        // Arguments are unit name, persons, area, parking, fixed charge (charje) and debt
        // (payment), matching the columns below.
        unit("1", 1, 200, 1, 50000, 120000);
        unit("2", 2, 100, 0, 60000, 0);
        unit("3", 3, 300, 1, 70000, 30000);
        Charje_Activity hub = Robolectric.buildActivity(Charje_Activity.class).setup().get();
        idle(0);
        hub.findViewById(R.id.BtnHesab).performClick();
        Hesab_Activity activity = Robolectric.buildActivity(Hesab_Activity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        idle(0);
        return activity;
    }

    private void unit(String vahed, int tedad, int masahat, int parking, int charje, int payment) throws Exception {
        sql("insert into infovahed(codeaddress,bolok,vahed,name,mobile,masahat,tedad,parking,charje,payment) values(?,'1',?,?,'09350000000',?,?,?,?,?)",
                MOBILE, vahed, "ساکن " + vahed, masahat, tedad, parking, charje, payment);
    }

    /** Picks a kind and runs the calculation; kinds 2–7 fill the form with title, amount and rule. */
    private List<String> compute(Hesab_Activity activity, int kind, String title, String amount, int rule) {
        ((Spinner) activity.findViewById(R.id.spinnerHesab)).setSelection(kind);
        idle(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Kind 1 (fixed charge) and kind 8 (previous debt) are called with a null title: their
        // dialog is only confirmed, not filled.
        if (title != null) {
            ((EditText) dialog.findViewById(R.id.TbTitle)).setText(title);
            ((EditText) dialog.findViewById(R.id.TbPriceHazinehha)).setText(amount);
            ((Spinner) dialog.findViewById(R.id.KindSpinner)).setSelection(rule);
        }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        // Prices are read from the list rows as shown text, so they are strings such as "50000".
        return prices(activity);
    }

    private List<String> prices(Hesab_Activity activity) {
        RecyclerView list = activity.findViewById(R.id.resycleHesab);
        List<String> prices = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Reads each row's view holder by adapter position. It relies on all three rows being
            // laid out after idle(0).
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            prices.add(((TextView) row.findViewById(R.id.editTextPrice)).getText().toString());
        }
        return prices;
    }

    @Test
    public void showsStartMonthAndFixedCharge() throws Exception {
        Hesab_Activity activity = open();
        assertEquals("مهر ماه 1399", ((TextView) activity.findViewById(R.id.TbTitleMonth)).getText().toString());
        // Kind 1 copies each unit's stored fixed charge unchanged.
        assertEquals(List.of("50000", "60000", "70000"), compute(activity, 1, null, null, 0));
    }

    @Test
    public void previousDebtIsEachUnitsCurrentDebt() throws Exception {
        // Kind 8 copies each unit's payment column.
        assertEquals(List.of("120000", "0", "30000"), compute(open(), 8, null, null, 0));
    }

    @Test
    public void eachSplitRuleGivesEachUnitsShare() throws Exception {
        Hesab_Activity activity = open();
        // kinds 2–7 share one form; rule r runs under kind 2+(r-1)%6 so that each pick changes the kind
        String[][] shares = {
                {"1000", "2000", "3000"},   // 1 persons 1/2/3 of 6
                {"2000", "1000", "3000"},   // 2 area 200/100/300 of 600
                {"3000", "0", "3000"},      // 3 parking 1/0/1 of 2
                {"2000", "2000", "2000"},   // 4 equal
                {"1500", "1500", "3000"},   // 5 mean of persons and area
                {"2000", "1000", "3000"},   // 6 mean of persons, area and parking
                {"6000", "6000", "6000"}};  // 7 the whole amount to each unit
        for (int rule = 1; rule <= 7; rule++) {
            // For example, rule 7 runs under kind 2 + 6 % 6 = 2, while rule 6 ran under kind 7.
            // The spinner selection therefore really changes, and the form dialog opens again.
            assertEquals("rule " + rule, List.of(shares[rule - 1]), compute(activity, 2 + (rule - 1) % 6, "هزینه", "6000", rule));
        }
    }

    @Test
    public void saveCreatesTheMonthOnceAndWritesTheKindsColumns() throws Exception {
        Hesab_Activity activity = open();
        // Kind 3 fills the gas column. Rule 4 gives 6000 / 3 = 2000 to each unit before the second
        // row is edited to 2500.
        compute(activity, 3, "گاز آذر", "6000", 4);
        RecyclerView list = activity.findViewById(R.id.resycleHesab);
        ((EditText) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.editTextPrice)).setText("2500");
        activity.findViewById(R.id.BtnSave).performClick();
        idle(0);
        assertEquals("با موفقیت انجام شد", ShadowToast.getTextOfLatestToast());
        assertEquals("3", one("select count(*) from charje where codeaddress=? and nobat='139907'", MOBILE));
        assertEquals("2000,2500,2000", one("select group_concat(gaz order by vahedid) from charje"));
        assertEquals("گاز آذر", one("select distinct textgaz from charje"));
        // Unit 2 (vahedid 31) gets the name with a leading space, month 07 and year 1399. Its
        // other amount columns are 0, because only gas was computed.
        assertEquals(" واحد 2|07|1399|0", one("select vahed||'|'||mah||'|'||sal||'|'||(abab+bargh+sharje1+bedehi) from charje where vahedid=31"));

        // Saving a second kind for the same month must update the three existing rows: bedehi is
        // filled and textbedehi is set, while the gas amounts are kept.
        compute(activity, 8, null, null, 0);
        activity.findViewById(R.id.BtnSave).performClick();
        idle(0);
        assertEquals("3", one("select count(*) from charje"));
        assertEquals("120000,0,30000|بدهی قبلی", one("select group_concat(bedehi order by vahedid)||'|'||max(textbedehi) from charje"));
        assertEquals("2000,2500,2000", one("select group_concat(gaz order by vahedid) from charje"));
    }

    @Test
    public void sharesAreTruncatedOnlyAfterMultiplying() throws Exception {
        Hesab_Activity activity = open();
        // Rule 1 by persons: 1000 × 1 / 6 = 166.67 becomes 166, 1000 × 2 / 6 becomes 333, and 1000
        // × 3 / 6 = 500. Dividing 1 by 6 first would give 0 for every unit.
        assertEquals(List.of("166", "333", "500"), compute(activity, 2, "آب", "1000", 1));
        // Rule 2 by area: 50,000,000 × 300 = 15,000,000,000, which is beyond the int range. The
        // expected 25,000,000 therefore also checks that the product does not overflow.
        assertEquals(List.of("16666666", "8333333", "25000000"), compute(activity, 3, "گاز", "50000000", 2));
    }

    @Test
    public void anotherKindHidesTheOldRowsAndSave() throws Exception {
        Hesab_Activity activity = open();
        compute(activity, 3, "گاز", "6000", 4);
        ((Spinner) activity.findViewById(R.id.spinnerHesab)).setSelection(2);
        idle(0);
        // Pressing the new form's positive button instead of calculating must clear the list from
        // kind 3 and hide BtnSave.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.resycleHesab)).getChildCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.BtnSave).getVisibility());
    }

    @Test
    public void aFailedWriteIsNotShownAsSaved() throws Exception {
        Hesab_Activity activity = open();
        compute(activity, 2, "آب", "6000", 4);
        RecyclerView list = activity.findViewById(R.id.resycleHesab);
        ((EditText) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.editTextPrice)).setText("3000000000");
        activity.findViewById(R.id.BtnSave).performClick();
        idle(0);
        assertNotEquals("با موفقیت انجام شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedCalculationListsNothingAndSaveWritesNothing() throws Exception {
        Hesab_Activity activity = open();
        assertEquals(List.of(), compute(activity, 2, "آب", "", 1));
        // An empty amount makes the number parse throw. The exception text is shown as a toast,
        // and no rows are listed.
        assertTrue(ShadowToast.showedToast("java.lang.NumberFormatException: For input string: \"\""));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.BtnSave).getVisibility());
        // The hidden button is clicked anyway, to check that it writes no charje rows.
        activity.findViewById(R.id.BtnSave).performClick();
        idle(0);
        assertEquals("0", one("select count(*) from charje"));
    }
}
