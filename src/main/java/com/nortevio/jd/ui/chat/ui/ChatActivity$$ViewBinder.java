/*
 * Wires ChatActivity's views and handlers through ButterKnife. bind looks up each required view by
 * id in source, casts it into the matching field of the target activity, and attaches listeners
 * that forward clicks, touches, focus changes and text changes to the activity's methods. Each
 * view that gets a listener is also kept in an InnerUnbinder, together with the single TextWatcher
 * instance. That lets unbind later detach exactly those listeners and null the activity's fields.
 * bind needs the layout to be in place, since every lookup is required, and an unbinder may be
 * unbound only once.
 */
package com.nortevio.jd.ui.chat.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

/**
 * Has no fields of its own, so one instance can bind any number of targets, and each call returns
 * a separate unbinder.
 */
public class ChatActivity$$ViewBinder<T extends com.nortevio.jd.ui.chat.ui.ChatActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each listener-bearing view can be recorded in it as it
    // is bound; subclasses may supply their own through createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent from source, and
    // castView throws likewise when the view's type does not fit the field. A layout mismatch
    // therefore fails here rather than as a later null.
    view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.content_container, "field 'contentContainer'");
    view = finder.findRequiredView(source, R.id.chat_list, "field 'chatlistview' and method 'onChatListClick'");
    target.chatlistview = finder.castView(view, R.id.chat_list, "field 'chatlistview'");
    // The view is kept so unbind can remove the touch listener below; that anonymous listener
    // captures target.
    unbinder.chatListView = view;
    // The result of onChatListClick is returned as-is, so false leaves the gesture unconsumed and
    // the list keeps handling it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(
          View p0,
          MotionEvent p1) {
        return target.onChatListClick(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.chat_swipe_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_csr, "field 'csrNameText'");
    target.csrNameText = finder.castView(view, R.id.tv_csr, "field 'csrNameText'");
    view = finder.findRequiredView(source, R.id.tv_csr_status, "field 'csrStatusText'");
    target.csrStatusText = finder.castView(view, R.id.tv_csr_status, "field 'csrStatusText'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'btnSend' and method 'onSendClick'");
    target.btnSend = finder.castView(view, R.id.tv_send, "field 'btnSend'");
    unbinder.sendView = view;
    // The debouncing listener collapses rapid repeated clicks into one doClick, so a fast double
    // tap calls onSendClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSendClick(p0);
        }
    });
    // This one view carries four bindings: a field, a click handler, a focus-change handler and a
    // text-change handler.
    view = finder.findRequiredView(source, R.id.et_sendmessage, "field 'messageText', method 'editClick', method 'editOnFocusChange', and method 'editOnTextChanged'");
    target.messageText = finder.castView(view, R.id.et_sendmessage, "field 'messageText'");
    unbinder.etSendMessageView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(
          View p0,
          boolean p1) {
        target.editOnFocusChange(p0, p1);
      }
    });
    // The watcher is stored because removeTextChangedListener needs the same instance that was
    // added. Only onTextChanged forwards; the before and after callbacks do nothing.
    unbinder.etSendMessageViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3) {
        target.editOnTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.etSendMessageViewTextWatcher);
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'toggleMore'");
    target.btnMore = finder.castView(view, R.id.btn_more, "field 'btnMore'");
    unbinder.btnMoreView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toggleMore(p0);
        }
    });
    view = finder.findRequiredView(source, R.id.btn_set_mode_voice, "field 'buttonSetModeVoice' and method 'setModeVoice'");
    target.buttonSetModeVoice = finder.castView(view, R.id.btn_set_mode_voice, "field 'buttonSetModeVoice'");
    unbinder.btnSetModeVoiceView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setModeVoice(p0);
        }
    });
    view = finder.findRequiredView(source, R.id.edittext_layout, "field 'edittext_layout'");
    target.edittext_layout = finder.castView(view, R.id.edittext_layout, "field 'edittext_layout'");
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view = finder.findRequiredView(source, R.id.bt_emoticons, "field 'bt_emoticons' and method 'OnClickEmNormal'");
    target.bt_emoticons = finder.castView(view, R.id.bt_emoticons, "field 'bt_emoticons'");
    unbinder.btnEmoticonsView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClickEmNormal(p0);
        }
    });
    view = finder.findRequiredView(source, R.id.ll_face_container, "field 'emojiIconContainer'");
    target.emojiIconContainer = finder.castView(view, R.id.ll_face_container, "field 'emojiIconContainer'");
    view = finder.findRequiredView(source, R.id.ll_btn_container, "field 'll_btn_container'");
    target.ll_btn_container = finder.castView(view, R.id.ll_btn_container, "field 'll_btn_container'");
    view = finder.findRequiredView(source, R.id.mic_image, "field 'micImage'");
    target.micImage = finder.castView(view, R.id.mic_image, "field 'micImage'");
    view = finder.findRequiredView(source, R.id.btn_set_mode_keyboard, "field 'buttonSetModeKeyboard' and method 'setModeKeyboard'");
    // The target field is declared as a plain View, so no cast is needed.
    target.buttonSetModeKeyboard = view;
    unbinder.btnSetModeKeyboardView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setModeKeyboard(p0);
        }
    });
    view = finder.findRequiredView(source, R.id.btn_press_to_speak, "field 'buttonPressToSpeak'");
    target.buttonPressToSpeak = finder.castView(view, R.id.btn_press_to_speak, "field 'buttonPressToSpeak'");
    view = finder.findRequiredView(source, R.id.recording_container, "field 'recordingContainer'");
    target.recordingContainer = finder.castView(view, R.id.recording_container, "field 'recordingContainer'");
    view = finder.findRequiredView(source, R.id.recording_hint, "field 'recordingHint'");
    target.recordingHint = finder.castView(view, R.id.recording_hint, "field 'recordingHint'");
    view = finder.findRequiredView(source, R.id.vPager, "field 'expressionViewpager'");
    target.expressionViewpager = finder.castView(view, R.id.vPager, "field 'expressionViewpager'");
    // This view and the next three have only method bindings. The activity keeps no field for
    // them, so the unbinder's reference is the only way to detach their listeners.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
    unbinder.tvBackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick(p0);
        }
    });
    view = finder.findRequiredView(source, R.id.btn_take_picture, "method 'OnClickTakePic'");
    unbinder.btnTakePictureView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClickTakePic(p0);
        }
    });
    view = finder.findRequiredView(source, R.id.btn_picture, "method 'OnClickPicture'");
    unbinder.btnPictureView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClickPicture(p0);
        }
    });
    view = finder.findRequiredView(source, R.id.chat_toolbar, "method 'onChatToolBarClick'");
    unbinder.chatToolbarView = view;
    // The toolbar's touch result is passed back as well; onChatToolBarClick returns false, so the
    // touch is not consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(
          View p0,
          MotionEvent p1) {
        return target.onChatToolBarClick(p0, p1);
      }
    });
    // The returned unbinder is the caller's handle for undoing every binding made above.
    return unbinder;
  }

  /**
   * Hook for subclasses that need an unbinder with extra cleanup; the base version only wraps the
   * target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and each view that got a listener. All of these fields are set during bind
   * and must be non-null when unbind(T) runs, since that method dereferences each one.
   */
  protected static class InnerUnbinder<T extends com.nortevio.jd.ui.chat.ui.ChatActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which is how a second call is detected.
     */
    private T target;

    View chatListView;

    View sendView;

    View etSendMessageView;

    TextWatcher etSendMessageViewTextWatcher;

    View btnMoreView;

    View btnSetModeVoiceView;

    View btnEmoticonsView;

    View btnSetModeKeyboardView;

    View btnTakePictureView;

    View btnPictureView;

    View tvBackView;

    View chatToolbarView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same instance throws rather than touching views that were already
      // detached.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before target is dropped, so an override of unbind(T) still receives
      // the activity.
      unbind(target);
      target = null;
    }

    /**
     * Undoes bind in the same order: each listener is removed from its stored view and each
     * activity field is set to null. After this, the activity's view fields read null rather than
     * pointing at stale views.
     */
    protected void unbind(T target) {
      target.contentContainer = null;

      chatListView.setOnTouchListener(null);
      target.chatlistview = null;

      target.swipeRefreshLayout = null;
      target.csrNameText = null;
      target.csrStatusText = null;

      sendView.setOnClickListener(null);
      target.btnSend = null;

      // The message view lost a click listener, a focus listener and the watcher here. All three
      // must go, or their callbacks would keep reaching the activity.
      etSendMessageView.setOnClickListener(null);
      etSendMessageView.setOnFocusChangeListener(null);
      ((TextView) etSendMessageView).removeTextChangedListener(etSendMessageViewTextWatcher);
      etSendMessageViewTextWatcher = null;
      target.messageText = null;

      btnMoreView.setOnClickListener(null);
      target.btnMore = null;

      btnSetModeVoiceView.setOnClickListener(null);
      target.buttonSetModeVoice = null;
      target.edittext_layout = null;
      target.more = null;

      btnEmoticonsView.setOnClickListener(null);
      target.bt_emoticons = null;
      target.emojiIconContainer = null;
      target.ll_btn_container = null;
      target.micImage = null;

      btnSetModeKeyboardView.setOnClickListener(null);
      target.buttonSetModeKeyboard = null;
      target.buttonPressToSpeak = null;
      target.recordingContainer = null;
      target.recordingHint = null;
      target.expressionViewpager = null;

      // The last four views have no activity field, so only their listeners are cleared.
      tvBackView.setOnClickListener(null);

      btnTakePictureView.setOnClickListener(null);

      btnPictureView.setOnClickListener(null);

      chatToolbarView.setOnTouchListener(null);
    }
  }
}
