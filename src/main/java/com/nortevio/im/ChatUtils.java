/*
 * Keeps the current CSR record and a chat-guide flag in SharedPreferences, and turns notice
 * history into Message objects. The CSR lives in a static field backed by a JSON string under
 * KEY_CSR_INFO. cacheCsr writes both, getCsr loads the field lazily from preferences,
 * updateCsrStatus edits the cached copy and writes it back, and clearCsr removes both.
 */
package com.nortevio.im;

import android.content.Context;

import com.nortevio.data.NoticeHistoryResult;
import com.nortevio.im.model.Csr;
import com.nortevio.im.model.Message;
import com.nortevio.persistence.SharedPreferenceUtil;

import java.util.Date;

public class ChatUtils {
    public static final String KEY_CSR_INFO = "csr_info";
    public static final String KEY_CHAT_GUIDE_SHOWED = "chat_guide_showed";

    /**
     * In-memory copy shared across the process; null means it is not loaded yet or has been
     * cleared.
     */
    private static Csr csr = null;

    public static void cacheCsr(Context context, Csr csrInfo){
        csr = csrInfo;
        String info = csrInfo == null ? null : csrInfo.toJson();
        // commit writes synchronously; a null csrInfo stores a null string under the key.
        SharedPreferenceUtil.getSharedPreference(context).edit().putString(KEY_CSR_INFO, info).commit();
    }

    public static void clearCsr(Context context){
        SharedPreferenceUtil.getSharedPreference(context).edit().remove(KEY_CSR_INFO).commit();
        csr = null;
    }

    public static void updateCsrStatus(Context context, Csr.Status status){
        Csr csr = getCsr(context);
        if (csr != null){
            csr.setStatus(status);
            cacheCsr(context, csr);
        }
    }

    public static Csr getCsr(Context context){
        // Loads only when nothing is cached and the key exists, so after clearCsr the result stays
        // null until cacheCsr runs again.
        if (csr == null && SharedPreferenceUtil.getSharedPreference(context).contains(KEY_CSR_INFO)){
            csr = Csr.fromJson(SharedPreferenceUtil.getSharedPreference(context).getString(KEY_CSR_INFO, ""));
        }
        return csr;
    }

    /**
     * 投资者顾问的ID
     */
    public static String getCsrIdString(Context context){
        Csr csr = getCsr(context);
        // Empty string when no CSR is known.
        return csr == null ? "" : String.valueOf(csr.getId());
    }



    public static boolean shouldShowGuide(Context context){
        // Returns true until guideShowed has run once.
        return !SharedPreferenceUtil.getSharedPreference(context).getBoolean(KEY_CHAT_GUIDE_SHOWED, false);
    }

    public static void guideShowed(Context context){
        SharedPreferenceUtil.getSharedPreference(context).edit().putBoolean(KEY_CHAT_GUIDE_SHOWED, true).commit();
    }


    /**
     * NoticeHistoryResult to Message
     */
    public static Message convertNotificationToMessage(NoticeHistoryResult notice){
        // Only content, type, createdAt and clientId are set; sendStatus and owner stay unset
        // until the message is saved.
        Message message = new Message();
        message.setContent(notice.content);
        message.setType(Message.MessageType.fromValue(notice.type));
        // createTime must be a numeric millisecond string; anything else, including null, makes
        // Long.parseLong throw NumberFormatException.
        message.setCreatedAt(new Date(Long.parseLong(notice.createTime)));
        message.setClientId(notice.getClientId());
        return message;
    }
}
