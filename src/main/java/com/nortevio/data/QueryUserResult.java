/*
 * Holds a single public string, mobileMask, and has no logic.
 */
package com.nortevio.data;

public class QueryUserResult {
    public String mobileMask;
}
