/*
 * Enum of request codes, one for each route into login.
 */
package com.nortevio.data;

/**
 * 请求值
 */
public enum RequestCodeType {
    LIVE_TO_LOGIN,
    INVESTMENT_HALL_TO_LOGIN,
}
