/*
 * Wires MeFragment's views and click handlers to a layout source. bind looks up each required view
 * by id through the Finder, casts it, stores it in the target's field, and for clickable views
 * installs a DebouncingOnClickListener that forwards to the matching handler on the target. Every
 * view that gets a listener is also recorded on an InnerUnbinder, which bind returns. A later
 * unbind nulls the fields, detaches those listeners and drops the target. createUnbinder is the
 * hook that decides which unbinder class is used.
 */
package com.nortevio.jd.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;
import com.nortevio.jd.widgets.titlebar.TitleView;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each view given a listener can be recorded
    // on it as binding proceeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup; each step reassigns it before casting, storing or
    // attaching a listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_open_account_tip, "field 'openAccountTip'");
    target.openAccountTip = finder.castView(view, R.id.tv_open_account_tip, "field 'openAccountTip'");
    view = finder.findRequiredView(source, R.id.tv_feedback, "field 'feedback'");
    target.feedback = finder.castView(view, R.id.tv_feedback, "field 'feedback'");
    view = finder.findRequiredView(source, R.id.tv_feedback_tip, "field 'feedbackTip'");
    target.feedbackTip = finder.castView(view, R.id.tv_feedback_tip, "field 'feedbackTip'");
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.btn_edit_profile, "field 'nicknameBtn' and method 'onEditProfileClick'");
    target.nicknameBtn = finder.castView(view, R.id.btn_edit_profile, "field 'nicknameBtn'");
    // The view is kept on the unbinder because unbind clears its listener through this reference,
    // separately from nulling target.nicknameBtn.
    unbinder.editProfileView = view;
    // The debouncing listener filters rapid repeated clicks, so a quick double tap reaches
    // onEditProfileClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onEditProfileClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo'");
    target.llUserInfo = finder.castView(view, R.id.ll_user_info, "field 'llUserInfo'");
    view = finder.findRequiredView(source, R.id.ll_login, "field 'llLogin'");
    target.llLogin = finder.castView(view, R.id.ll_login, "field 'llLogin'");
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'exitTV' and method 'onExitClick'");
    target.exitTV = finder.castView(view, R.id.tv_exit, "field 'exitTV'");
    unbinder.exitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onExitClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_me, "field 'mainScrollView'");
    target.mainScrollView = finder.castView(view, R.id.sv_me, "field 'mainScrollView'");
    view = finder.findRequiredView(source, R.id.rl_open_account, "field 'openAccountButton' and method 'onOpenAccountClick'");
    // openAccountButton is declared as a plain View on the fragment, so the found view is assigned
    // without a castView step.
    target.openAccountButton = view;
    unbinder.openAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onOpenAccountClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_invest_class, "field 'investClassButton' and method 'onInvestClassClick'");
    target.investClassButton = view;
    unbinder.investClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // onInvestClassClick takes no parameters, so the clicked view p0 is not passed on.
        target.onInvestClassClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bind_phone, "field 'bindPhoneBtn' and method 'onBindPhoneClick'");
    target.bindPhoneBtn = finder.castView(view, R.id.btn_bind_phone, "field 'bindPhoneBtn'");
    unbinder.bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBindPhoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.tv_phone_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'settingLayout' and method 'onSettingClick'");
    target.settingLayout = finder.castView(view, R.id.rl_setting, "field 'settingLayout'");
    unbinder.settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onSettingClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_debug_setting, "field 'debugSettingLayout' and method 'onDebugSettnigClick'");
    target.debugSettingLayout = finder.castView(view, R.id.rl_debug_setting, "field 'debugSettingLayout'");
    unbinder.debugSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onDebugSettnigClick();
      }
    });
    view = finder.findRequiredView(source, R.id.me_title, "field 'title'");
    target.title = finder.castView(view, R.id.me_title, "field 'title'");
    // login_tv is bound only to a method with no field, so the view is kept solely on the unbinder
    // for later listener removal.
    view = finder.findRequiredView(source, R.id.login_tv, "method 'onLoginClick'");
    unbinder.loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // castParam converts the View argument to the TextView parameter onLoginClick declares;
        // the method names and index 0 identify which parameter failed if the view is not a
        // TextView.
        target.onLoginClick(finder.castParam(p0, "doClick", 0, "onLoginClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.register_tv, "method 'onRegisterClick'");
    unbinder.registerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onRegisterClick(finder.castParam(p0, "doClick", 0, "onRegisterClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.rl_tel_service, "method 'onTelServiceClick'");
    unbinder.telServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onTelServiceClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "method 'onFeedBackClick'");
    unbinder.feedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onFeedBackClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_check_update, "method 'onCheckUpdateClick'");
    unbinder.checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onCheckUpdateClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about, "method 'onAboutClick'");
    unbinder.aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onAboutClick(p0);
      }
    });
    // The caller keeps this unbinder and must call unbind on it to release the fields and
    // listeners set above.
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can supply its own InnerUnbinder subclass that also clears
   * extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @SuppressWarnings("unchecked")
  protected static class InnerUnbinder<T extends MeFragment> implements Unbinder {
    /**
     * Set to null once bindings are cleared; the public unbind uses this as its already-unbound
     * marker.
     */
    private T target;

    View loginTvView;

    View registerTvView;

    View telServiceView;

    View feedbackLayoutView;

    View checkUpdateView;

    View aboutView;

    View editProfileView;

    View exitTvView;

    View openAccountView;

    View investClassView;

    View bindPhoneView;

    View settingView;

    View debugSettingView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws, so unbind can run only once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the protected unbind has used it, which also releases the fragment from
      // this unbinder.
      target = null;
    }

    /**
     * For each listener-bearing view the listener is removed through the stored reference before
     * the matching field is nulled. Views bound only to a method, such as login_tv and about, have
     * their listeners removed with no field to clear.
     */
    protected void unbind(T target) {
      target.openAccountTip = null;
      target.feedback = null;
      target.feedbackTip = null;
      target.userAvatar = null;
      target.userName = null;
      editProfileView.setOnClickListener(null);
      target.nicknameBtn = null;
      target.llUserInfo = null;
      target.llLogin = null;
      exitTvView.setOnClickListener(null);
      target.exitTV = null;
      target.mainScrollView = null;
      openAccountView.setOnClickListener(null);
      target.openAccountButton = null;
      investClassView.setOnClickListener(null);
      target.investClassButton = null;
      bindPhoneView.setOnClickListener(null);
      target.bindPhoneBtn = null;
      target.phoneNumber = null;
      settingView.setOnClickListener(null);
      target.settingLayout = null;
      debugSettingView.setOnClickListener(null);
      target.debugSettingLayout = null;
      target.title = null;
      loginTvView.setOnClickListener(null);
      registerTvView.setOnClickListener(null);
      telServiceView.setOnClickListener(null);
      feedbackLayoutView.setOnClickListener(null);
      checkUpdateView.setOnClickListener(null);
      aboutView.setOnClickListener(null);
    }
  }
}
