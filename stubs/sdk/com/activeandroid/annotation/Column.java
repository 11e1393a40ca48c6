/* Stand-in for ActiveAndroid's @Column (com.activeandroid.annotation.Column): a Model field kept in a column. */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /** Column name; the field's name when empty. */
    String name() default "";

    boolean index() default false;

    boolean notNull() default false;

    boolean unique() default false;
}
