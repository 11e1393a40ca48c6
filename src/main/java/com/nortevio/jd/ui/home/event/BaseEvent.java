/*
 * Shared field set of the home event types. The subclasses' fromJson methods fill it from JSON
 * with Gson, and toJson turns it back into JSON. Gson serializes the runtime object, so subclass
 * fields are included as well.
 */
package com.nortevio.jd.ui.home.event;

import com.nortevio.data.Jsonable;
import com.google.gson.Gson;

public class BaseEvent implements Jsonable {

    public long id;

    public long createTime;

    public long updateTime;

    public long publishTimeMs;

    public long authorId;

    public String authorName;

    public String title;

    public String subTitle;

    public String introduction;

    public String content;

    public String state;

    public int pv;

    public int uv;

    public int messageType;

    public String category;

    public boolean important;

    public boolean top;
    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }
}
