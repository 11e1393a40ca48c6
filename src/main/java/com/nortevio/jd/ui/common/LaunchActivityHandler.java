/*
 * Decides when to show a stored top message of type ACTIVITY, and announces it on the event bus.
 * loadLaunchActivity fetches the message, stores it in shared preferences with a show count, and
 * preloads its image with Picasso. Once the bitmap arrives, launch checks for a registered visible
 * fragment and the stored count, then posts a LaunchActivityEvent. The flags hasFreshMessage and
 * isPreLoadedImage, together with the stored count, link these calls.
 */
package com.nortevio.jd.ui.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.nortevio.data.TopMessage;
import com.nortevio.data.e.TopMessageType;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.belromex.library.provider.ApiFactory;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LaunchActivityHandler {
    private Context context;
    private Fragment fragment;
    private SharedPreferences sharedPreferences;
    /**
     * Created lazily by getInstance; the Context passed on the first call is kept, and later
     * arguments are ignored.
     */
    private static LaunchActivityHandler launchActivityHandler;
    private Handler handler;
    /**
     * Set when a fetch delivers a message and cleared by each show, so every show needs a new
     * fetch first.
     */
    private boolean hasFreshMessage;
    private boolean isPreLoadedImage;//预加载是否完毕
    // Picasso holds a Target weakly: kept here, so that a collection does not drop the load's callback
    private Target imageTarget;

    private LaunchActivityHandler() {
        hasFreshMessage = false;
        // A Handler made with no looper argument binds to the looper of the thread that first
        // calls getInstance, and launch posts its event through it.
        handler = new Handler();
        isPreLoadedImage = false;
    }

    public static LaunchActivityHandler getInstance(Context context) {
        if (launchActivityHandler == null) {
            synchronized (LaunchActivityHandler.class) {
                if (launchActivityHandler == null) {
                    launchActivityHandler = new LaunchActivityHandler();
                    launchActivityHandler.context = context;
                    // The preferences file is private and named after the package; it holds the
                    // keys launch_activity and launch_activity_times.
                    launchActivityHandler.sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                }
            }
        }
        return launchActivityHandler;
    }

    public void register(Fragment fragment) {
        this.fragment = fragment;
    }


    public void unregister() {
        this.fragment = null;
    }

    /**
     * Shows the stored message at most twice. The count is bumped before posting, and
     * hasFreshMessage is cleared so another show waits for a fresh load.
     */
    public void launch() {
        if (isShouldShowLaunchActivity()) {
            hasFreshMessage = false;
            markLaunchActivity();
            final TopMessage topMessage = get();
            // The 10 ms delay posts the event on a later turn of the handler's loop, not inside
            // the current call.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BusProvider.getInstance().post(new LaunchActivityEvent(topMessage));
                }
            }, 10L);
        }
    }


    public void loadLaunchActivity() {
        // Requests the message for the current user's type on an IO thread; observeOn makes the
        // callbacks below run on the main thread.
        ApiFactory.getMobileServiceApi().getTopMessage(UserHelper.getInstance(context).getUser().getUserType())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<TopMessage>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and the stored message and both flags stay as
                        // they were.
                        Log.i("LaunchActivityHandler", "loadLaunchActivity -- " + e.getMessage());
                    }

                    // Saving before setting hasFreshMessage means the message is stored by the time
                    // launch() runs after the image arrives.
                    @Override
                    public void onNext(TopMessage topMessage) {
                        save(topMessage);
                        hasFreshMessage = true;
                        preLoadImage(topMessage);
                    }
                });
    }

    private void preLoadImage(TopMessage topMessage) {
        // Only ACTIVITY messages with a non-empty image URL start a load; any other message leaves
        // isPreLoadedImage unchanged.
        if (topMessage != null && topMessage.getType() == TopMessageType.ACTIVITY
                && !TextUtils.isEmpty(topMessage.getImgUrl())) {
            Picasso.with(context).load(topMessage.getImgUrl()).into(imageTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    isPreLoadedImage = true;
                    // With the flag now true, launch's check can pass, so a show can follow as
                    // soon as the image has loaded.
                    launch();
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    // The flag stays false after a failure, so the next check in
                    // isShouldShowLaunchActivity starts another preload.
                    isPreLoadedImage = false;
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });
        }
    }

    private void save(TopMessage topMessage) {
        if (topMessage.getType() == TopMessageType.ACTIVITY) {
            TopMessage oldTopMessge = get();
            // If the stored message has the same id, its show count is kept; if nothing is stored
            // or the id differs, the message is replaced and the count reset to 0.
            if (oldTopMessge == null || (oldTopMessge.getId() != topMessage.getId())) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("launch_activity", new Gson().toJson(topMessage));
                editor.putInt("launch_activity_times", 0);
                // commit writes synchronously, so a get() right after this sees the new message.
                editor.commit();
            }
        }
    }

    private int getLaunchTimes() {
        return sharedPreferences.getInt("launch_activity_times", 0);
    }

    private TopMessage get() {
        String activity = sharedPreferences.getString("launch_activity", "");
        // A missing or empty entry means nothing is stored and is reported as null.
        if (TextUtils.isEmpty(activity)) {
            return null;
        }
        return new Gson().fromJson(activity, TopMessage.class);
    }

    /**
     * Requires a visible registered fragment, a fresh load (hasFreshMessage), fewer than 2 shows,
     * a stored non-NONE message and a preloaded image. If the image isn't ready, this starts a
     * preload and returns false.
     */
    private boolean isShouldShowLaunchActivity() {
        if (fragment == null || fragment.isHidden()) {
            return false;
        }
        // Example: a new message is saved with count 0, the first show raises it to 1 and the
        // second to 2, after which 2 < 2 fails until a different id arrives or clearLaunchActivity
        // runs.
        if (hasFreshMessage && getLaunchTimes() < 2) {
            TopMessage topMessage = get();
            if (topMessage != null && topMessage.getType() != TopMessageType.NONE) {
                if (!isPreLoadedImage) {
                    preLoadImage(topMessage);
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    private void markLaunchActivity() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Read-modify-write of the count; launch calls this before posting, so the count rises
        // whether or not the event is handled.
        editor.putInt("launch_activity_times", getLaunchTimes() + 1);
        editor.commit();
    }

    /**
     * With both keys removed, get() returns null and the count reads as 0, so the next ACTIVITY
     * message fetched is saved as new.
     */
    public void clearLaunchActivity() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("launch_activity");
        editor.remove("launch_activity_times");
        editor.commit();
    }

    /**
     * Carries the message read from preferences at the moment launch decided to show it.
     */
    public static class LaunchActivityEvent {
        public TopMessage topMessage;

        public LaunchActivityEvent(TopMessage topMessage) {
            this.topMessage = topMessage;
        }
    }
}
