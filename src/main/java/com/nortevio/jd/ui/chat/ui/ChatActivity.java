/*
 * Chat screen that shows messages and lets the user type text with emoji, record voice or pick
 * pictures, handing nearly all real work to an injected ChatPresenter. The presenter drives the
 * screen through public methods such as initView, initListView, setCsrInfo, refreshStatus and the
 * recording helpers. The activity forwards lifecycle callbacks, activity results and input events
 * back to the presenter. Input mode is encoded purely in panel visibility: edittext_layout for
 * text, buttonPressToSpeak for voice, and the more panel paired with either emojiIconContainer or
 * ll_btn_container. Several handlers read these visibilities to choose their next state, so
 * changing one panel's state changes how the others behave.
 */
package com.nortevio.jd.ui.chat.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.nortevio.jd.R;
import com.nortevio.jd.global.AppComponent;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.ui.chat.adapter.ChatAdapter;
import com.nortevio.jd.ui.chat.adapter.ExpressionAdapter;
import com.nortevio.jd.ui.chat.adapter.ExpressionPagerAdapter;
import com.nortevio.jd.ui.chat.event.ConnectedEvent;
import com.nortevio.jd.ui.chat.presenter.ChatPresenter;
import com.nortevio.jd.ui.chat.utils.SmileUtils;
import com.nortevio.jd.ui.me.event.LoginSuccessEvent;
import com.nortevio.jd.widgets.ExpandGridView;
import com.nortevio.jd.widgets.KeyboardDetectorRelativeLayout;
import com.nortevio.jd.widgets.PasteEditText;
import com.nortevio.tools.LogUtils;
import com.nortevio.widgets.CustomDialog;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Serves as the soft-keyboard listener of contentContainer and as the touch listener of the
 * press-to-speak button; both are registered in initView.
 */
