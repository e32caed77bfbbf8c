/*
 * Checks the detail screen for listings seeded on the stub server. It covers the labels for a sale
 * and for a deposit-and-rent listing, and sharing a missing listing, which starts nothing. It also
 * covers writing a favourite to local SQLite, the share, email and dial intents, and the video
 * icon chosen by shomineh.
 */
package ir.valmenia.amlak.amlak;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreTest extends DbTest {

    private More open(String code) {
        More activity = Robolectric.buildActivity(More.class, new Intent().putExtra("NAME", code)).setup().get();
        // 1500 ms of main-looper time lets the load and any delayed updates finish before texts
        // are read.
        idle(1500);
        return activity;
    }

    private String text(More activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPriceForSaleAndDepositAndRentForRental() throws Exception {
        // Listing 5 is a sale: its rahn value is shown as the price and its rent value as the
        // per-metre price. Listing 6 is a rental and shows a deposit and a rent.
        listing(5, "فروش", 1500000000L, 12500000L, null);
        listing(6, "رهن و اجاره", 50000000L, 3000000L, null);
        More sale = open("5");
        assertEquals("فروش _ آپارتمان", text(sale, R.id.TBRentKind));
        assertEquals("بنا : 120 متر", text(sale, R.id.tbbana));
        assertEquals("محدوده : مرکز شهر", text(sale, R.id.tbchapter));
        // Amounts are grouped in thousands with commas, e.g. 1500000000 becomes 1,500,000,000.
        assertEquals("قیمت : 1,500,000,000 تومان", text(sale, R.id.tbrahn));
        assertEquals("متری : 12,500,000 تومان", text(sale, R.id.tbprice));
        assertEquals("کد ملک : 5", text(sale, R.id.tbcode));
        More rental = open("6");
        assertEquals("رهن : 50,000,000 تومان", text(rental, R.id.tbrahn));
        assertEquals("اجاره : 3,000,000 تومان", text(rental, R.id.tbprice));
        // The count covers every session on the server, including the one this query opens.
        Thread.sleep(300);
        assertEquals("2", one("select count(*) from INFORMATION_SCHEMA.SESSIONS"));
    }

    @Test
    public void shareOfMissingListingStartsNothing() throws Exception {
        // No listing 9 is seeded, so the screen has nothing to share.
        More activity = open("9");
        activity.findViewById(R.id.sharebtn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void addToFavouritesWritesRow() throws Exception {
        listing(5, "فروش", 1500000000L, 0, null);
        More activity = open("5");
        activity.findViewById(R.id.addbtn).performClick();
        // Column indexes follow the helper's order: 1 TITLE, 2 PRICE, 3 CHAPTER, 4 DATEREG, 5
        // CODE.
        Cursor c = new databaseHelper(activity).getReadableDatabase().rawQuery("select * from faviort", null);
        assertTrue(c.moveToFirst());
        assertEquals("فروش آپارتمان 120 متر", c.getString(1));
        // PRICE is stored as the formatted display text, with two spaces before the colon.
        assertEquals("قیمت  : 1,500,000,000 تومان", c.getString(2));
        assertEquals("مرکز شهر", c.getString(3));
        assertEquals("1405/09/20", c.getString(4));
        assertEquals("5", c.getString(5));
    }

    @Test
    public void shareEmailAndCallBuildTheirIntents() throws Exception {
        listing(6, "رهن و اجاره", 50000000L, 3000000L, null);
        More activity = open("6");
        activity.findViewById(R.id.sharebtn).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text starts with the rent kind as a hashtag, with its spaces turned into
        // underscores.
        assertTrue(text, text.startsWith("#رهن_و_اجاره آپارتمان"));
        assertTrue(text, text.contains("اجاره : 3,000,000 تومان"));
        activity.findViewById(R.id.emailbtn).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto", email.getData().getScheme());
        // The mailto URI is percent-encoded, so it is decoded before searching it for the listing
        // code.
        assertTrue(Uri.decode(email.getData().toString()).contains("کد6"));
        activity.findViewById(R.id.callbtn).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // ACTION_DIAL only puts the number into the dialer; it does not place the call.
        assertEquals("tel:05100000000", call.getData().toString());
    }

    @Test
    public void videoIconFollowsShominehAndOpensVideo() throws Exception {
        // Listing 7 has a video link in shomineh; listing 8 has none.
        listing(7, "فروش", 1, 1, "http://media.example/7.mp4");
        listing(8, "فروش", 1, 1, null);
        More withVideo = open("7");
        ImageView icon = withVideo.findViewById(R.id.imageView4);
        assertEquals(R.mipmap.video, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        Intent video = shadowOf(withVideo).getNextStartedActivity();
        assertEquals(Video.class.getName(), video.getComponent().getClassName());
        assertEquals("http://media.example/7.mp4", video.getStringExtra("VIDEOLINK"));
        More without = open("8");
        icon = without.findViewById(R.id.imageView4);
        assertEquals(R.mipmap.sab, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        // Without a link, tapping the icon starts no activity.
        assertNull(shadowOf(without).getNextStartedActivity());
    }
}
