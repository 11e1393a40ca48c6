package com.nortevio.jd.ui.chat.event;

/**
 * 更新CSR服务信息
 */
public class UpdateCsrEvent {
}
