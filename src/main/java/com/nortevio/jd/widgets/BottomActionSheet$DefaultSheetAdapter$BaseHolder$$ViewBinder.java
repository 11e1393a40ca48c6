/*
 * Binds a list row holder's icon, main text and sub text fields from its item view, and clears
 * them again on request. bind finds each required view by id, casts it into the holder's field,
 * and returns an InnerUnbinder that holds the holder; unbind nulls those fields.
 */
package com.nortevio.jd.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class BottomActionSheet$DefaultSheetAdapter$BaseHolder$$ViewBinder<T extends BottomActionSheet.DefaultSheetAdapter.BaseHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // All three views are required, so a row layout lacking ic_bank, tv_bank_info or tv_info fails
    // binding even when the holder later hides that view.
    view = finder.findRequiredView(source, R.id.ic_bank, "field 'mIcBank'");
    target.mIcBank = finder.castView(view, R.id.ic_bank, "field 'mIcBank'");
    view = finder.findRequiredView(source, R.id.tv_bank_info, "field 'mBankInfo'");
    target.mBankInfo = finder.castView(view, R.id.tv_bank_info, "field 'mBankInfo'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.tv_info, "field 'mInfo'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BottomActionSheet.DefaultSheetAdapter.BaseHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing the target makes this unbinder single-use; repeating unbind raises
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mIcBank = null;
      target.mBankInfo = null;
      target.mInfo = null;
    }
  }
}
