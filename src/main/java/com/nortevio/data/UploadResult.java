/*
 * Upload response fields; code is a string, with constants for "1" and "0".
 */
package com.nortevio.data;

public class UploadResult {
    public static final String SUCCESS_CODE = "1";
    public static final String FAILED_CODE = "0";
    public String errorMsg;
    public String uniqueName;
    public String code;
}
