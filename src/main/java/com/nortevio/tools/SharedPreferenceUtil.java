package com.nortevio.tools;

/**
 * Same preference file and methods as com.nortevio.persistence.SharedPreferenceUtil.
 */
public class SharedPreferenceUtil extends com.nortevio.persistence.SharedPreferenceUtil {
}