public class ChatActivity extends BaseActivity implements KeyboardDetectorRelativeLayout.OnSoftKeyboardListener, View.OnTouchListener {
    private static final String TAG = "ChatActivity";
    /**
     * Its touch listener from view binding is replaced later in initListView.
     */
    @BindView(R.id.chat_list)
    ListView chatlistview;
    @BindView(R.id.recording_container)
    RelativeLayout recordingContainer;
    @BindView(R.id.recording_hint)
    TextView recordingHint;
    @BindView(R.id.mic_image)
    ImageView micImage;
    /**
     * Whether this field is empty enables or disables btnSend through editOnTextChanged.
     */
    @BindView(R.id.et_sendmessage)
    PasteEditText messageText;
    /**
     * Visible only in voice mode; the emoji click handler checks its visibility and refuses to
     * insert emoji while it shows.
     */
    @BindView(R.id.btn_set_mode_keyboard)
    View buttonSetModeKeyboard;
    @BindView(R.id.btn_press_to_speak)
    LinearLayout buttonPressToSpeak;
    @BindView(R.id.edittext_layout)
    RelativeLayout edittext_layout;
    /**
     * Extra panel that toggleMore, OnClickEmNormal, editClick and onBackClick all branch on; when
     * visible it shows either the emoji pager or the button container.
     */
    @BindView(R.id.more)
    LinearLayout more;
    @BindView(R.id.tv_csr)
    TextView csrNameText;
    @BindView(R.id.tv_csr_status)
    TextView csrStatusText;
    @BindView(R.id.vPager)
    ViewPager expressionViewpager;
    @BindView(R.id.ll_face_container)
    LinearLayout emojiIconContainer;
    @BindView(R.id.ll_btn_container)
    LinearLayout ll_btn_container;
    @BindView(R.id.chat_swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Filled by initInject and dereferenced from onCreate on, so injection must have happened
     * before onCreate calls init.
     */
    @Inject
    public ChatPresenter chatPresenter;


    @BindView(R.id.content_container)
    KeyboardDetectorRelativeLayout contentContainer;
    @BindView(R.id.bt_emoticons)
    Button bt_emoticons;
    @BindView(R.id.btn_set_mode_voice)
    Button buttonSetModeVoice;
    @BindView(R.id.tv_send)
    TextView btnSend;
    @BindView(R.id.btn_more)
    Button btnMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);
        chatPresenter.init();
    }

    @Override
    public void initInject(AppComponent appComponent) {
        // Builds the screen's component on top of the app component, using a module that receives
        // this activity, then injects the @Inject fields such as chatPresenter.
        DaggerChatActivityComponent.builder().appComponent(appComponent)
                .chatActivityModule(new ChatActivityModule(this)).build().inject(this);
    }

    public void initView() {
        // Send starts disabled and is enabled only once editOnTextChanged sees non-empty text.
        btnSend.setEnabled(false);

        List<View> views = new ArrayList<View>();
        // Two emoji pages are built; each page number is passed to the presenter to choose that
        // page's expression list.
        views.add(getGridChildView(1));
        views.add(getGridChildView(2));
        expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));
        edittext_layout.requestFocus();
        // Touches on the press-to-speak button reach this activity's onTouch, which hands them to
        // the presenter.
        buttonPressToSpeak.setOnTouchListener(this);

        contentContainer.setOnSoftKeyboardListener(this);
    }

    @Override
    public void onShown() {
        // Scrolls to the newest message whenever the soft keyboard appears.
        scrollToBottom();
    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onMeasureFinished() {

    }


    public void initListView(ChatAdapter chatAdapter) {
        // The adapter is set before refreshSelectLast is called on it.
        chatlistview.setAdapter(chatAdapter);
        chatAdapter.refreshSelectLast();

        // A view holds only one touch listener, so this replaces the listener attached during
        // binding. From here on, onChatListClick no longer runs for the list, and a touch also
        // closes the more panel and both of its containers.
        chatlistview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                more.setVisibility(View.GONE);
                emojiIconContainer.setVisibility(View.GONE);
                ll_btn_container.setVisibility(View.GONE);
                // Returning false leaves the touch unconsumed so the list can still scroll.
                return false;
            }
        });

        initSwipeRefreshLayout();
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner keeps showing until setSwipeRefreshLayout(false) is called.
                chatPresenter.refreshList();
            }
        });
    }

    public void setSwipeRefreshLayout(Boolean refreshing) {
        // The Boolean is auto-unboxed, so refreshing must not be null.
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setCsrInfo(String name) {
        csrNameText.setText(name);
    }


    public void refreshStatus(final ConnectedEvent connectedEvent) {
        // Posted to the UI thread so that callers on any thread can use it; the text view is
        // touched only on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Connecting is the default, so a value matching no case still shows the
                // connecting text. Removed and conflict both map to the error text.
                String statusText = getResources().getString(R.string.emchat_status_connecting);
                switch (connectedEvent.value) {
                    case ConnectedEvent.ACCOUNT_DISCONNECTED:
                        statusText = getResources().getString(R.string.emchat_status_connecting);
                        break;
                    case ConnectedEvent.ACCOUNT_CONNECTED:
                        statusText = getResources().getString(R.string.emchat_status_connected);
                        break;
                    case ConnectedEvent.ACCOUNT_REMOVED:
                        statusText = getResources().getString(R.string.emchat_status_error);
                        break;
                    case ConnectedEvent.ACCOUNT_CONFLICT:
                        statusText = getResources().getString(R.string.emchat_status_error);
                        break;
                }
                csrStatusText.setText(statusText);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        chatPresenter.updateBadge();
        chatPresenter.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        chatPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        chatPresenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        chatPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        chatPresenter.onDestroy();
    }


    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void recordingContainerVisibility(int visibility) {
        recordingContainer.setVisibility(visibility);
    }

    /**
     * Cancel-warning variant with a highlighted background; recordingHintCancelmove switches back
     * to the other hint with a transparent background.
     */
    public void recordingHintCancelrelease() {
        recordingHint.setText(getString(R.string.release_to_cancel));
        recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
    }

    public void recordingHintCancelmove() {
        recordingHint.setText(getString(R.string.move_up_to_cancel));
        recordingHint.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setMessageText(String text) {
        messageText.setText(text);
    }

    public void setmicImage(Drawable image) {
        micImage.setImageDrawable(image);
    }

    //-----------------------view_event------------------------

    @OnClick(R.id.tv_back)
    public void onBackClick(View view) {
        // Back first closes an open more panel; only when the panel is not visible does the screen
        // finish.
        if (more.getVisibility() == View.VISIBLE) {
            more.setVisibility(View.GONE);
        } else {
            super.finish();
        }
    }


    /**
     * Otto calls this for each posted LoginSuccessEvent while the activity is registered on the
     * bus.
     */
    @Subscribe
    public void onLoginResult(LoginSuccessEvent loginSuccessEvent) {
        // 当用户登录成功之后执行
        chatPresenter.refreshUI();
    }

    public void scrollToBottom() {
        // Targets position getCount, one past the last index, so the list scrolls to its end.
        chatlistview.smoothScrollToPosition(chatPresenter.getChatAdapter().getCount());
    }

    @OnTouch(R.id.chat_toolbar)
    public boolean onChatToolBarClick(View view, MotionEvent motionEvent) {
        // Returning false after hiding the keyboard leaves the touch to the toolbar's normal
        // handling.
        hideSoftKeyboard();
        return false;
    }

    @OnTouch(R.id.chat_list)
    public boolean onChatListClick(View view, MotionEvent motionEvent) {
        // Runs only until initListView replaces the list's touch listener.
        hideSoftKeyboard();
        return false;
    }


    @OnClick(R.id.btn_set_mode_voice)
    public void setModeVoice(View view) {
        // Voice mode hides the text row and the more panel, swaps this button for the keyboard
        // button, and shows the hold-to-speak button.
        hideSoftKeyboard();
        edittext_layout.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        buttonSetModeKeyboard.setVisibility(View.VISIBLE);
        buttonPressToSpeak.setVisibility(View.VISIBLE);
        ll_btn_container.setVisibility(View.VISIBLE);
        emojiIconContainer.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_set_mode_keyboard)
    public void setModeKeyboard(View view) {
        // Text mode is the reverse of setModeVoice, but it only moves focus to the input without
        // showing the keyboard, and it leaves ll_btn_container and emojiIconContainer as they are.
        edittext_layout.setVisibility(View.VISIBLE);
        more.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        buttonSetModeVoice.setVisibility(View.VISIBLE);
        messageText.requestFocus();
        buttonPressToSpeak.setVisibility(View.GONE);
    }

    @OnFocusChange(R.id.et_sendmessage)
    public void editOnFocusChange(View v, boolean focus) {
    }

    @OnTextChanged(R.id.et_sendmessage)
    public void editOnTextChanged(CharSequence s, int start, int before, int count) {
        // TextUtils.isEmpty checks for null or length 0 without trimming, so a lone space enables
        // send; onSendClick then rejects it.
        if (TextUtils.isEmpty(s)) {
            btnSend.setEnabled(false);
        } else {
            btnSend.setEnabled(true);
        }
    }

    @OnClick(R.id.et_sendmessage)
    public void editClick(View v) {
        // Tapping the input closes the more panel along with both of its containers.
        if (more.getVisibility() == View.VISIBLE) {
            more.setVisibility(View.GONE);

        }
        emojiIconContainer.setVisibility(View.GONE);
        ll_btn_container.setVisibility(View.GONE);


    }

    @OnClick(R.id.btn_more)
    public void toggleMore(View view) {

        // Three-state toggle. Closed opens with the button container; open on emoji switches to
        // buttons; open on buttons closes the panel.
        if (more.getVisibility() == View.GONE) {
            LogUtils.d(TAG, "more gone");
            hideSoftKeyboard();
            more.setVisibility(View.VISIBLE);
            ll_btn_container.setVisibility(View.VISIBLE);
            emojiIconContainer.setVisibility(View.GONE);

        } else {
            if (emojiIconContainer.getVisibility() == View.VISIBLE) {
                emojiIconContainer.setVisibility(View.GONE);
                ll_btn_container.setVisibility(View.VISIBLE);

            } else {
                more.setVisibility(View.GONE);

            }

        }

    }


    @OnClick(R.id.tv_send)
    public void onSendClick(View view) {
        // Trimming is used only for the emptiness check; the untrimmed text is what gets sent. For
        // example, two spaces show the toast, while ' hi ' is sent as ' hi '.
        String content = messageText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(ChatActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            chatPresenter.sendText(messageText.getText().toString());
        }
    }

    @OnClick(R.id.btn_take_picture)
    public void OnClickTakePic(View view) {
        chatPresenter.selectPicFromCamera();
    }

    @OnClick(R.id.btn_picture)
    public void OnClickPicture(View view) {
        chatPresenter.selectPicFromLocal();
    }

    @OnClick(R.id.bt_emoticons)
    public void OnClickEmNormal(View view) {
        // Emoji counterpart of toggleMore. Closed opens on emoji and forces text mode; open on
        // buttons switches to emoji; open on emoji closes the panel.
        if (more.getVisibility() == View.GONE) {
            more.setVisibility(View.VISIBLE);
            ll_btn_container.setVisibility(View.GONE);
            emojiIconContainer.setVisibility(View.VISIBLE);
            // Text mode is forced here because emoji insertion is ignored while
            // buttonSetModeKeyboard is visible.
            buttonSetModeKeyboard.setVisibility(View.GONE);

            edittext_layout.setVisibility(View.VISIBLE);
            buttonSetModeVoice.setVisibility(View.VISIBLE);
            messageText.requestFocus();
            buttonPressToSpeak.setVisibility(View.GONE);
            // Unlike the switch branch below, this path also hides the soft keyboard.
            hideSoftKeyboard();
        } else {
            if (ll_btn_container.getVisibility() == View.VISIBLE) {
                ll_btn_container.setVisibility(View.GONE);
                emojiIconContainer.setVisibility(View.VISIBLE);
                buttonSetModeKeyboard.setVisibility(View.GONE);
                edittext_layout.setVisibility(View.VISIBLE);
                buttonSetModeVoice.setVisibility(View.VISIBLE);
                messageText.requestFocus();
                buttonPressToSpeak.setVisibility(View.GONE);
            } else {
                more.setVisibility(View.GONE);
            }
        }

    }



    public ListView getListView() {
        return chatlistview;
    }


    public void showDialogConnect() {
        // Confirm dismisses the dialog and then calls loginHX on the presenter; cancel only
        // dismisses.
        new CustomDialog(this, CustomDialog.SYSTEM_NORMAL_TYPE)
                .setTitleText("是否重新连接？")
                .setAlertDialogConfirmButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        chatPresenter.loginHX();
                    }
                }).setAlertDialogCancelButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base call; the presenter decides which request codes it handles.
        chatPresenter.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 获取表情的gridview的子view
     */
    public View getGridChildView(int i) {
        // Each page is a freshly inflated layout with its own adapter over the presenter's
        // expression list for page i.
        View view = View.inflate(this, R.layout.expression_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, chatPresenter.getExpressionList(i));
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String filename = expressionAdapter.getItem(position);
                // Any exception, such as SmileUtils having no field with that name, is caught, and
                // the click then has no effect.
                try {
                    // 文字输入框可见时，才可输入表情
                    // 按住说话可见，不让输入表情
                    if (buttonSetModeKeyboard.getVisibility() != View.VISIBLE) {

                        if (filename != "delete_expression") { // 不是删除键，显示表情
                            // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                            Class clz = Class.forName("com.nortevio.jd.ui.chat.utils.SmileUtils");

                            // filename must name a public static String field of SmileUtils. Its
                            // value becomes styled text through getSmiledText and is appended at
                            // the end of the text, not at the cursor.
                            Field field = clz.getField(filename);
                            messageText.append(SmileUtils.getSmiledText(ChatActivity.this, (String) field.get(null)));

                        } else { // 删除文字或者表情
                            // The delete entry removes one emoji code or one character just before
                            // the cursor. It does nothing on empty text or with the cursor at 0.
                            if (!TextUtils.isEmpty(messageText.getText())) {
                                int selectionStart = messageText.getSelectionStart();// 获取光标的位置
                                if (selectionStart > 0) {
                                    String body = messageText.getText().toString().substring(0, selectionStart);
                                    // Example: text 'ab[x]' with the cursor at 5 gives body
                                    // 'ab[x]' and lastIndex 2. If SmileUtils knows '[x]',
                                    // characters 2 to 5 are removed, leaving 'ab'; otherwise only
                                    // ']' is removed.
                                    int lastIndex = body.lastIndexOf("[");// 获取最后一个表情的位置
                                    if (lastIndex != -1) {
                                        CharSequence cs = body.substring(lastIndex, selectionStart);
                                        if(SmileUtils.containsKey(cs.toString())){
                                            messageText.getEditableText().delete(lastIndex, selectionStart);
                                        }else{
                                            messageText.getEditableText().delete(selectionStart - 1, selectionStart);
                                        }
                                    } else {
                                        // With no '[' before the cursor, a single character is
                                        // deleted.
                                        messageText.getEditableText().delete(selectionStart - 1, selectionStart);
                                    }
                                }
                            }
                        }

                    }

                } catch (Exception e) {
                }

            }
        });
        return view;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the press-to-speak button registers this activity as its touch listener, and the
        // presenter's return value decides whether the touch is consumed.
        return chatPresenter.onPressToSpeakListen(v, event);
    }
}
