/*
 * A modal dialog that shows one person's avatar, nickname, motto and style, and lets the user type
 * a note of up to 200 characters and send it to that person in a room. Callers are expected to
 * call setData before show. setData picks dialogType from the data's runtime class and stores the
 * room id. show then has initDialogData cast the data, fill the views and set userName, the note's
 * recipient. Text changes update the hint and the send button colour. sendNote checks its inputs,
 * posts the note in the background and handles the reply on the main thread.
 */
package com.nortevio.jd.ui.expert.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevio.data.MyNote;
import com.nortevio.data.Result;
import com.nortevio.data.Roomer;
import com.nortevio.data.Strategy;
import com.nortevio.data.TeacherZoneAndLive;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.expert.LiveMobClickHelper;
import com.nortevio.tools.NetworkUtil;
import com.squareup.picasso.Picasso;
import com.belromex.library.provider.ApiFactory;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 专家模态对话框
 */
public class ExpertDialog extends Dialog implements TextWatcher {

    private static final String TAG = "ExpertDialog";

    private ImageView iconView;
    private TextView nameView;
    private TextView mottoView;
    private EditText questionView;
    private TextView hintView;
    /**
     * Decides which class initDialogData casts object to, so it must match object's runtime class;
     * sendNote refuses to send while it is null.
     */
    private DialogType dialogType;
    /**
     * Profile data given to setData; show fills the views only when this is non-null.
     */
    private Object object;
    private long roomId;
    private TextView styleView;
    /**
     * Recipient of the note, set only by the init methods during show; sendNote silently does
     * nothing while it is still null.
     */
    private String userName;
    private TextView sendNoteView;
    private ProgressDialog progressDialog;
    private RelativeLayout editTextContainerView;

    public void setDialogType(DialogType dialogType) {
        this.dialogType = dialogType;
    }

    public enum DialogType {
        TEACHER_DIALOG, LIVE_DIALOG, MY_NOTE, STRATEGY_DIALOG
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Hint and button colour follow the length: 150 characters shows "还可以输入50字" (50 more allowed)
     * with the enabled colour, 205 shows "已超出5字" (5 over) with the disabled colour. Only the
     * colour changes; the click still reaches sendNote, where validate is the real gate.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int len = s.length();
        if (len == 0) {
            sendNoteView.setBackgroundColor(getContext().getResources().getColor(R.color.no_enable_text_color));
            hintView.setText("200字以内");
        } else if (len <= 200) {
            hintView.setText("还可以输入" + (200 - len) + "字");
            sendNoteView.setBackgroundColor(getContext().getResources().getColor(R.color.enable_text_color));
        } else {
            hintView.setText("已超出" + (len - 200) + "字");
            sendNoteView.setBackgroundColor(getContext().getResources().getColor(R.color.no_enable_text_color));
        }
    }

