/*
 * Binds BankPicker's bank icon, bank name and info text from the inflated layout into its fields,
 * and throws if any id is missing. No click listeners are attached here. The returned
 * InnerUnbinder therefore only nulls the three fields, and a second unbind throws
 * IllegalStateException.
 */
package com.nortevio.jd.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class BankPicker$$ViewBinder<T extends BankPicker> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mIcBank = finder.<ImageView>castView((View) finder.findRequiredView(source, R.id.ic_bank, "field 'mIcBank'"), R.id.ic_bank, "field 'mIcBank'");
    target.mBankInfo = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_bank_info, "field 'mBankInfo'"), R.id.tv_bank_info, "field 'mBankInfo'");
    target.mInfo = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_info, "field 'mInfo'"), R.id.tv_info, "field 'mInfo'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BankPicker> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Called once from the final unbind, which then clears the target so any later call fails
     * fast.
     */
    protected void unbind(T target) {
      target.mIcBank = null;
      target.mBankInfo = null;
      target.mInfo = null;
    }
  }
}
