package com.nortevio.data;

import java.util.ArrayList;

public class ChatResult {
    /** The largest chat id the server has for the record. */
    public long readId;
    public ArrayList<Chat> chatlist;

    public ArrayList<Chat> getChatlist() {
        return chatlist;
    }
}
