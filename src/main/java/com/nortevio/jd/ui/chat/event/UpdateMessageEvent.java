package com.nortevio.jd.ui.chat.event;

/**
 * 更新message信息
 */
public class UpdateMessageEvent {
}
