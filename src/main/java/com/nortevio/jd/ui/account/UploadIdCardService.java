/*
 * Uploads a local ID-card photo as a multipart request with Ion and reports the outcome to one
 * listener. The constructor copies the page type and the channel, tgSportId and tgRefId values out
 * of the Navigation's JSON data. upload puts the channel into the upload URL, sends the two ids
 * with the file, and parses the string reply with Gson. Every outcome goes through the private
 * onSuccess, onError and onProgress helpers, which reach the listener through a WeakReference.
 * setListener should be called before upload, and cancelTask stops the request kept in future.
 */
package com.nortevio.jd.ui.account;

import android.content.Context;
import android.util.Log;

import com.nortevio.data.UploadResult;
import com.nortevio.jd.ui.webview.Navigation;
import com.nortevio.jd.ui.webview.NavigationPlace;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.koushikdutta.ion.builder.Builders;
import com.belromex.library.provider.pageConfig.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONException;

public class UploadIdCardService {
    private static final String TAG = "UploadIdentityCard";

    public interface UploadListener {
        public void onSuccess(NavigationPlace type, UploadResult result);

        public void onError(NavigationPlace type, String errorMsg);

        public void onProgress(long current, long total);
    }

    /**
     * Decides which form field name the upload uses, and is passed back on every callback so one
     * listener can tell front and back uploads apart.
     */
    private NavigationPlace type;

    private String channel;
    private String tgSportId;
    private String tgRefId;

    /**
     * Held weakly so a pending upload does not keep the listener alive; removeListener drops it
     * entirely, after which every event is ignored.
     */
    private WeakReference<UploadListener> listener;
    private Future future;

    /**
     * If a key is missing, getString throws, the trace is printed and that field and any read
     * after it stay null; e.g. a missing tgSportId leaves both tgSportId and tgRefId null.
     */
    public UploadIdCardService(Navigation navigation) {
        this.type = navigation.type;
        try {
            this.channel = navigation.data.getString("channel");
            this.tgSportId = navigation.data.getString("tgSportId");
            this.tgRefId = navigation.data.getString("tgRefId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setListener(UploadListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public void removeListener() {
        this.listener = null;
    }

    /**
     * Acts only once upload has stored a future that is not already cancelled; before any upload
     * it does nothing.
     */
    public void cancelTask() {
        if (future != null && !future.isCancelled()) {
            future.cancel();
        }
    }

    public void upload(Context context, String filePath) {
        File file = new File(filePath);
        // A missing file is reported to the listener at once, before any request is built.
        if (!file.exists()) {
            onError("文件不存在");
            return;
        }
        // Any type other than IdCardFront, including null, is sent under certPhoto2.
        String uploadName = type == NavigationPlace.IdCardFront ? "certPhoto1" : "certPhoto2";
        String url = PageDomain.get(PageDomainType.UPLOAD_ID_CARD_PAGE);
        url = url.replace("{channel}", channel);
        // The timeout of 120000 ms is two minutes; upload progress is forwarded to the listener
        // through onProgress.
        future = Ion.with(context)
                .load(url)
                .setLogging(TAG, Log.DEBUG)
                .setTimeout(120000)
                .uploadProgress(new ProgressCallback() {
                    @Override
                    public void onProgress(long downloaded, long total) {
                        UploadIdCardService.this.onProgress(downloaded, total);
                    }
                })
                .setMultipartParameter("uploadName", uploadName)
                .setMultipartParameter("tgSportId", tgSportId)
                .setMultipartParameter("tgRefId", tgRefId)
                .setMultipartFile("attachment", file)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e != null) {
                            Log.e(TAG, "upload identity card error", e);
                            onError("系统异常");
                        } else {
                            UploadResult uploadResult = null;
                            try {
                                // Gson returns null for an empty reply, so an empty body and a
                                // parse failure both reach the null check below and are reported
                                // the same way.
                                uploadResult = new Gson().fromJson(result, UploadResult.class);
                            } catch (JsonParseException ex) {
                                Log.e(TAG, "upload identity card parse error", ex);
                            }
                            if (uploadResult == null || uploadResult.code == null) {
                                onError("系统异常");
                            } else if (uploadResult.code.equals("1")) {
                                onSuccess(uploadResult);
                            } else {
                                onError(uploadResult.errorMsg);
                            }
                        }
                    }
                });
    }

    private void onSuccess(UploadResult uploadResult) {
        // The listener is null when it was never set or was removed, and get() returns null once
        // the referent has been collected; in both cases the event is dropped.
        UploadListener target = listener != null ? listener.get() : null;
        if (target != null) {
            target.onSuccess(type, uploadResult);
        }
    }

    private void onError(String errorMsg) {
        UploadListener target = listener != null ? listener.get() : null;
        if (target != null) {
            target.onError(type, errorMsg);
        }
    }

    private void onProgress(long downloaded, long total) {
        UploadListener target = listener != null ? listener.get() : null;
        if (target != null) {
            target.onProgress(downloaded,total);
        }
    }
}
