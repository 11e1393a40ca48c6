/*
 * Stand-in for ActiveAndroid's From: the rest of a Select or Delete (where/and/or with '?' arguments,
 * orderBy, limit, offset) and its execution on the database; arguments are always bound as parameters.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.Registry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class From implements Sqlable {
    private final Class<? extends Model> type;
    private final Sqlable queryBase;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();
    private String orderBy;
    private String limit;
    private String offset;

    From(Class<? extends Model> table, Sqlable queryBase) {
        type = table;
        this.queryBase = queryBase;
    }

    public From where(String clause, Object... args) {
        where.setLength(0);
        this.args.clear();
        return and(clause, args);
    }

    public From and(String clause, Object... args) {
        return append(" AND ", clause, args);
    }

    public From or(String clause, Object... args) {
        return append(" OR ", clause, args);
    }

    private From append(String joint, String clause, Object... args) {
        if (where.length() > 0) {
            where.append(joint);
        }
        where.append('(').append(clause).append(')');
        this.args.addAll(Arrays.asList(args));
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        return limit(String.valueOf(limit));
    }

    public From limit(String limit) {
        this.limit = limit;
        return this;
    }

    public From offset(int offset) {
        this.offset = String.valueOf(offset);
        return this;
    }

    @Override
    public String toSql() {
        StringBuilder sql = new StringBuilder(queryBase.toSql()).append("FROM ").append(tableName(type));
        if (where.length() > 0) sql.append(" WHERE ").append(where);
        if (queryBase instanceof Select) {
            if (orderBy != null) sql.append(" ORDER BY ").append(orderBy);
            if (limit != null) sql.append(" LIMIT ").append(limit);
            if (offset != null) sql.append(" OFFSET ").append(offset);
        }
        return sql.toString();
    }

    /** Runs a Select and returns its rows as models; runs a Delete and returns null. */
    public <T extends Model> List<T> execute() {
        if (queryBase instanceof Delete) {
            // Runs the delete without notifying content observers, unlike ActiveAndroid.
            ActiveAndroid.getDatabase().execSQL(toSql(), bindable(args));
            return null;
        }
        List<T> rows = new ArrayList<>();
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(toSql(), stringArgs());
        try {
            while (cursor.moveToNext()) {
                @SuppressWarnings("unchecked")
                T model = (T) type.newInstance();
                model.loadFromCursor(cursor);
                rows.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " needs a no-argument constructor", e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** The first row of a Select (limit 1), or null; a Delete is run and null returned. */
    public <T extends Model> T executeSingle() {
        if (queryBase instanceof Delete) {
            execute();
            return null;
        }
        limit(1);
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public boolean exists() {
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT EXISTS(" + toSql() + ")", stringArgs());
        try {
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
        }
    }

    public int count() {
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT COUNT(*) FROM (" + toSql() + ")", stringArgs());
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private String[] stringArgs() {
        Object[] values = bindable(args);
        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            strings[i] = values[i] == null ? null : values[i].toString();
        }
        return strings;
    }

    static Object[] bindable(List<Object> args) {
        Object[] values = new Object[args.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = convert(args.get(i));
        }
        return values;
    }

    static Object convert(Object value) {
        return Registry.toColumn(value);
    }

    static String tableName(Class<? extends Model> type) {
        return Registry.tableName(type);
    }
}
