/*
 * Empty marker class whose only information is its type.
 */
package com.nortevio.jd.ui.home.ottoEvent;

public class CustomQuoteChangeEvent {
}
