package com.nortevio.data;

/**
 * Envelope of the JRY API: success flag, message, payload (datas), an error code and an int result.
 */
public class Result<T> {
    public boolean success;
    public String msg;
    public T datas;
    public String code;
    public int result;

    public boolean isSucces() {
        return success;
    }
}
