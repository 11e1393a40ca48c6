/*
 * Declares a method annotation, kept at runtime so reflection can read it, whose one value is a
 * view id resource.
 */
package com.nortevio.jd.widgets.titlebar;

import android.support.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnTitleLeftClick {
    @IdRes int value();
}
