/* Stand-in for ActiveAndroid's Select: "SELECT columns" (all by default), continued by from(). */
package com.activeandroid.query;

import android.text.TextUtils;

import com.activeandroid.Model;

public final class Select implements Sqlable {
    private final String[] columns;

    public Select() {
        this(new String[0]);
    }

    public Select(String... columns) {
        this.columns = columns;
    }

    public From from(Class<? extends Model> table) {
        return new From(table, this);
    }

    @Override
    public String toSql() {
        return "SELECT " + (columns.length == 0 ? "*" : TextUtils.join(", ", columns)) + " ";
    }
}
