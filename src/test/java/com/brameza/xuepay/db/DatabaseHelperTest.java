package com.brameza.xuepay.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> columns(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        // table_info returns one row per column in declaration order, and its name column gives
        // each column's name.
        try (Cursor cursor = db.rawQuery("pragma table_info(t_person)", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        }
        return names;
    }

    private static String nameOf(SQLiteDatabase db, String sno) {
        // The student number is passed as a bound argument; the row must exist, because
        // moveToFirst fails on an empty result and getString then throws.
        try (Cursor cursor = db.rawQuery("select user_nickname from t_person where user_sno = ?", new String[]{sno})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void newDatabaseHasThePersonTable() {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        // The exact list, order included, pins the fresh table's schema.
        assertEquals(Arrays.asList("_id", "user_sno", "user_phoneNumber", "user_nickname", "user_name", "univName",
                "department_name", "department_code", "classname", "classcode", "userHostelName", "gender", "idno",
                "sourcetype", "user_account", "SNO", "user_acclist"), columns(db));
        // Only two columns are given, so the insert shows that the other columns accept being left
        // out.
        db.execSQL("insert into t_person(user_sno, user_nickname) values (?, ?)", new Object[]{"s1", "Ann"});
        assertEquals("Ann", nameOf(db, "s1"));
    }

    @Test
    public void versionOneDatabaseGainsUserName() {
        // Builds a version 1 file at the path the helper opens, before the helper ever touches it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("syjones_user.db"), null);
        old.execSQL("create table t_person(_id integer primary key, user_sno varchar, user_nickname varchar)");
        old.execSQL("insert into t_person(user_sno, user_nickname) values (?, ?)", new Object[]{"s1", "Ann"});
        // Version 1 makes the helper run its upgrade path instead of create.
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        // The upgrade adds only user_name after the old columns, not the full fresh schema.
        assertEquals(Arrays.asList("_id", "user_sno", "user_nickname", "user_name"), columns(db));
        // Rows written before the upgrade survive it.
        assertEquals("Ann", nameOf(db, "s1"));
    }
}
