/*
 * Drives the chat screen by wiring a ChatActivity to the chat SDK conversation, a ChatAdapter and
 * two RxBus subscriptions, and turns user actions into messages. init must run first: it creates
 * the system services, voice recorder and subscriptions, then calls initHXStaut, which loads the
 * conversation and builds the adapter only when the SDK is logged in and the intent carries a
 * service id. Outgoing text, image and voice messages all pass through addExt, which stamps the
 * current customer and service ids. Each message is then added to the conversation, saved, and
 * shown by moving the adapter to its last row. SDK and bus events refresh the list on the UI
 * thread, and the lifecycle methods register and release the listener, wake lock, player and
 * recorder.
 */
package com.nortevio.jd.ui.chat.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.nortevio.data.crm.CustomerResponse;
import com.nortevio.jd.R;
import com.nortevio.jd.global.JDApplication;
import com.nortevio.jd.ui.base.ABBasePresenter;
import com.nortevio.jd.ui.chat.adapter.ChatAdapter;
import com.nortevio.jd.ui.chat.event.ConnectedEvent;
import com.nortevio.jd.ui.chat.event.UpdateMessageEvent;
import com.nortevio.jd.ui.chat.helper.ChatHelper;
import com.nortevio.jd.ui.chat.helper.ChatMobClickHelper;
import com.nortevio.jd.ui.chat.helper.HXSDKHelper;
import com.nortevio.jd.ui.chat.helper.VoicePlayClickListener;
import com.nortevio.jd.ui.chat.ui.ChatActivity;
import com.nortevio.jd.utils.Constants;
import com.nortevio.notification.BadgeEvent;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.DateUtil;
import com.nortevio.tools.FileUtil;
import com.nortevio.tools.RxBus;
import com.nortevio.tools.StringUtils;
import com.nortevio.tools.UserHelper;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.PathUtil;
import com.easemob.util.VoiceRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;

public class ChatPresenter extends ABBasePresenter implements EMEventListener {
    /**
     * Request and result codes shared with the activity; the context menu's result codes 1 to 3
     * are checked before the RESULT_OK branch and never equal Activity.RESULT_OK, which is -1.
     */
    private static final int REQUEST_CODE_EMPTY_HISTORY = 2;
    public static final int REQUEST_CODE_CONTEXT_MENU = 3;
    public static final int REQUEST_CODE_CAMERA = 18;
    public static final int REQUEST_CODE_LOCAL = 19;
    public static final int REQUEST_CODE_COPY_AND_PASTE = 11;

    public static final int RESULT_CODE_COPY = 1;
    public static final int RESULT_CODE_DELETE = 2;
    public static final int RESULT_CODE_OPEN = 3;

    private ChatActivity chatActivity;


    /**
     * Prefix that marks clipboard text as an image path; onActivityResult strips it and sends the
     * rest as a picture file.
     */
    public static final String COPY_IMAGE = "EASEMOBIMG";
    /**
     * File handed to the camera app; it must survive until onActivityResult reads it back for
     * REQUEST_CODE_CAMERA.
     */
    private File cameraFile;
    public String playMsgId;
    /**
     * Paging flags read by refreshList; haveMoreData turns false once a page comes back shorter
     * than pagesize, after which pull-to-refresh only shows the no-more-messages toast.
     */
    private boolean isloading;
    private boolean haveMoreData = true;
    private boolean isLoadingEarlierMessages = false;

    //userId
    private String my_id = "";


    private ChatAdapter chatAdapter;
    /**
     * Both onConversationInit and refreshList ask the database for 20 messages at a time.
     */
    private final int pagesize = 20;
    /**
     * Conversation opened under the id my_service_name; it stays null until onConversationInit
     * runs, so sending and paging rely on the logged-in path of initHXStaut.
     */
    private EMConversation conversation;
    private NotificationManager notificationManager;
    /**
     * Screen-dim wake lock held while a voice message is recorded; ACTION_UP, a failed start and
     * onPause release it.
     */
    private PowerManager.WakeLock wakeLock;
    private ClipboardManager clipboard;
    private Subscription statusSubscription;
    private Subscription messageSubscription;