    public ExpertDialog(Context context) {
        super(context, R.style.ExpertDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_expert);

        // Not cancelable, so the user cannot back out of the spinner while a send request is in
        // flight.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);

        iconView = (ImageView) findViewById(R.id.iv_icon);
        nameView = (TextView) findViewById(R.id.tv_name);
        mottoView = (TextView) findViewById(R.id.tv_motto);
        questionView = (EditText) findViewById(R.id.et_question);
        hintView = (TextView) findViewById(R.id.tv_hint);
        styleView = (TextView) findViewById(R.id.tv_style);
        sendNoteView = (TextView) findViewById(R.id.tv_send_note);
        editTextContainerView = (RelativeLayout) findViewById(R.id.rl_edit_text_container);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before dismiss, while questionView is still attached and
                // has a window token to hide from.
                hidenKeyBoard();
                dismiss();
                // Clearing the text makes the next show start empty and, through afterTextChanged,
                // resets the hint to its zero-length text.
                questionView.setText("");
            }
        });
        findViewById(R.id.tv_send_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendNote();
            }
        });

        questionView.addTextChangedListener(this);

        // A tap anywhere in the container, not just on the field, brings up the keyboard for
        // questionView.
        editTextContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
    }

    private void showKeyboard() {
        InputMethodManager imputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imputMethodManager.showSoftInput(questionView, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏键盘
     */
    private void hidenKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(questionView.getWindowToken(), 0);
    }

    /**
     * Touches that no view consumed reach here. On a press outside the container's rectangle in
     * window coordinates, the keyboard is hidden. For example, with the container at (40, 300) and
     * 600 by 200 in size, a press at y = 550 lies below 500 and hides it. The event still goes to
     * super, so the dialog's normal touch handling stays.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int[] point = new int[2];
            editTextContainerView.getLocationInWindow(point);
            int left = point[0];
            int top = point[1];
            int right = left + editTextContainerView.getMeasuredWidth();
            int bottom = top + editTextContainerView.getMeasuredHeight();
            if (event.getX() < left || event.getX() > right || event.getY() < top || event.getY() > bottom) {
                hidenKeyBoard();
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean validate() {
        // Accepts 1 to 200 characters inclusive, the same range in which afterTextChanged shows
        // the enabled colour.
        return questionView.getText().toString().length() >= 1 && questionView.getText().toString().length() <= 200;
    }

    private void sendNote() {
        // With no network the user gets a toast. The checks after it fail silently, with no
        // message.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }

        if (userName == null || dialogType == null || !validate()) {
            return;
        }
        progressDialog.show();
        Log.d(TAG, "-----" + questionView.getText().toString());
        // subscribeOn runs the request on an io thread, and observeOn delivers the callbacks on
        // the main thread, where toasts and view changes are allowed.
        ApiFactory.getJryApi().sendNote(roomId, questionView.getText().toString(), userName)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only the spinner is dismissed; the dialog and the typed text
                        // stay so the user can retry.
                        Toast.makeText(getContext(), "发送失败,请稍候再试", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Result result) {
                        // Success shows a toast, closes the dialog and clears the text; on failure
                        // the dialog stays open with a server-derived message. In both cases the
                        // spinner is dismissed and the send is reported to LiveMobClickHelper.
                        if (result.isSucces()) {
                            Toast.makeText(getContext(), "发送成功！耐心等待老师的回复", Toast.LENGTH_SHORT).show();
                            hidenKeyBoard();
                            dismiss();
                            questionView.setText("");
                        } else {
                            Toast.makeText(getContext(), getCodeStr(result), Toast.LENGTH_SHORT).show();
                        }
                        progressDialog.dismiss();
                        LiveMobClickHelper.onSendNote(getContext());
                    }
                });
    }


    /**
     * 根据返回码获取提示信息
     *
     * @param result 后台返回信息
     * @return 提示信息
     */
    private String getCodeStr(Result result) {
        String msg;
        // Code "5" maps to a room-closed message and "7" to a muted-user message; any other code
        // shows the server's own msg. Comparing the literal first also covers a null code.
        if ("5".equals(result.code)) {
            msg = "直播室暂时关闭，不能发送纸条";
        } else if ("7".equals(result.code)) {
            msg = "你暂被禁止发言，详情请咨询客服";
        } else {
            msg = result.msg;
        }
        return msg;
    }

    @Override
    public void show() {
        // super.show runs first because onCreate, which finds the views, only runs on the first
        // show; filling them earlier would hit null fields. Without data the views keep whatever
        // they showed before.
        super.show();
        if (object != null) {
            initDialogData();
        }
    }


    /**
     * 根据不同的类型展示不同的对话框内容
     */
    private void initDialogData() {
        // Each case casts object to the class that setData links to that type.
        switch (dialogType) {
            case LIVE_DIALOG:
                initTeacherZoneAndLiveData((TeacherZoneAndLive) object);
                break;
            case TEACHER_DIALOG:
                initRoomerData((Roomer) object);
                break;
            case MY_NOTE:
                initMyNoteData((MyNote) object);
                break;
            case STRATEGY_DIALOG:
                initStrategy((Strategy) object);
                break;
        }
    }

    private void initStrategy(Strategy live) {
        // A null, empty or blank URL takes the default-avatar branch. Otherwise the image is
        // loaded at 60dp square, e.g. 120 by 120 pixels at density 2.0.
        if (live.getUserImage() != null && !"".equals(live.getUserImage().trim())) {
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getContext().getResources().getDisplayMetrics());
            Picasso.with(getContext()).load(live.getUserImage())
                    .resize(size, size)
                    .placeholder(R.drawable.me_default_avatar)
                    .error(R.drawable.me_default_avatar)
                    .into(iconView);
        } else {
            // Cancelling first keeps a slower load from an earlier show from landing on top of the
            // default avatar.
            Picasso.with(getContext()).cancelRequest(iconView);
            iconView.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.me_default_avatar));
        }
        nameView.setText(live.getNickname());
        mottoView.setText(live.getMotto());
        styleView.setText(live.getStyle());

        // This becomes the recipient that sendNote posts to.
        userName = live.getUsername();
    }

    /**
     * Same avatar and text handling as initStrategy, for TeacherZoneAndLive data.
     */
    private void initTeacherZoneAndLiveData(TeacherZoneAndLive live) {
        if (live.getUserImage() != null && !"".equals(live.getUserImage().trim())) {
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getContext().getResources().getDisplayMetrics());
            Picasso.with(getContext()).load(live.getUserImage())
                    .resize(size, size)
                    .placeholder(R.drawable.me_default_avatar)
                    .error(R.drawable.me_default_avatar)
                    .into(iconView);
        } else {
            Picasso.with(getContext()).cancelRequest(iconView);
            iconView.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.me_default_avatar));
        }
        nameView.setText(live.getNickname());
        mottoView.setText(live.getMotto());
        styleView.setText(live.getStyle());

        userName = live.getUsername();
    }

    /**
     * Same flow, but the avatar comes from getImgUrl on the Roomer.
     */
    private void initRoomerData(Roomer roomer) {
        if (roomer.getImgUrl() != null && !"".equals(roomer.getImgUrl().trim())) {
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getContext().getResources().getDisplayMetrics());
            Picasso.with(getContext()).load(roomer.getImgUrl())
                    .resize(size, size)
                    .placeholder(R.drawable.me_default_avatar)
                    .error(R.drawable.me_default_avatar)
                    .into(iconView);
        } else {
            Picasso.with(getContext()).cancelRequest(iconView);
            iconView.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.me_default_avatar));
        }
        nameView.setText(roomer.getNickname());
        mottoView.setText(roomer.getMotto());
        styleView.setText(roomer.getStyle());

        userName = roomer.getUsername();
    }


    /**
     * All values come from the note's answer: idea fills the motto view and method fills the style
     * view.
     */
    private void initMyNoteData(MyNote myNote) {
        if (myNote.getAnswer().getUserImage() != null && !"".equals(myNote.getAnswer().getUserImage().trim())) {
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getContext().getResources().getDisplayMetrics());
            // The first "/100size" in the URL is removed before loading.
            Picasso.with(getContext()).load(myNote.getAnswer().getUserImage().replaceFirst("/100size", ""))
                    .resize(size, size)
                    .placeholder(R.drawable.me_default_avatar)
                    .error(R.drawable.me_default_avatar)
                    .into(iconView);
        } else {
            Picasso.with(getContext()).cancelRequest(iconView);
            iconView.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.me_default_avatar));
        }
        nameView.setText(myNote.getAnswer().getNickname());
        mottoView.setText(myNote.getAnswer().getIdea());
        styleView.setText(myNote.getAnswer().getMethod());

        userName = myNote.getAnswer().getUsername();
    }

    /**
     * The type is chosen by instanceof. Data of any other class leaves dialogType as it was, while
     * object and roomId are still replaced. roomId is the room that sendNote posts to.
     */
    public void setData(Object data, long roomId) {
        if (data instanceof TeacherZoneAndLive) {
            dialogType = DialogType.LIVE_DIALOG;
        } else if (data instanceof Roomer) {
            dialogType = DialogType.TEACHER_DIALOG;
        } else if (data instanceof MyNote) {
            dialogType = DialogType.MY_NOTE;
        } else if (data instanceof Strategy) {
            dialogType = DialogType.STRATEGY_DIALOG;
        }
        this.roomId = roomId;
        this.object = data;
    }

}
