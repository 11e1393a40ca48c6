/*
 * Keeps the followed live room id, record id and save time in shared preferences, and decides when
 * to refresh them from getFollowedRoom. handler serves the cached values synchronously when both
 * ids are stored and were saved today. Otherwise, or when forced, it fetches, with results
 * delivered on the main thread, and caches only the first room in the result. A fetch without a
 * callback posts LiveRoomChangedEvent when the cached room or record changes.
 */
package com.nortevio.jd.ui.expert;

import android.content.Context;
import android.util.Log;

import com.nortevio.data.LiveRoom;
import com.nortevio.jd.ui.expert.event.LiveRoomChangedEvent;
import com.nortevio.jd.utils.Util;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.tools.BusProvider;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;

import org.joda.time.LocalDate;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 缓存房间
 */
public class LiveRoomStrategy {
    private static final String TAG = "LiveRoomStrategy";

    /**
     * Work runs on the io scheduler and callbacks on the main thread. In onNext the preferences
     * are updated before the callback sees the data, so callers reading room_id in onCompleted get
     * the new value.
     */
    private static Subscription fetchLiveRoom(final Context context, final CallBack callBack) {
        return ApiFactory.getJryApi().getFollowedRoom()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ArrayList<LiveRoom>>() {
                    @Override
                    public void onCompleted() {
                        if (callBack != null) {
                            callBack.onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            callBack.onError();
                        }
                    }

                    @Override
                    public void onNext(ArrayList<LiveRoom> data) {
                        // A null or empty list clears the cache through Util.clearLiveRoom.
                        // Otherwise only element 0 is compared, and a difference in either id
                        // rewrites all three keys.
                        if (data == null || data.size() <= 0) {
                            Util.clearLiveRoom(context);
                        } else if (data.get(0).getId() != SharedPreferenceUtil.getSharedPreference(context).getLong("room_id", 0) || data.get(0).getLastRecordId() != SharedPreferenceUtil.getSharedPreference(context).getLong("record_id", 0)) {
                            //房间或记录变化时更新缓存
                            long oldRoomId = SharedPreferenceUtil.getSharedPreference(context).getLong("room_id", 0);
                            SharedPreferenceUtil.saveLong(context, "room_id", data.get(0).getId());
                            SharedPreferenceUtil.saveLong(context, "record_id", data.get(0).getLastRecordId());
                            SharedPreferenceUtil.saveLong(context, "room_time", System.currentTimeMillis());
                            // Only the callback-less background fetch announces the change on the
                            // bus; callers with a callback learn of it through onNext.
                            if (callBack == null) {
                                BusProvider.getInstance().post(new LiveRoomChangedEvent(oldRoomId, data.get(0).getId()));
                            }
                            Log.d(TAG,"-----------roomid:" + data.get(0).getId() + ", recordid:" + data.get(0).getLastRecordId());
                        }
                        if (callBack != null) {
                            callBack.onNext(data, false);
                        }
                    }
                });
    }

    public static Subscription handler(Context context, CallBack callBack, boolean forceToFetchInBackground) {
        return handler(context, callBack, forceToFetchInBackground, false);
    }

    /**
     * Returns null on the cached path, so callers must null-check before unsubscribing. With no
     * callback and nothing to fetch, the call does nothing. With forceToFetchInBackground, cached
     * data is delivered first and a silent refresh follows whose subscription is not returned.
     */
    public static Subscription handler(final Context context, final CallBack callBack, boolean forceToFetchInBackground, boolean isForced) {
        if (isShouldFetchLiveRoom(context) || isForced) {
            return fetchLiveRoom(context, callBack);
        } else if (callBack != null) {
            // Cached results pass null data with fromCache true, so callers read the ids from
            // preferences instead.
            callBack.onNext(null, true);
            callBack.onCompleted();

            if (forceToFetchInBackground) {
                fetchLiveRoom(context);
            }
        }
        return null;
    }

    public static Subscription handler(Context context, CallBack callBack) {
        return handler(context, callBack, false, false);
    }

    private static Subscription fetchLiveRoom(final Context context) {
        return fetchLiveRoom(context, null);
    }


    /**
     * Compares calendar days in the default time zone, not elapsed hours. A time saved at 23:50
     * and checked at 00:10 counts as changed, while 00:01 and 23:59 of the same day do not. A
     * missing room_time (0) also counts as changed.
     */
    private static boolean isDayChanged(final Context context) {
        boolean changed = true;
        long old = SharedPreferenceUtil.getSharedPreference(context).getLong("room_time", 0);

        if (old != 0) {
            long current = System.currentTimeMillis();
            LocalDate currentDate = new LocalDate(current);
            LocalDate oldDate = new LocalDate(old);

            changed = !currentDate.equals(oldDate);
        }
        return changed;
    }

    private static boolean isShouldFetchLiveRoom(final Context context) {
        return !hasLiveRoom(context) || isDayChanged(context);
    }

    /**
     * Both ids must be non-zero. A stored room with record id 0 is treated as no room and forces a
     * fetch.
     */
    private static boolean hasLiveRoom(final Context context) {
        return SharedPreferenceUtil.getSharedPreference(context).getLong("room_id", 0) != 0 && SharedPreferenceUtil.getSharedPreference(context).getLong("record_id", 0) != 0;
    }


    public interface CallBack {
        void onCompleted();

        void onError();

        void onNext(ArrayList<LiveRoom> data, boolean fromCache);
    }

}
