/*
 * Base for tests that need the server database. Before each test it starts the SqlServer stub from
 * the schema file, publishes its host in the db.host system property, and makes AsyncTask work run
 * inline. After each test it closes the server. Helpers run parameterised SQL, read a single
 * value, seed listings and advance the main looper.
 */
package ir.valmenia.amlak.amlak;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.Duration;

import stubs.SqlServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the SQL Server stand-in with amlak's schema and points the app at it. */
abstract class DbTest {
    SqlServer db;

    @Before
    public void startDb() throws Exception {
        db = SqlServer.start("src/main/sql/schema.sql");
        System.setProperty("db.host", db.host());
        // With this executor, doInBackground runs directly on the calling thread, so a task's
        // query has finished by the time the test idles the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopDb() {
        db.close();
    }

    void sql(String sql, Object... args) throws Exception {
        try (Connection c = db.h2(); PreparedStatement st = c.prepareStatement(sql)) {
            // JDBC parameters are 1-based, so args[0] binds the first placeholder.
            for (int i = 0; i < args.length; i++) st.setObject(i + 1, args[i]);
            st.execute();
        }
    }

    String one(String sql, Object... args) throws Exception {
        try (Connection c = db.h2(); PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) st.setObject(i + 1, args[i]);
            ResultSet rs = st.executeQuery();
            // Returns column 1 of the first row as text, or null when the query returns no rows.
            return rs.next() ? rs.getString(1) : null;
        }
    }

    void listing(int id, String rentkind, long rahn, long rent, String shomineh) throws Exception {
        // Only the id, rent kind, both prices and shomineh vary. Every other column is fixed, and
        // the screen tests assert on these fixed values.
        sql("insert into capicity(id,rentkind,melkkind,area,zirbanae,chapter,tabagheh,rooms,floors,rahnprice,rentprice,facility,tozihat,datereg,shomineh)"
                        + " values(?,?,'آپارتمان','120','200','مرکز شهر','دوم','دو خواب','4',?,?,'آسانسور','نوساز','1405/09/20',?)",
                id, rentkind, rahn, rent, shomineh);
    }

    static void idle(long millis) {
        // Advances the paused main looper by the given time and runs the callbacks due within it;
        // idle(0) runs only work already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
