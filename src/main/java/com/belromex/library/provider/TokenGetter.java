package com.belromex.library.provider;

/**
 * Gives the logged-in user's token, or null when there is none.
 */
public interface TokenGetter {
    String get();
}
