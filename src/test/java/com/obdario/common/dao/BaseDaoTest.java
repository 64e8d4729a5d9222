/*
 * Takes one row through BaseDao's insert, update, query and delete against an in-memory SQLite
 * database, then checks the fallbacks. A failing query should give null. With no database, insert,
 * update and delete should answer -1 and rawQuery should give null.
 */
package com.obdario.common.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseDaoTest {

    @Test
    public void rowsAreWrittenReadChangedAndRemoved() {
        // SQLiteDatabase.create(null) opens an in-memory database, so the table is gone when the
        // test ends.
        BaseDao dao = new BaseDao(SQLiteDatabase.create(null), RuntimeEnvironment.getApplication());
        dao.execSql("CREATE TABLE friend (_id INTEGER PRIMARY KEY, name TEXT)");
        ContentValues values = new ContentValues();
        values.put("name", "a");
        long id = dao.insert("friend", values);
        assertTrue(id > 0);

        values.put("name", "b");
        // update answers the number of rows it changed, which is 1 for the single matching id.
        assertEquals(1, dao.update("friend", values, "_id=?", new String[] {String.valueOf(id)}));
        try (Cursor cursor = dao.query("friend", new String[] {"name"}, "_id=?", new String[] {String.valueOf(id)}, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("b", cursor.getString(0));
        }
        assertEquals(1, dao.delete("friend", "_id=?", new String[] {String.valueOf(id)}));
        // a query that fails gives no cursor instead of throwing
        assertNull(dao.query("no_such_table", null, null, null, null, null, null, null));
    }

    @Test
    public void withoutADatabaseWritesAnswerMinusOne() {
        // With a null database, each call below is expected to return its failure value rather
        // than throw.
        BaseDao dao = new BaseDao(null, RuntimeEnvironment.getApplication());
        assertEquals(Long.valueOf(-1L), dao.insert("friend", new ContentValues()));
        assertEquals(-1, dao.update("friend", new ContentValues(), null, null));
        assertEquals(-1, dao.delete("friend", null, null));
        assertNull(dao.rawQuery("SELECT 1", null));
    }
}
