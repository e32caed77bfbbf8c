/*
 * Robolectric tests for the screen that shows one service provider from the shoghl table: its
 * company, name, city, star, description and image, with buttons to dial, email and share.
 * recordImages() puts a Picasso instance built here into Picasso's static singleton field by
 * reflection. The instance's request transformer writes each requested image address into the
 * shared static list loaded. open() clears that list and starts the screen with the provider code
 * as the Code extra. The second test holds the background read back until onCreate has finished,
 * to check that the image comes from the provider that was opened.
 */
package com.example.mohsen.myapplication;

import android.content.Intent;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Detail_TaskTest extends AppTest {
    /** The image addresses Picasso was asked to load since recordImages(). */
    static final List<String> loaded = new ArrayList<>();

    /** Puts a Picasso in place that notes each image address asked for. */
    static void recordImages() throws Exception {
        loaded.clear();
        Picasso picasso = new Picasso.Builder(RuntimeEnvironment.getApplication())
                .requestTransformer(request -> { loaded.add(String.valueOf(request.uri)); return request; }).build();
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // The field is static, so the target object is null. From here on, Picasso's singleton
        // lookup returns this recording instance.
        singleton.set(null, picasso);
    }

    void provider(String company, String image) throws Exception {
        // Rows inserted in this order are opened as codes "1" and "2" by the tests below.
        sql("insert into shoghl(kindid,company,name,star,city,image,more,mobile,email,kind,phone) values('12',?,'رضا کریمی','5 ستاره','تهران',?,'برق ساختمان و آیفون','09121110000','reza@mail.example','k','02188880000')",
                company, image);
    }

    /** Detail_Task as List_Task starts it. */
    private Detail_Task open(String code) throws Exception {
        // Resetting here means loaded holds only the addresses asked for by the screen being
        // opened.
        recordImages();
        Detail_Task activity = Robolectric.buildActivity(Detail_Task.class, new Intent().putExtra("Code", code)).setup().get();
        idle(0);
        return activity;
    }

    private static String text(Detail_Task activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsProviderAndButtonsDialEmailAndShare() throws Exception {
        provider("برق آوران", "http://img.example/p1.jpg");
        Detail_Task activity = open("1");
        assertEquals("برق آوران", text(activity, R.id.TbTitleTask));
        assertEquals("رضا کریمی", text(activity, R.id.TbSubTitleTask));
        assertEquals("تهران", text(activity, R.id.TbCityTask));
        assertEquals("5 ستاره", text(activity, R.id.TbStarTask));
        assertEquals("برق ساختمان و آیفون", text(activity, R.id.textView32));
        assertEquals(Collections.singletonList("http://img.example/p1.jpg"), loaded);

        activity.findViewById(R.id.buttonCopy).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        // The dial button sends ACTION_VIEW with a tel: address, not ACTION_DIAL.
        assertEquals("tel:09121110000", dial.getData().toString());

        activity.findViewById(R.id.buttonEmail).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getData().toString());
        // mailto: carries no address; the recipient goes in EXTRA_EMAIL as a one-element array.
        assertArrayEquals(new String[]{"reza@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("انجمن مدیران ساختمان", email.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.findViewById(R.id.buttonShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text joins its lines with the platform line separator, so the expected text is
        // built the same way.
        String nl = System.getProperty("line.separator");
        assertEquals("#انجمن مدیران ساختمان" + nl + "\uD83C\uDF0D برق آوران" + nl + "\uD83D\uDCA3 رضا کریمی" + nl + "\uD83D\uDCCD تهران" + nl
                + "\u23F15 ستاره" + nl + "\uD83D\uDEE3 برق ساختمان و آیفون" + nl + nl + "@sample_channel \uD83D\uDC48" + nl, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void imageIsTheOpenedProvidersNotThePreviousOne() throws Exception {
        provider("برق آوران", "http://img.example/p1.jpg");
        provider("نور گستر", "http://img.example/p2.jpg");
        // The first provider is opened first, so a stale image from it could show up on the second
        // screen.
        open("1");
        // On a device the read runs later, on a worker thread: hold it back until onCreate is done.
        List<Runnable> background = new ArrayList<>();
        // AsyncTask work is collected in the list instead of running, which mimics a worker thread
        // that runs only after onCreate returns.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        Detail_Task second = open("2");
        // The queued reads run only now. idle(0) then delivers their results to the main thread.
        background.forEach(Runnable::run);
        idle(0);
        assertEquals("نور گستر", text(second, R.id.TbTitleTask));
        // open("2") cleared loaded, so only p2 may appear. p1 here would mean the image of the
        // earlier provider was requested.
        assertEquals(Arrays.asList("http://img.example/p2.jpg"), loaded);
    }
}
