/* Stand-in for the Easemob chat SDK 2.x (com.easemob): a command body (an action name, not shown to the user). */
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {
    public String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }
}
