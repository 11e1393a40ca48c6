package com.nortevio.trade.model.result;

/**
 * 注销
 */
public class SignOutResult {
}
