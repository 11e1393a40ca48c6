/*
 * Holds one public flag, needLogout, and nothing else.
 */
package com.nortevio.data;

public class CheckUserResult {
    public boolean needLogout;
}
