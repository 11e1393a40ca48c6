/*
 * Empty marker interface that declares no methods.
 */
package com.nortevio.jd.ui.base;

public interface ABInteractor {}
