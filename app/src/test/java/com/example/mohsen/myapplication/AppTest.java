package com.example.mohsen.myapplication;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.Duration;

import stubs.SmsService;
import stubs.SqlServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the SQL Server and SMS stand-ins with the app's schema and points the app at them.
 * AsyncTasks run their background part at once, on the thread that executes them.
 */
abstract class AppTest {
    static final String MOBILE = "09121234567";
    SqlServer db;
    SmsService sms;

    @Before
    public void startStandIns() throws Exception {
        db = SqlServer.start("src/main/sql/schema.sql");
        sms = SmsService.start();
        System.setProperty("db.host", db.host());
        System.setProperty("sms.url", sms.url());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopStandIns() {
        db.close();
        sms.close();
    }

    void sql(String sql, Object... args) throws Exception {
        try (Connection c = db.h2(); PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) st.setObject(i + 1, args[i]);
            st.execute();
        }
    }

    /** The first column of the first row, or null. */
    String one(String sql, Object... args) throws Exception {
        try (Connection c = db.h2(); PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) st.setObject(i + 1, args[i]);
            ResultSet rs = st.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /**
     * A registered member: the member row (as Sql.insertmember writes it, building "برج آزادی",
     * start month statusjari, done month mahjari) and the local INFORMATION row.
     */
    void member(String statusjari, String mahjari, String fixmem) throws Exception {
        sql("insert into member(name,family,kind,mahjari,statusjari,expire,bedehiaval,aparteman,bedehitransfer,username,password,sandogh,payamak,mobile,datereg,confirm,fixmem)"
                        + " values('علی','رضایی','modir',?,?,'','NO','برج آزادی','NO',?,'1234','0','60',?,'1405/09/27','OK',?)",
                mahjari, statusjari, MOBILE, MOBILE, fixmem);
        new databaseHelper(RuntimeEnvironment.getApplication()).insertdata("علی", "رضایی", MOBILE, "1234", "برج آزادی", "OK", "13970902");
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
