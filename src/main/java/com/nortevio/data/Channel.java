/*
 * Declares an empty class with no fields or methods.
 */
package com.nortevio.data;

public class Channel {
}
