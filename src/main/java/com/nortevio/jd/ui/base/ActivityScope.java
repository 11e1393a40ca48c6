/*
 * Declares a runtime-retained javax.inject scope annotation; bindings marked with it share one
 * instance within a component of the same scope.
 */
package com.nortevio.jd.ui.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
