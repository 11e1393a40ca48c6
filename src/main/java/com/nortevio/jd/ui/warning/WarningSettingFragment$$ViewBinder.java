/*
 * Connects the views of the warning-setting layout to a WarningSettingFragment and later releases
 * them. bind finds each required view under the given source, casts it into the target's fields,
 * sets a debounced click on the show-add row that calls showAddView, and puts the confirm, cancel
 * and delete buttons into one list. The returned InnerUnbinder keeps the target and that row, so
 * unbind can null the fields and remove the listener. Unbind may run only once.
 */
package com.nortevio.jd.ui.warning;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class WarningSettingFragment$$ViewBinder<T extends WarningSettingFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_add_setting, "field 'addSetting'");
    target.addSetting = finder.castView(view, R.id.rl_add_setting, "field 'addSetting'");
    view = finder.findRequiredView(source, R.id.et_price_editor, "field 'priceEditor'");
    target.priceEditor = finder.castView(view, R.id.et_price_editor, "field 'priceEditor'");
    view = finder.findRequiredView(source, R.id.btn_add_confirm, "field 'addConfirm'");
    target.addConfirm = finder.castView(view, R.id.btn_add_confirm, "field 'addConfirm'");
    // The row is kept in the unbinder because unbind must clear its click listener, and the target
    // has no field for it.
    view = finder.findRequiredView(source, R.id.rl_show_add_view, "method 'showAddView'");
    unbinder.showAddViewLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAddView();
      }
    });
    // The confirm button is looked up a second time here, so target.addConfirm and the first entry
    // of buttons are the same view.
    target.buttons = Utils.listOf(
        (Button) finder.findRequiredView(source, R.id.btn_add_confirm, "field 'buttons'"), 
        (Button) finder.findRequiredView(source, R.id.btn_add_cancel, "field 'buttons'"), 
        (Button) finder.findRequiredView(source, R.id.btn_add_delete, "field 'buttons'"));
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WarningSettingFragment> implements Unbinder {
    private T target;

    View showAddViewLayout;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, since target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.addSetting = null;
      target.priceEditor = null;
      target.addConfirm = null;

      showAddViewLayout.setOnClickListener(null);
      target.buttons = null;
    }
  }
}
