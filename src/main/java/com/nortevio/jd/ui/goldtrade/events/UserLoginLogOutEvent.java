package com.nortevio.jd.ui.goldtrade.events;

/**
 * Desc: 用户登出的通知事件
 */
public class UserLoginLogOutEvent {
}
