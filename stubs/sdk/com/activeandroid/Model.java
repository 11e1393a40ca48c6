/* Stand-in for ActiveAndroid's Model: a row of the subclass's @Table, saved, deleted and loaded by its Id. */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.Map;

public abstract class Model {
    private Long mId = null;

    public final Long getId() {
        return mId;
    }

    /** Inserts the row, or updates it when it has an Id; returns the Id. */
    public final Long save() {
        Registry.TableInfo info = Registry.tableInfo(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<Field, String> e : info.columns.entrySet()) {
                put(values, e.getValue(), Registry.toColumn(e.getKey().get(this)));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = Registry.database();
        if (mId == null) {
            // A failed insert throws SQLException here, while ActiveAndroid's save keeps the -1
            // that insert returns as the Id.
            mId = db.insertOrThrow(info.name, null, values);
        } else {
            db.update(info.name, values, info.idName + " = ?", new String[]{mId.toString()});
        }
        return mId;
    }

    public final void delete() {
        Registry.TableInfo info = Registry.tableInfo(getClass());
        // Only deletes the row; ActiveAndroid's delete also drops the model from its cache and
        // notifies content observers.
        Registry.database().delete(info.name, info.idName + " = ?", new String[]{String.valueOf(mId)});
    }

    /** Fills the fields from the current row of a query on this model's table. */
    public final void loadFromCursor(Cursor cursor) {
        Registry.TableInfo info = Registry.tableInfo(getClass());
        try {
            int idIndex = cursor.getColumnIndex(info.idName);
            if (idIndex >= 0) {
                mId = cursor.getLong(idIndex);
            }
            for (Map.Entry<Field, String> e : info.columns.entrySet()) {
                int index = cursor.getColumnIndex(e.getValue());
                if (index < 0) continue;
                Field field = e.getKey();
                Object value = Registry.fromCursor(cursor, index, field.getType());
                if (value != null || !field.getType().isPrimitive()) {
                    field.set(this, value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) values.putNull(key);
        else if (value instanceof Long) values.put(key, (Long) value);
        else if (value instanceof Double) values.put(key, (Double) value);
        else if (value instanceof byte[]) values.put(key, (byte[]) value);
        else values.put(key, value.toString());
    }
}
