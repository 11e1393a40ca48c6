/*
 * Holds one at-top flag, set by the constructor and changeable later through setAtTop, so the
 * default of true never survives construction.
 */
package com.nortevio.jd.ui.home.ottoEvent;

public class MessageListScrollEvent {
    private boolean isAtTop = true;

    public MessageListScrollEvent(boolean isAtTop) {
        this.isAtTop = isAtTop;
    }

    public boolean isAtTop() {
        return isAtTop;
    }

    public void setAtTop(boolean atTop) {
        isAtTop = atTop;
    }
}
