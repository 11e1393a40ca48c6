/* Stand-in for ActiveAndroid's Update: "UPDATE table SET clause [WHERE clause]", values bound as parameters. */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Update implements Sqlable {
    private final Class<? extends Model> type;

    public Update(Class<? extends Model> table) {
        type = table;
    }

    public Set set(String set, Object... args) {
        return new Set(this, set, args);
    }

    Class<? extends Model> getType() {
        return type;
    }

    @Override
    public String toSql() {
        return "UPDATE " + From.tableName(type) + " ";
    }

    public static final class Set implements Sqlable {
        private final Update update;
        private final String set;
        private String where;
        private final List<Object> args = new ArrayList<>();

        Set(Update update, String set, Object... args) {
            this.update = update;
            this.set = set;
            this.args.addAll(Arrays.asList(args));
        }

        public Set where(String where, Object... args) {
            this.where = where;
            this.args.addAll(Arrays.asList(args));
            return this;
        }

        @Override
        public String toSql() {
            return update.toSql() + "SET " + set + (where == null ? "" : " WHERE " + where);
        }

        public void execute() {
            // Runs the update without notifying content observers, unlike ActiveAndroid's
            // Set.execute.
            ActiveAndroid.getDatabase().execSQL(toSql(), From.bindable(args));
        }
    }
}
