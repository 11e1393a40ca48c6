/*
 * Declares a type with no fields or methods.
 */
package com.nortevio.data;

public class News {
}
