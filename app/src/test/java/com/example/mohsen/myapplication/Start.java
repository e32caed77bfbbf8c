package com.example.mohsen.myapplication;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;

import stubs.SmsService;
import stubs.SqlServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (see README): the SQL Server stand-in with the app's schema and the SMS service
 * stand-in, then Home in Robolectric. Prints the texts the screen shows and saves it as target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        SqlServer db = SqlServer.start("src/main/sql/schema.sql");
        SmsService sms = SmsService.start();
        System.setProperty("db.host", db.host());
        System.setProperty("sms.url", sms.url());
        // With this executor, AsyncTask work runs at once on the calling thread, so any task Home
        // starts during setup has already finished when setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Home.class).setup().get();
        // Runs what was posted to the main looper, such as task results, before the screen is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/app-start.png");
        db.close();
        sms.close();
    }

    /**
     * Walks the tree depth first in child order and prints each shown TextView; buttons and edit
     * fields are included because they extend TextView, and isShown also needs every ancestor to
     * be visible.
     */
    static void print(View view) {
        if (view instanceof TextView && view.isShown()) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