    /**
     * Fourteen recording-level frames; micImageHandler indexes them by the message's what value,
     * so that value must stay within 0 to 13.
     */
    private Drawable[] micImages;
    public ChatPresenter(ChatActivity chatActivity) {
        super();
        this.chatActivity = chatActivity;
    }

    /**
     * Must be called once before the other methods, because it fills the fields they use. initView
     * runs before initHXStaut so the view exists when the adapter and connection status are pushed
     * into it.
     */
    public void init() {
        //动态申请权限
        if (ContextCompat.checkSelfPermission(chatActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(chatActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are requested together when either one is missing; the answer is
            // not awaited, so setup goes on at once.
            ActivityCompat.requestPermissions(chatActivity, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 0);
        }

        notificationManager = (NotificationManager) chatActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels any pending chat-message notification when the chat screen starts.
        notificationManager.cancel(Constants.NOTIFICATION_ID_CHAT_MESSAGE);
        wakeLock = ((PowerManager) chatActivity.getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "jd_ytx");
        clipboard = (ClipboardManager) chatActivity.getSystemService(Context.CLIPBOARD_SERVICE);

        //录音动画
        micImages = new Drawable[] { chatActivity.getResources().getDrawable(R.drawable.record_animate_01),
                chatActivity.getResources().getDrawable(R.drawable.record_animate_02),
                chatActivity.getResources().getDrawable(R.drawable.record_animate_03),
                chatActivity.getResources().getDrawable(R.drawable.record_animate_04),
                chatActivity.getResources().getDrawable(R.drawable.record_animate_05),
                chatActivity.getResources().getDrawable(R.drawable.record_animate_06),
                chatActivity.getResources().getDrawable(R.drawable.record_animate_07),
                chatActivity.getResources().getDrawable(R.drawable.record_animate_08),
                chatActivity.getResources().getDrawable(R.drawable.record_animate_09),
                chatActivity.getResources().getDrawable(R.drawable.record_animate_10),
                chatActivity.getResources().getDrawable(R.drawable.record_animate_11),
                chatActivity.getResources().getDrawable(R.drawable.record_animate_12),
                chatActivity.getResources().getDrawable(R.drawable.record_animate_13),
                chatActivity.getResources().getDrawable(R.drawable.record_animate_14) };
        //表情列表
        reslist = getExpressionRes(35);

        // micImageHandler is a field initializer, so it already exists here for the recorder to
        // post level updates to.
        voiceRecorder = new VoiceRecorder(micImageHandler);

        //接收状态的改变
        statusSubscription = RxBus.getInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof ConnectedEvent) {
                    chatActivity.refreshStatus((ConnectedEvent) o);
                    if (((ConnectedEvent) o).value == ConnectedEvent.ACCOUNT_CONFLICT || ((ConnectedEvent) o).value == ConnectedEvent.ACCOUNT_DISCONNECTED) {
                        //未登入时弹出dialog
                        chatActivity.showDialogConnect();
                    }
                }
            }
        });

        // Any UpdateMessageEvent on the bus refreshes the list and moves it to the newest message.
        messageSubscription = RxBus.getInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof UpdateMessageEvent) {
                    refreshUIWithNewMessage();
                }
            }
        });

        chatActivity.initView();

        // Runs last because it reads the intent and pushes results into the view set up just
        // above.
        initHXStaut();
    }






    //当前会话客服信息
    private String JD_SGE_ownerCsrId = "";


    /**
     * Picks one of three outcomes. Logged in with a service id: the conversation is loaded, the
     * adapter built and the status set to connected. Logged in with an empty service id: only a
     * retry toast appears, and the conversation and adapter stay null. Not logged in: the status
     * shows disconnected with a failure toast, and refreshUI does nothing unless an adapter
     * already exists.
     */
    public void initHXStaut() {
        if (HXSDKHelper.getInstance().isLogined()) {
            //处于登入环信状态
            JD_SGE_ownerCsrId = chatActivity.getIntent().getStringExtra("my_service_id_key");
            my_id = chatActivity.getIntent().getStringExtra("myid_key");
            if (StringUtils.isEmpty(JD_SGE_ownerCsrId)) {
                //没有自己的客服信息
                chatActivity.showToast(R.string.connect_talk_fail_retry_str);
            } else {
                //有客户信息，则设置这次会话
                onConversationInit();
                // The adapter is built after the conversation is loaded and receives the two ids
                // read above.
                onListViewCreation();
                refreshUI();
                chatActivity.refreshStatus(new ConnectedEvent(ConnectedEvent.ACCOUNT_CONNECTED));

            }
        } else {
            //未登入环信状态
            refreshUI();
            chatActivity.refreshStatus(new ConnectedEvent(ConnectedEvent.ACCOUNT_DISCONNECTED));
            chatActivity.showToast(R.string.connect_talk_fail_str);

        }
    }


    /**
     * Registers or logs in to the chat SDK with the current user's HX id and token; no callback is
     * passed, so the outcome is not handled here.
     */
    public void loginHX() {
        ChatHelper.getInstance(chatActivity).RegisterOrLogin(
                UserHelper.getInstance(chatActivity).getUser().getHXID(),
                UserHelper.getInstance(chatActivity).getToken(), null);
    }

    /**
     * 初始化当前会话并加载消息
     */
    protected void onConversationInit() {
        conversation = EMChatManager.getInstance().getConversation("my_service_name");
        // Everything is marked read on opening, before any history page is loaded.
        conversation.markAllMessagesAsRead();
        final List<EMMessage> msgs = conversation.getAllMessages();
        int msgCount = msgs != null ? msgs.size() : 0;
        // Tops memory up to one page. With 5 messages in memory and 100 in total, 5 < 100 and 5 <
        // 20, so up to 20 older messages are loaded before the first one. With 20 or more in
        // memory, or with everything already in memory, nothing is read.
        if (msgCount < conversation.getAllMsgCount() && msgCount < pagesize) {
            // A null id is passed when memory holds no messages at all.
            String msgId = null;
            if (msgs != null && msgs.size() > 0) {
                msgId = msgs.get(0).getMsgId();
            }
            conversation.loadMoreMsgFromDB(msgId, pagesize);
        }
    }

    /**
     * chats 适配器
     */
    protected void onListViewCreation() {
        // Created only on the successful path of initHXStaut; until then refreshUI and
        // refreshUIWithNewMessage do nothing.
        chatAdapter = new ChatAdapter(chatActivity, my_id, JD_SGE_ownerCsrId);
        chatActivity.initListView(chatAdapter);
    }

    /**
     * The has_new_chat flag is committed as false before the CHAT BadgeEvent is posted, so
     * listeners reading the flag see it cleared.
     */
    public void updateBadge() {
        SharedPreferenceUtil.getSharedPreference(chatActivity).edit().putBoolean("has_new_chat", false).commit();
        BusProvider.getInstance().post(new BadgeEvent(BadgeEvent.BadgeType.CHAT));
    }


    /**
     * 刷新界面
     */

    public void refreshUI(){
        // The null check makes calls made before onListViewCreation harmless, and runOnUiThread
        // lets any thread call this, since the adapter is changed on the UI thread.
        if (chatAdapter != null) {
            chatActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chatAdapter.refresh();
                }
            });
        }
    }



    /**
     * 获取新消息
     */
    public void refreshUIWithNewMessage() {
        // Same guard and threading as refreshUI, but it calls refreshSelectLast instead of
        // refresh.
        if (chatAdapter != null) {
            chatActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chatAdapter.refreshSelectLast();
                }
            });
        }
    }


    public void onStart()    {
        //统计进入页面
        ChatMobClickHelper.onImInPage(chatActivity);
    }

    public void onResume() {
        // Events arrive only between onResume and onStop, where the listener is unregistered.
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage,
                        EMNotifierEvent.Event.EventOfflineMessage,
                        EMNotifierEvent.Event.EventDeliveryAck,
                        EMNotifierEvent.Event.EventReadAck});
        // Redraws on return to pick up messages stored while the listener was off.
        refreshUI();

    }

    public void onPause() {
        // Stops what is tied to the visible screen: the wake lock, any voice playback, and an
        // in-progress recording, which is discarded rather than sent.
        if (wakeLock.isHeld())
            wakeLock.release();
        if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
            // 停止语音播放
            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }

        // Any exception from the recorder is swallowed here, so pausing carries on.
        try {
            // 停止录音
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
                chatActivity.recordingContainerVisibility(View.INVISIBLE);

            }
        } catch (Exception e) {
        }
    }

    public void onStop() {
            EMChatManager.getInstance().unregisterEventListener(this);
            //统计离开页面
        ChatMobClickHelper.onImOut(chatActivity);

    }


    public void onDestroy() {
        // Both subscriptions are created in init, so init must have run or these references are
        // null.
        statusSubscription.unsubscribe();
        messageSubscription.unsubscribe();
    }


    @Override
    public void onEvent(EMNotifierEvent event) {
        // The event data is cast to EMMessage for every event type, but only the command branch
        // reads it.
        EMMessage message = (EMMessage) event.getData();
        switch (event.getEvent()) {
            // A live message refreshes and moves to the last row, while an offline batch only
            // refreshes.
            case EventNewMessage:
                refreshUIWithNewMessage();
                break;
            case EventOfflineMessage:
                refreshUI();
                break;
            case EventNewCMDMessage:
                CmdMessageBody cmdMessageBody = (CmdMessageBody) message.getBody();
                // Only the OWNER_CSR_CHANGED action is handled; any other command action falls
                // through with no effect.
                if (cmdMessageBody.action.equals("OWNER_CSR_CHANGED")) {
                    //接收到这个信息后要重新请求一下更新本地信息
                   ChatHelper.getInstance(chatActivity).getNetMyCsrInfo(new Observer<CustomerResponse>() {
                       @Override
                       public void onCompleted() {
                       }

                       @Override
                       public void onError(Throwable e) {
                           chatActivity.showToast("获取客服失败!");
                       }

                       @Override
                       public void onNext(CustomerResponse customerResponse) {
                           // addExt reads my_id and JD_SGE_ownerCsrId when each message is built,
                           // so messages created after this callback carry the new owner's ids;
                           // the owner's nickname is stored under my_service_name_key.
                           my_id = customerResponse.id + "";
                           JD_SGE_ownerCsrId = "" + customerResponse.properties.getJD_SGE_ownerCsrId();
                           com.nortevio.tools.SharedPreferenceUtil.getSharedPreference(chatActivity).edit().putString("my_service_name_key",customerResponse.properties.getJD_SGE_ownerCsrNickname()).commit();
                       }
                   });
                }
                break;
            default:
                break;
        }
    }


    public ChatAdapter getChatAdapter() {
        return chatAdapter;
    }


    /**
     * Builds resource names ee_1..ee_count; for 35 that is ee_1 to ee_35.
     */
    private List<String> getExpressionRes(int count) {
        List<String> names = new ArrayList<String>();
        for (int x = 1; x <= count; x++) {
            String filename = "ee_" + x;
            names.add(filename);
        }
        return names;
    }

    private List<String> reslist;

    /**
     * Type 1 gives the first 20 names (ee_1 to ee_20) and type 2 the remaining 15 (ee_21 to
     * ee_35); any other type gives none. A delete_expression entry is always appended, so a page
     * holds 21, 16 or 1 items. reslist must already be filled by init.
     */
    public List<String> getExpressionList(int type) {
        List<String> list = new ArrayList<String>();
        if (1 == type) {
            list.addAll(reslist.subList(0, 20));
        } else if (2 == type) {
            list.addAll(reslist.subList(20, reslist.size()));
        }
        list.add("delete_expression");
        return list;
    }

    public void selectPicFromCamera() {
        // Without external storage no capture is started.
        if (!FileUtil.isExitsSdcard()) {
            chatActivity.showToast(R.string.sd_card_does_not_exist);
            return;
        }

        // The file name is the user name plus the current milliseconds with .jpg, placed in the
        // SDK image directory; EXTRA_OUTPUT makes the camera save the full image there for
        // onActivityResult to send.
        cameraFile = new File(PathUtil.getInstance().getImagePath(), UserHelper.getInstance(chatActivity).getUser().getUsername()
                + System.currentTimeMillis() + ".jpg");
        // Creates the image directory if it is missing, so the camera has somewhere to write.
        cameraFile.getParentFile().mkdirs();
        chatActivity.startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                REQUEST_CODE_CAMERA);

    }

    public void selectPicFromLocal() {
        Intent intent;
        // Below KitKat a generic GET_CONTENT for image types is used; from KitKat on, ACTION_PICK
        // on external images. Either result returns as REQUEST_CODE_LOCAL and is resolved by
        // sendPicByUri.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        }
        chatActivity.startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }


    public void onCallClick() {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user places the call
        // and no call permission is needed; NEW_TASK starts it as its own task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        chatActivity.startActivity(intent);


    }

    /**
     * Pull-to-refresh handler that waits one second, then loads one older page only when the first
     * row is visible, no load is marked in progress and more data is expected; otherwise it shows
     * the no-more-messages toast. The refresh indicator is turned off on every path.
     */
    public void refreshList() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (chatActivity.getListView().getFirstVisiblePosition() == 0 && !isloading && haveMoreData) {
                    List<EMMessage> messages;
                    try {
                        // Loads the page before the first row's message; any exception stops the
                        // indicator and returns with the flags unchanged.
                        messages = conversation.loadMoreMsgFromDB(chatAdapter.getItem(0).getMsgId(), pagesize);
                    } catch (Exception e1) {
                        chatActivity.setSwipeRefreshLayout(false);
                        return;
                    }
                    // Example: 7 messages come back, so the list is notified and seeks to row 6,
                    // the newest of the loaded ones just above the old top; 7 is not 20, so no
                    // more data is expected. A full page of 20 keeps haveMoreData true.
                    if (messages.size() > 0) {
                        chatAdapter.notifyDataSetChanged();
                        chatAdapter.refreshSeekTo(messages.size() - 1);
                        if (messages.size() != pagesize) {
                            haveMoreData = false;
                        }
                    } else {
                        haveMoreData = false;
                    }
                    isloading = false;

                } else {
                    chatActivity.showToast(R.string.no_more_messages);
                }
                chatActivity.setSwipeRefreshLayout(false);
            }
        }, 1000);
    }

    /**
     * Stamps routing attributes on each message built by sendText, sendPicture and sendVoice from
     * the current ids, so those ids must be set first. csrId drops every CRM substring, so CRM1024
     * becomes 1024. The receipt my_service_name is the same id the conversation is opened with,
     * and the same message object is returned.
     */
    private EMMessage addExt(EMMessage message) {

        message.setAttribute("originalFrom", "JD.JD-APP.SGE.EASEMOB." + UserHelper.getInstance(chatActivity).getUser().getHXID());
        message.setAttribute("originalTo", "JD.CRM.SGE.EASEMOB." + JD_SGE_ownerCsrId);
        message.setAttribute("cusId", my_id);
        message.setAttribute("csrId", JD_SGE_ownerCsrId.replace("CRM", ""));
        // The timestamp is the current time in milliseconds, written as a decimal string.
        message.setAttribute("timestamp", DateUtil.getNow().getTime() + "");
        message.setChatType(EMMessage.ChatType.Chat);
        message.setReceipt("my_service_name");

        return message;
    }

    /**
     * send text
     *
     * @param content
     */
    public void sendText(String content) {
        // Empty text is ignored: nothing is created and the input box is left as it is.
        if (content.length() > 0) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message = addExt(message);
            TextMessageBody txtBody = new TextMessageBody(content);
            // 设置消息body
            message.addBody(txtBody);
            // The message is added to the conversation and saved before the list refresh, so the
            // new row exists when the adapter moves to the last item.
            conversation.addMessage(message);
            EMChatManager.getInstance().saveMessage(message);
            chatAdapter.refreshSelectLast();
            // Clears the input box and sets RESULT_OK so the activity's caller can tell that
            // something was sent.
            chatActivity.setMessageText("");
            ChatMobClickHelper.onImSend(chatActivity, "txt");
            chatActivity.setResult(Activity.RESULT_OK);

        }

    }

    /**
     * send image
     *
     * @param filePath
     */
    private void sendPicture(final String filePath) {

        // Same steps as sendText with an image body built from the file; the camera and URI
        // callers check that the file exists before calling.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        message = addExt(message);
        ImageMessageBody body = new ImageMessageBody(new File(filePath));
        message.addBody(body);
        conversation.addMessage(message);

        EMChatManager.getInstance().saveMessage(message);
        chatAdapter.refreshSelectLast();
        chatActivity.setResult(Activity.RESULT_OK);

    }

    /**
     * 根据图库图片uri发送图片
     *
     * @param selectedImage
     */
    private void sendPicByUri(Uri selectedImage) {
        // Content URIs resolve through the media DATA column to a file path; a null path or the
        // literal text null counts as no file and shows a toast.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = chatActivity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            if (picturePath == null || picturePath.equals("null")) {
                chatActivity.showToast(R.string.cant_find_pictures);
                return;
            }
            sendPicture(picturePath);
        } else {
            // With no cursor from the resolver, the URI's own path is used as a file path and must
            // exist.
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                chatActivity.showToast(R.string.cant_find_pictures);
                return;

            }
            sendPicture(file.getAbsolutePath());
        }

    }

    /**
     * 发送语音
     *
     * @param filePath
     * @param fileName
     * @param length
     * @param isResend
     */
    private void sendVoice(String filePath, String fileName, String length, boolean isResend) {
        // A missing file returns silently. The length arrives as a string and is parsed back to an
        // int; a non-numeric value lands in the catch and nothing is sent.
        if (!(new File(filePath).exists())) {
            return;
        }
        try {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
            message = addExt(message);
            int len = Integer.parseInt(length);
            VoiceMessageBody body = new VoiceMessageBody(new File(filePath), len);
            message.addBody(body);
            conversation.addMessage(message);
            EMChatManager.getInstance().saveMessage(message);
            chatAdapter.refreshSelectLast();
            chatActivity.setResult(Activity.RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重发消息
     *
     * @param position
     */
    public void resendMessage(int position) {
        // position is a list row: it picks the message and the row to seek to. Setting status to
        // CREATE puts the message back into its initial state before the list refreshes.
        EMMessage msg = conversation.getMessage(position);
        msg.status = EMMessage.Status.CREATE;
        chatAdapter.refreshSeekTo(position);
    }

    private VoiceRecorder voiceRecorder;

    /**
     * Handler() binds to the looper of the thread that constructs the presenter, so frame changes
     * run on that thread.
     */
    private Handler micImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 切换msg切换图片
                chatActivity.setmicImage(micImages[msg.what]);
        }
    };

    /**
     * Touch handler for the hold-to-talk button. Returning true on ACTION_DOWN keeps the later
     * MOVE and UP events coming. Moving above the button (y < 0) swaps the hint, and lifting the
     * finger there discards the recording instead of sending it.
     */
    public boolean onPressToSpeakListen(View v, MotionEvent event) {
        boolean result = true;
        switch ((event.getAction()) ) {
            case MotionEvent.ACTION_DOWN:
                // Without external storage the gesture is refused; returning false also stops
                // further events for this touch.
                if (!FileUtil.isExitsSdcard()) {
                    chatActivity.showToast(R.string.Send_voice_need_sdcard_support);
                    return false;

                }
                try {
                    v.setPressed(true);
                    // The wake lock is held for the whole recording, and any voice that is playing
                    // is stopped before recording starts.
                    wakeLock.acquire();
                    if (VoicePlayClickListener.isPlaying)
                        VoicePlayClickListener.currentPlayListener.stopPlayVoice();

                    chatActivity.recordingContainerVisibility(View.VISIBLE);
                    chatActivity.recordingHintCancelmove();
                    voiceRecorder.startRecording(null, JD_SGE_ownerCsrId, JDApplication.getInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                    v.setPressed(false);
                    if (wakeLock.isHeld())
                        wakeLock.release();
                    if (voiceRecorder != null)
                        voiceRecorder.discardRecording();
                    chatActivity.recordingContainerVisibility(View.INVISIBLE);
                    chatActivity.showToast(R.string.recoding_fail);
                    result = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                chatActivity.recordingContainerVisibility(View.INVISIBLE);
                if (wakeLock.isHeld())
                    wakeLock.release();
                // y is measured relative to the button, so a negative value means the finger was
                // lifted above its top edge.
                if (event.getY() < 0) {

                    // discard the recorded audio.
                    voiceRecorder.discardRecording();

                } else {
                    // stop recording and send voice file
                    try {
                        // stopRecoding returns the length: above 0 sends the file, -1011 shows the
                        // recording-permission message, and 0 or any other value shows the
                        // too-short message.
                        int length = voiceRecorder.stopRecoding();
                        if (length > 0) {
                            sendVoice(voiceRecorder.getVoiceFilePath(), voiceRecorder.getVoiceFileName(JD_SGE_ownerCsrId), Integer
                                    .toString(length), false);
                        } else if (length == -1011) {
                            chatActivity.showToast(R.string.Recording_without_permission);
                        } else {
                            chatActivity.showToast(R.string.The_recording_time_is_too_short);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        chatActivity.showToast(R.string.send_failure_please);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                if (event.getY() < 0) {
                    chatActivity.recordingHintCancelrelease();
                } else {
                    chatActivity.recordingHintCancelmove();
                }
                break;
            }
            // Any other action, such as a cancel, hides the overlay, drops the recording and
            // returns false.
            default:
                chatActivity.recordingContainerVisibility(View.INVISIBLE);
                if (voiceRecorder != null)
                    voiceRecorder.discardRecording();
                result = false;
        }
        return result;
    }


    /**
     * Two independent checks run in order: first the context menu's own result codes, then
     * RESULT_OK results sorted by request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
            switch (resultCode) {
                case RESULT_CODE_COPY: // 复制消息
                    // Copy expects the row's message to have a text body; the position defaults to
                    // -1 when the intent has none.
                    EMMessage copyMsg = (chatAdapter.getItem(data.getIntExtra("position", -1)));
                    clipboard.setText(((TextMessageBody) copyMsg.getBody()).getMessage());
                    break;
                case RESULT_CODE_DELETE: // 删除消息
                    EMMessage deleteMsg = (chatAdapter.getItem(data.getIntExtra("position", -1)));
                    conversation.removeMessage(deleteMsg.getMsgId());
                    // Seeks to the row above the deleted one, so deleting row 5 seeks to 4; the
                    // count fallback applies only when no position was sent.
                    chatAdapter.refreshSeekTo(data.getIntExtra("position", chatAdapter.getCount()) - 1);
                    break;

                default:
                    break;
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_EMPTY_HISTORY) {
                // 清空消息

                EMChatManager.getInstance().clearConversation(JD_SGE_ownerCsrId);
                // Clears the conversation stored under JD_SGE_ownerCsrId, then redraws the list.
                chatAdapter.refresh();
            } else if (requestCode == REQUEST_CODE_CAMERA) { // 发送照片
                // cameraFile was chosen in selectPicFromCamera; if the camera saved nothing, the
                // file is absent and nothing is sent.
                if (cameraFile != null && cameraFile.exists())
                    sendPicture(cameraFile.getAbsolutePath());
            } else if (requestCode == REQUEST_CODE_LOCAL) { // 发送本地图片
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendPicByUri(selectedImage);
                    }
                }
            } else if (requestCode == REQUEST_CODE_COPY_AND_PASTE) {
                // 粘贴
                if (!TextUtils.isEmpty(clipboard.getText())) {
                    String pasteText = clipboard.getText().toString();
                    // Only clipboard text that starts with COPY_IMAGE is acted on, and removing
                    // that prefix leaves the image path.
                    if (pasteText.startsWith(COPY_IMAGE)) {
                        // 把图片前缀去掉，还原成正常的path
                        sendPicture(pasteText.replace(COPY_IMAGE, ""));
                    }
                }
            } else {
                // Any other OK result redraws and passes RESULT_OK on, but only when the
                // conversation holds messages.
                if (conversation.getMsgCount() > 0) {
                    chatAdapter.refresh();
                    chatActivity.setResult(Activity.RESULT_OK);

                }
            }
        }
    }


}
