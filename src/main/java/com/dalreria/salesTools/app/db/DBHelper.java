/*
 * Keeps option lists in one SQLite table, config, as rows of (type, name, value). save wipes the
 * table and writes every List field of a ConfigurationInfo under that field's name. getList reads
 * back the rows whose type equals a CommboxType constant's name, so those names must match the
 * field names. Every method locks on the class and creates the helper when needed, so no setup
 * call is required first.
 */
package com.dalreria.salesTools.app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalreria.salesTools.app.old.emum.CommboxType;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ConfigurationInfo;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.PropertyTypeListBean;

import org.prinolor.android.utils.RxTool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The local copy of the option lists of the system parameters (one row per option, keyed by the
 * list's name, e.g. "cardTypeList"), read back by CommboxType for the archive forms.
 */
public class DBHelper {
    private static SQLiteOpenHelper helper;

    public static synchronized void initDatabase() {
        if (helper == null) {
            // This is schema version 1 and onUpgrade is empty, so a change to the table needs a
            // new version number and upgrade code.
            helper = new SQLiteOpenHelper(RxTool.getContext(), "yjsales_config.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE config (type TEXT, name TEXT, value TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    /** Replaces the stored lists with those of info; a list the answer leaves out stays empty. */
    @SuppressWarnings("unchecked")
    public static synchronized void save(ConfigurationInfo info) {
        // The helper is created on first use, so save and getList work even if initDatabase was
        // never called.
        initDatabase();
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete and all the inserts share one transaction, so a failure part-way through
            // rolls everything back and the old lists remain.
            db.delete("config", null, null);
            for (Field field : ConfigurationInfo.class.getDeclaredFields()) {
                // A null field fails the instanceof test, so it is skipped like a field that is
                // not a List.
                Object list = field.get(info);
                if (!(list instanceof List)) {
                    continue;
                }
                for (PropertyTypeListBean bean : (List<PropertyTypeListBean>) list) {
                    ContentValues row = new ContentValues();
                    row.put("type", field.getName());
                    row.put("name", bean.optionName);
                    row.put("value", bean.optionValue);
                    db.insert("config", null, row);
                }
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            // The unchecked rethrow skips setTransactionSuccessful, so endTransaction in the
            // finally block rolls back the delete.
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
    }

    /** The options of one list in the order the server gave them. */
    public static synchronized List<ConfigModel> getList(CommboxType type) {
        initDatabase();
        List<ConfigModel> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT name, value FROM config WHERE type = ? ORDER BY rowid", new String[]{type.name()})) {
            while (cursor.moveToNext()) {
                ConfigModel model = new ConfigModel();
                model.name = cursor.getString(0);
                model.value = cursor.getString(1);
                // postion is the index within the returned list: the first option gets 0, the next
                // 1, and so on.
                model.postion = list.size();
                list.add(model);
            }
        }
        return list;
    }
}
