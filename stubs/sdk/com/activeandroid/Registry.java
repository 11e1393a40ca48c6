/*
 * Part of the ActiveAndroid stand-in: the open database, the table layout of each Model class (read from
 * @Table/@Column by reflection, its table created when first needed) and the type serializers; converts
 * field values to column values and back. Public only for the query package.
 */
package com.activeandroid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Registry {
    static final class TableInfo {
        final String name;
        final String idName;
        final Map<Field, String> columns = new LinkedHashMap<>();

        TableInfo(String name, String idName) {
            this.name = name;
            this.idName = idName;
        }
    }

    private static SQLiteOpenHelper helper;
    private static Context helperContext;
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<>();
    private static final Map<Class<?>, TypeSerializer> SERIALIZERS = new HashMap<>();

    private Registry() {
    }

    static synchronized void initialize(Configuration configuration) {
        // Called again with a different context, this closes and reopens everything, unlike
        // ActiveAndroid, which ignores initialize while already initialized.
        if (helper != null && helperContext == configuration.getContext()) {
            return;
        }
        dispose();
        try {
            for (Class<? extends TypeSerializer> type : configuration.getTypeSerializers()) {
                TypeSerializer serializer = type.newInstance();
                SERIALIZERS.put(serializer.getDeserializedType(), serializer);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("type serializer needs a public no-argument constructor", e);
        }
        final Context context = configuration.getContext();
        helperContext = context;
        helper = new SQLiteOpenHelper(context, configuration.getDatabaseName(), null, configuration.getDatabaseVersion()) {
            // Both callbacks are empty, unlike ActiveAndroid's helper, which creates every model
            // table on create and runs the asset migration scripts on upgrade; tables here come
            // from tableInfo's CREATE TABLE IF NOT EXISTS, so a version bump never adds columns to
            // an existing table.
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        for (Class<? extends Model> type : configuration.getModelClasses()) {
            tableInfo(type);
        }
    }

    static synchronized void dispose() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        helperContext = null;
        TABLES.clear();
        SERIALIZERS.clear();
    }

    static synchronized SQLiteDatabase database() {
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        return helper.getWritableDatabase();
    }

    static synchronized TableInfo tableInfo(Class<?> type) {
        TableInfo info = TABLES.get(type);
        if (info != null) {
            return info;
        }
        Table table = type.getAnnotation(Table.class);
        // A class without @Table fails here, while ActiveAndroid names its table after the class's
        // simple name.
        if (table == null) {
            throw new IllegalArgumentException(type.getName() + " has no @Table");
        }
        info = new TableInfo(table.name(), table.id());
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    field.setAccessible(true);
                    info.columns.put(field, column.name().isEmpty() ? field.getName() : column.name());
                }
            }
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(info.name).append(" (")
                .append(info.idName).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<Field, String> e : info.columns.entrySet()) {
            Column column = e.getKey().getAnnotation(Column.class);
            sql.append(", ").append(e.getValue()).append(' ').append(sqlType(e.getKey().getType()));
            if (column.notNull()) sql.append(" NOT NULL");
            if (column.unique()) sql.append(" UNIQUE");
        }
        SQLiteDatabase db = database();
        db.execSQL(sql.append(')').toString());
        for (Map.Entry<Field, String> e : info.columns.entrySet()) {
            if (e.getKey().getAnnotation(Column.class).index()) {
                db.execSQL("CREATE INDEX IF NOT EXISTS index_" + info.name + "_" + e.getValue()
                        + " ON " + info.name + " (" + e.getValue() + ")");
            }
        }
        TABLES.put(type, info);
        return info;
    }

    private static synchronized TypeSerializer serializer(Class<?> type) {
        return SERIALIZERS.get(type);
    }

    private static String sqlType(Class<?> type) {
        TypeSerializer serializer = serializer(type);
        if (serializer != null) {
            type = serializer.getSerializedType();
        }
        if (type == String.class || Enum.class.isAssignableFrom(type)) return "TEXT";
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) return "REAL";
        if (type == byte[].class) return "BLOB";
        return "INTEGER";
    }

    /** A field's value as it goes into its column (or into a query argument). */
    public static Object toColumn(Object value) {
        if (value == null) return null;
        TypeSerializer serializer = serializer(value.getClass());
        if (serializer != null) value = serializer.serialize(value);
        if (value instanceof Boolean) return (Boolean) value ? 1L : 0L;
        if (value instanceof Date) return ((Date) value).getTime();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Model) return ((Model) value).getId();
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof Character) return value.toString();
        return value;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object fromCursor(Cursor cursor, int index, Class<?> type) {
        TypeSerializer serializer = serializer(type);
        Class<?> stored = serializer != null ? serializer.getSerializedType() : type;
        Object value;
        if (cursor.isNull(index)) {
            value = null;
        } else if (stored == String.class || Enum.class.isAssignableFrom(stored) || stored == Character.class || stored == char.class) {
            value = cursor.getString(index);
            if (Enum.class.isAssignableFrom(stored)) value = Enum.valueOf((Class<Enum>) stored, (String) value);
            else if (stored == Character.class || stored == char.class) value = ((String) value).charAt(0);
        } else if (stored == int.class || stored == Integer.class) value = cursor.getInt(index);
        else if (stored == long.class || stored == Long.class) value = cursor.getLong(index);
        else if (stored == short.class || stored == Short.class) value = cursor.getShort(index);
        else if (stored == byte.class || stored == Byte.class) value = (byte) cursor.getInt(index);
        else if (stored == double.class || stored == Double.class) value = cursor.getDouble(index);
        else if (stored == float.class || stored == Float.class) value = cursor.getFloat(index);
        else if (stored == boolean.class || stored == Boolean.class) value = cursor.getInt(index) != 0;
        else if (stored == byte[].class) value = cursor.getBlob(index);
        else if (Date.class.isAssignableFrom(stored)) value = new Date(cursor.getLong(index));
        else if (Model.class.isAssignableFrom(stored)) {
            // Each load queries again for every referenced model, unlike ActiveAndroid, which
            // reuses its cached instance.
            value = new Select().from((Class<? extends Model>) stored).where(tableInfo(stored).idName + " = ?", cursor.getLong(index)).executeSingle();
        } else value = cursor.getString(index);
        if (serializer != null) value = serializer.deserialize(value);
        return value;
    }

    public static String tableName(Class<?> type) {
        return tableInfo(type).name;
    }
}
