package com.example.mohsen.myapplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.Connection;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SqlTest extends AppTest {
    @Test
    public void aSqlObjectKeepsOneConnectionUntilItIsClosed() throws Exception {
        Sql sql = new Sql();
        Connection first = sql.connectiondb();
        sql.AvabilityMember(MOBILE);
        assertSame(first, sql.connectiondb());
        first.close();
        assertNotSame(first, sql.connectiondb());
    }

    @Test
    public void aFailedConnectIsRecordedInError() {
        Sql.Error = "";
        System.setProperty("db.host", "127.0.0.1:1");
        assertNull(new Sql().connectiondb());
        assertTrue(Sql.Error, Sql.Error.contains("SQLException"));
    }
}
