/*
 * Tests the new-listing form against the stub server. An incomplete form gets a warning dialog and
 * inserts nothing. A confirmed form inserts one listing dated today in the Jalali calendar and
 * updates the record table. A missing record row or an unreachable server stops the save with an
 * error toast and leaves no listing.
 */
package ir.valmenia.amlak.amlak;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewTest extends DbTest {

    /**
     * Builds the screen, fills the four given fields plus a fixed deposit of 2,500,000, and
     * presses save. Answering any confirmation dialog is left to the caller.
     */
    private New fill(String name, String mobile, String area, String address) {
        New activity = Robolectric.buildActivity(New.class).setup().get();
        ((EditText) activity.findViewById(R.id.tbname)).setText(name);
        ((EditText) activity.findViewById(R.id.tbmobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.tbarea)).setText(area);
        ((EditText) activity.findViewById(R.id.tbaddress)).setText(address);
        ((EditText) activity.findViewById(R.id.tbrahnprice)).setText("2,500,000");
        activity.findViewById(R.id.idsavebtn).performClick();
        return activity;
    }

    @Test
    public void incompleteFormGetsDialogAndNoRow() throws Exception {
        // Each form breaks one field of the valid form: a one-word name, a short mobile number, an
        // empty area, or a short address.
        String[][] forms = {{"علی", "09120000000", "90", "خیابان اول"}, {"علی رضایی", "0912", "90", "خیابان اول"},
                {"علی رضایی", "09120000000", "", "خیابان اول"}, {"علی رضایی", "09120000000", "90", "خیا"}};
        for (String[] form : forms) {
            fill(form[0], form[1], form[2], form[3]);
            assertEquals("فیلد ها را کامل نمایید", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }
        assertEquals("0", one("select count(*) from capicity"));
    }

    @Test
    public void confirmedFormInsertsListing() throws Exception {
        New activity = fill("علی رضایی", "09120000000", "90", "خیابان اول");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // idle(0) runs the queued work, and the next 800 ms covers the delayed steps of the save.
        idle(800);
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is 0-based, which is the form MiladiToJalali takes.
        JalaliCalendar.gDate today = JalaliCalendar.MiladiToJalali(new JalaliCalendar.gDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)));
        // The deposit typed as 2,500,000 is stored as 2500000. Rent is 0, confirm is WAIT, and the
        // date is written as year/month/day with the month and day padded to two digits.
        assertEquals("1|فروش|90|2500000|0|علی رضایی|09120000000|1|WAIT|" + String.format("%d/%02d/%02d", today.getYear(), today.getMonth(), today.getDay()),
                one("select concat_ws('|',id,rentkind,area,rahnprice,rentprice,owner,mobile,refrence,confirm,datereg) from capicity"));
        // The save changes the record table as well as capicity.
        assertEquals("2", one("select idcapicity from record where ID=1"));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("با موفقیت ذخیره شد"));
        Thread.sleep(300);
        assertEquals("2", one("select count(*) from INFORMATION_SCHEMA.SESSIONS"));
    }

    @Test
    public void missingIdRowOrServerStopsTheSave() throws Exception {
        // With record emptied, the first pass fails for lack of its row. The second pass points at
        // local port 1, where the connection is expected to fail.
        sql("delete from record");
        for (String host : new String[] {db.host(), "127.0.0.1:1"}) {
            System.setProperty("db.host", host);
            fill("علی رضایی", "09120000000", "90", "خیابان اول");
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(0);
            idle(800);
            assertEquals("خطا در اطلاعات", ShadowToast.getTextOfLatestToast());
        }
        // Neither failure leaves a listing behind.
        assertEquals("0", one("select count(*) from capicity"));
    }
}
