/* Stand-in for ActiveAndroid's entry point (com.activeandroid.ActiveAndroid): opens the SQLite database of a Configuration and runs transactions on it. */
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {
    private ActiveAndroid() {
    }

    public static void initialize(Configuration configuration) {
        Registry.initialize(configuration);
    }

    /** Closes the database and forgets the configuration. */
    public static void dispose() {
        Registry.dispose();
    }

    public static SQLiteDatabase getDatabase() {
        return Registry.database();
    }

    public static void beginTransaction() {
        Registry.database().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        Registry.database().setTransactionSuccessful();
    }

    public static void endTransaction() {
        Registry.database().endTransaction();
    }

    public static void execSQL(String sql) {
        Registry.database().execSQL(sql);
    }
}
