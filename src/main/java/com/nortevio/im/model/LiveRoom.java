package com.nortevio.im.model;

import com.nortevio.data.Jsonable;
import com.google.gson.Gson;

/**
 * Body of LIVE_ROOM_CHAT_ENTER / LIVE_ROOM_CHAT_LEAVE: the live room (as the HTTP API describes it)
 * whose hall chat is joined or left.
 */
public class LiveRoom extends com.nortevio.data.LiveRoom implements Jsonable {

    public LiveRoom(long roomId) {
        this.id = roomId;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }
}
