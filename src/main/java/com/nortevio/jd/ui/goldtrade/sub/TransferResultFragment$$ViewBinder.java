/*
 * Binds TransferResultFragment's title bar and four text views by id from source into the
 * fragment's fields, with no click listeners. The returned InnerUnbinder nulls those same five
 * fields on unbind and refuses a second unbind.
 */
package com.nortevio.jd.ui.goldtrade.sub;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;
import com.nortevio.jd.widgets.titlebar.TitleView;

@SuppressWarnings("ALL")
public class TransferResultFragment$$ViewBinder<T extends TransferResultFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each findRequiredView fails if its id is missing from the layout, so bind never returns with
    // one of the five fields unset.
    view = finder.findRequiredView(source, R.id.home_title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.home_title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'mBank'");
    target.mBank = finder.castView(view, R.id.tv_bank, "field 'mBank'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mMoney'");
    target.mMoney = finder.castView(view, R.id.tv_money, "field 'mMoney'");
    view = finder.findRequiredView(source, R.id.tv_commit_time, "field 'mCommitTime'");
    target.mCommitTime = finder.castView(view, R.id.tv_commit_time, "field 'mCommitTime'");
    view = finder.findRequiredView(source, R.id.tv_done_time, "field 'mDoneTime'");
    target.mDoneTime = finder.castView(view, R.id.tv_done_time, "field 'mDoneTime'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TransferResultFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is nulled after the first unbind, so calling unbind
      // again throws.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Clears exactly the fields that bind assigned, releasing the fragment's references to those
     * views.
     */
    protected void unbind(T target) {
      target.mTitleView = null;
      target.mBank = null;
      target.mMoney = null;
      target.mCommitTime = null;
      target.mDoneTime = null;
    }
  }
}
