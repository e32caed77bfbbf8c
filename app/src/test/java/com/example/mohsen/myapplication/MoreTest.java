/*
 * Robolectric tests of More, the detail screen that a feed row opens. Each test inserts one row
 * into akhbar, firenews or zelzal, taps it in MainActivity's matching feed and builds More from
 * the intent the tap started. Image loads are recorded through Detail_TaskTest. The checks cover
 * the text views, the image URLs loaded and the exact text the share button sends.
 */
package com.example.mohsen.myapplication;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreTest extends AppTest {
    /**
     * The share text is joined with the platform line separator, so the expected strings are built
     * with it.
     */
    private static final String NL = System.getProperty("line.separator");

    /** Opens the feed of button, taps its first row and opens the More that the tap starts. */
    private More open(int button) throws Exception {
        MainActivity main = MainActivityTest.open();
        MainActivityTest.tap(MainActivityTest.show(main, button), 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Recording starts before More is built, so loads made during its setup are captured.
        Detail_TaskTest.recordImages();
        More more = Robolectric.buildActivity(More.class, intent).setup().get();
        idle(0);
        return more;
    }

    private static String text(More activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String share(More activity) {
        activity.findViewById(R.id.Sharebtn).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void akhbarItemShowsItsColumnsAndSharesTitleCutTextAndLinks() throws Exception {
        sql("insert into akhbar(titr,datereg,aks,subtitle,matn,shortlink,imageshort) values(?,?,?,?,?,?,?)",
                "افتتاح پارکینگ", "1405/09/20", "http://img.example/a.jpg", "در منطقه ۵", "<b>" + "ا".repeat(800) + "</b>", "http://l.example/a", "http://img.example/s.jpg");
        More more = open(R.id.homeButton);
        assertEquals("افتتاح پارکینگ", text(more, R.id.TbTitlem));
        assertEquals("در منطقه ۵", text(more, R.id.TbSubTitlem));
        assertEquals("1405/09/20", text(more, R.id.TbDatem));
        // Unlike the id label in MainActivity's feed, this one has no leading space.
        assertEquals("کد خبر : 1", text(more, R.id.TbIdm));
        assertEquals("ا".repeat(800), text(more, R.id.TbMorem));
        assertEquals(Arrays.asList("http://img.example/a.jpg", "http://img.example/a.jpg"), Detail_TaskTest.loaded);
        // The akhbar share is a hashtag, the title, the cut text, the short link, the channel line
        // and the imageshort URL, with two line separators between parts.
        assertEquals("#ساختماندار" + NL + NL + "✍️ افتتاح پارکینگ" + NL + NL + "◀️ " + "ا".repeat(550) + " ..." + NL + NL
                + "http://l.example/a ادامه مطلب " + NL + NL + "@example_channel \uD83D\uDC48\uD83D\uDC48" + NL + NL + "http://img.example/s.jpg", share(more));
    }

    @Test
    public void firenewsItemShowsDateAndSharesSubtitle() throws Exception {
        sql("insert into firenews(title,datereg,tumb,subtitle,text,shortlink,imageshort) values(?,?,?,?,?,?,?)",
                "آتش سوزی برج", "1405/08/11", "http://img.example/f.jpg", "مهار در ۲ ساعت", "شرح", "http://l.example/f", "http://img.example/fs.jpg");
        More more = open(R.id.SearchBtn);
        assertEquals("آتش سوزی برج", text(more, R.id.TbTitlem));
        assertEquals("1405/08/11", text(more, R.id.TbDatem));
        String shared = share(more);
        // firenews shares its subtitle where akhbar shares the cut text; only the head and tail
        // are checked.
        assertTrue(shared, shared.startsWith("#حوادث_ساختمانی_تهران" + NL + NL + "✍️ آتش سوزی برج" + NL + NL + "◀️ مهار در ۲ ساعت" + NL + NL + "http://l.example/f ادامه مطلب "));
        assertTrue(shared, shared.endsWith("http://img.example/fs.jpg"));
    }

    @Test
    public void zelzalColumnsArriveUnderTheKeysMoreShowsAndShares() throws Exception {
        sql("insert into zelzal(region,datetime,image,large,distance,deep,shortimage) values(?,?,?,?,?,?,?)",
                "دماوند", "1405/07/01 10:00", "http://img.example/z.jpg", "4.1", "فاصله : 10 کیلومتری تهران", "8 کیلومتر", "http://img.example/zs.jpg");
        More more = open(R.id.favbtn);
        assertEquals("دماوند", text(more, R.id.TbTitlem));
        // zelzal columns land in other views: large goes in the subtitle, and distance goes in the
        // body with a line break after "فاصله : ". datetime goes in tbLarge, TbLinkm gets a fixed
        // label and the date view stays empty.
        assertEquals("4.1", text(more, R.id.TbSubTitlem));
        assertEquals("فاصله : \n10 کیلومتری تهران", text(more, R.id.TbMorem));
        assertEquals("1405/07/01 10:00", text(more, R.id.tbLarge));
        assertEquals("مرکز لرزه نگاره کشوری", text(more, R.id.TbLinkm));
        assertEquals("", text(more, R.id.TbDatem));
        assertEquals(Arrays.asList("http://img.example/z.jpg", "http://img.example/z.jpg"), Detail_TaskTest.loaded);
        // The zelzal share puts one line separator between fields and adds a fixed source line. It
        // ends the channel line with one copy of the trailing symbol instead of two.
        assertEquals("#زمین_لرزه_نگار" + NL + "\uD83C\uDF0D دماوند" + NL + "\uD83D\uDCA3 4.1" + NL + "\uD83D\uDCCD 8 کیلومتر" + NL
                + "⏱1405/07/01 10:00" + NL + "\uD83D\uDEE3 فاصله : \n10 کیلومتری تهران" + NL + NL + "مرکز لرزه نگاری کشوری http://irsc.ut.ac.ir"
                + NL + NL + "@example_channel \uD83D\uDC48" + NL + NL + "http://img.example/zs.jpg", share(more));
    }
}
