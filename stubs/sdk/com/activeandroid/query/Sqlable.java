/* Stand-in for ActiveAndroid's Sqlable: a query part that renders as SQL. */
package com.activeandroid.query;

public interface Sqlable {
    String toSql();
}
