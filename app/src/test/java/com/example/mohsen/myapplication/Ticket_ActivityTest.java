/*
 * Drives the ticket screen, reached through the charge screen's BtnTiket, against seeded contactus
 * rows, and checks listing, new tickets, replies, refusals, paging and a lost connection through
 * both the UI and the table.
 */
package com.example.mohsen.myapplication;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.mohsen.myapplication.Charje_ActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Ticket_ActivityTest extends AppTest {

    /**
     * On an empty table the three inserts get ids 1 to 3 in this order, which later tests query by
     * id; the second belongs to another mobile, so the member sees two tickets.
     */
    private Ticket_Activity open() throws Exception {
        member("140509", "140508", "OK");
        ticket("قطعی آب", "متن اول</br></br>", MOBILE, "پاسخ داده شد");
        ticket("دیگری", "متن", "09350000000", "کاربر");
        ticket("آسانسور", "آسانسور خراب است</br></br>1405/09/20</br></br>", MOBILE, "کاربر");
        return follow(Charje_ActivityTest.open(), R.id.BtnTiket, Ticket_Activity.class);
    }

    private void ticket(String subject, String body, String user, String status) throws Exception {
        sql("insert into contactus(subject,text,username,kind,opeen,datereg,confirms,status) values(?,?,?,'modir','open','1405/09/20','wait',?)", subject, body, user, status);
    }

    /**
     * Types into whichever alert dialog was shown last, so it must follow the click that opens the
     * intended dialog.
     */
    private static void write(int id, String value) {
        ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(id)).setText(value);
    }

    @Test
    public void listsMembersTicketsNewestFirst() throws Exception {
        RecyclerView list = open().findViewById(R.id.RecyclerTiket);
        // Only the member's two tickets are listed; id 3 comes first, and TbCodeticket shows the
        // row id.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("آسانسور", text(first, R.id.TbTitle));
        assertEquals("3", text(first, R.id.TbCodeticket));
        // Position 1 is ticket 1, whose seeded status appears in TbOpen.
        assertEquals("پاسخ داده شد", text(list.getLayoutManager().findViewByPosition(1), R.id.TbOpen));
    }

    @Test
    public void newTicketWritesContactus() throws Exception {
        Ticket_Activity activity = open();
        activity.findViewById(R.id.BtnNewTiket).performClick();
        write(R.id.TbSubject, "نشت گاز");
        write(R.id.TbText, "بوی گاز در راه پله");
        // The negative button sends the new ticket.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("ارسال  شد"));
        // date() must run first, because it fills the static FULLDATE that the expected text and
        // datereg are built from.
        new DatePersian().date();
        String d = DatePersian.FULLDATE;
        // The stored body is the typed text followed by the date, each followed by </br></br>;
        // kind, opeen, confirms and status are filled without user input, and the row gets id 4
        // after the three seeded ones.
        assertEquals("نشت گاز|بوی گاز در راه پله</br></br>" + d + "</br></br>|" + MOBILE + "|modir|open|" + d + "|wait|کاربر",
                one("select concat_ws('|',subject,text,username,kind,opeen,datereg,confirms,status) from contactus where id=4"));
        RecyclerView list = activity.findViewById(R.id.RecyclerTiket);
        // The list is reloaded with three rows and the new ticket on top.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("نشت گاز", text(list.getLayoutManager().findViewByPosition(0), R.id.TbTitle));
    }

    @Test
    public void tapShowsTicketAndReplyAppends() throws Exception {
        Ticket_Activity activity = open();
        // Position 1 is ticket 1, the older of the member's two.
        tap(activity.findViewById(R.id.RecyclerTiket), 1);
        View view = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertEquals("قطعی آب", text(view, R.id.TbSubjetViewTicket));
        // The stored </br> tags do not show literally; trim drops the whitespace they leave
        // behind.
        assertEquals("متن اول", text(view, R.id.TbBodyViewTicket).trim());
        // In the ticket dialog the negative button opens the reply dialog, and the second press
        // sends the reply.
        press(AlertDialog.BUTTON_NEGATIVE);
        write(R.id.TbNewResponce, "هنوز وصل نشده");
        press(AlertDialog.BUTTON_NEGATIVE);
        new DatePersian().date();
        // The reply is appended to text as <br/><br/>, then the same word that becomes the new
        // status, the reply and today's date, each followed by <br/>, with one more <br/> at the
        // end.
        assertEquals("متن اول</br></br><br/><br/>کاربر<br/>هنوز وصل نشده<br/>" + DatePersian.FULLDATE + "<br/><br/>|کاربر",
                one("select concat_ws('|',text,status) from contactus where id=1"));
        // The list row is refreshed to show the new status.
        assertEquals("کاربر", text(((RecyclerView) activity.findViewById(R.id.RecyclerTiket)).getLayoutManager().findViewByPosition(1), R.id.TbOpen));
    }

    @Test
    public void emptyTicketAndShortReplyAreRefused() throws Exception {
        Ticket_Activity activity = open();
        activity.findViewById(R.id.BtnNewTiket).performClick();
        write(R.id.TbSubject, "نشت گاز");
        // The body is left empty, so sending is refused.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("مقادیر نمی تواند خالی باشد", ShadowToast.getTextOfLatestToast());
        // Position 0 is ticket 3.
        tap(activity.findViewById(R.id.RecyclerTiket), 0);
        press(AlertDialog.BUTTON_NEGATIVE);
        // A one-character reply is too short.
        write(R.id.TbNewResponce, "ن");
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("پاسخ جدید نمی تواند کوتاه باشد", ShadowToast.getTextOfLatestToast());
        // One query checks both that no row was added (the count stays 3) and that ticket 3's text
        // has nothing appended.
        assertEquals("3|آسانسور خراب است</br></br>1405/09/20</br></br>", one("select concat_ws('|',(select count(*) from contactus),text) from contactus where id=3"));
    }

    @Test
    public void loadMoreShowsEveryTicketAndATapOnItsLoadingRowDoesNothing() throws Exception {
        // Inserted before open, these get ids 1 to 30 and open's tickets get 31 to 33, so the
        // member has 32 tickets: 33 and 31 first, then 30 down to 1, which puts the one numbered 2
        // at position 30.
        for (int i = 1; i <= 30; i++) ticket("موضوع " + i, "متن", MOBILE, "کاربر");
        Ticket_Activity activity = open();
        RecyclerView list = activity.findViewById(R.id.RecyclerTiket);
        // The tap on position 30 comes right after scrolling to the end and before idle(700) lets
        // the loading of further tickets finish; afterwards all 32 tickets are listed.
        list.scrollBy(0, 100000);
        tap(list, 30);
        idle(700);
        assertEquals(32, list.getAdapter().getItemCount());
        assertEquals("موضوع 2", activity.geterTicketItems.get(30).getTitle());
    }

    @Test
    public void lostDatabaseIsShownFromTheWorkerThreadAndNotAsSent() throws Exception {
        Ticket_Activity activity = open();
        // Port 1 on loopback refuses connections; closing the current connection makes Sql connect
        // again with this host, since a Sql object keeps one connection until it is closed.
        System.setProperty("db.host", "127.0.0.1:1");
        activity.sql.connect.close();
        // getdata runs on a plain thread, so its error toast has to be posted to the main looper,
        // and idle(0) runs it.
        Thread worker = new Thread(activity::getdata);
        worker.start();
        worker.join();
        idle(0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.sql.SQLException"));
        activity.findViewById(R.id.BtnNewTiket).performClick();
        write(R.id.TbSubject, "نشت گاز");
        write(R.id.TbText, "بوی گاز در راه پله");
        press(AlertDialog.BUTTON_NEGATIVE);
        // With the database still unreachable, sending must not report success.
        assertFalse(ShadowToast.getTextOfLatestToast().endsWith("ارسال  شد"));
    }
}
