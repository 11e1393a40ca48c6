/*
 * Declares the DotTextView class, which has no fields or methods.
 */
package com.nortevio.jd.widgets;

public class DotTextView {
}
