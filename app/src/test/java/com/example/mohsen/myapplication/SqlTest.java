/*
 * Checks that one Sql object keeps handing back the same connection from connectiondb, even after
 * an AvabilityMember call, and gives a different one once that connection is closed.
 */
package com.example.mohsen.myapplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.Connection;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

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
}
