/*
 * Carries an isShown flag, set by the constructor in a public field.
 */
package com.nortevio.jd.ui.expert.event;

/**
 * 键盘的显示和隐藏
 */
public class KeyBoardEvent {

    public boolean isShown;

    public KeyBoardEvent(boolean isShown) {
        this.isShown = isShown;
    }
}
