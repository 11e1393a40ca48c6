package com.nortevio.jd.ui.webview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A web page's request to go to a place in the app, with the data that place needs:
 * {"place": "IdCardFront", "data": {"channel": ..., "tgSportId": ..., "tgRefId": ...}}.
 */
public class Navigation {
    public NavigationPlace type;
    public JSONObject data;

    public static Navigation fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Navigation navigation = new Navigation();
        try {
            navigation.type = NavigationPlace.valueOf(object.getString("place"));
        } catch (IllegalArgumentException e) {
            throw new JSONException("unknown place " + object.getString("place"));
        }
        navigation.data = object.optJSONObject("data");
        if (navigation.data == null) {
            navigation.data = new JSONObject();
        }
        return navigation;
    }
}
