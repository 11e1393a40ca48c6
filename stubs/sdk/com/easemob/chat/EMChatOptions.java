/* Stand-in for the Easemob chat SDK 2.x (com.easemob): chat options. */
package com.easemob.chat;

public class EMChatOptions {
    private boolean deleteMessagesAsExitGroup = true;

    public void setDeleteMessagesAsExitGroup(boolean delete) {
        deleteMessagesAsExitGroup = delete;
    }

    public boolean isDeleteMessagesAsExitGroup() {
        return deleteMessagesAsExitGroup;
    }
}
