/*
 * Binds the eight child views of a TitleView to its fields by id and returns an unbinder that
 * clears them again. bind looks each id up in source through the Finder, then casts it to the
 * field's type. The description strings name the field for the error raised when a lookup or cast
 * fails. The returned InnerUnbinder keeps the target until unbind is called once, which nulls
 * every bound field. A second call throws.
 */
package com.nortevio.jd.widgets.titlebar;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class TitleView$$ViewBinder<T extends TitleView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first through createUnbinder, so a subclass can supply its own.
    TitleView$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so every field set
    // here is non-null afterwards.
    view = finder.findRequiredView(source, R.id.rl_left_action, "field 'leftActionContainer'");
    target.leftActionContainer = finder.castView(view, R.id.rl_left_action, "field 'leftActionContainer'");
    view = finder.findRequiredView(source, R.id.tv_left_action, "field 'leftAction'");
    target.leftAction = finder.castView(view, R.id.tv_left_action, "field 'leftAction'");
    view = finder.findRequiredView(source, R.id.iv_left_action, "field 'leftIcon'");
    target.leftIcon = finder.castView(view, R.id.iv_left_action, "field 'leftIcon'");
    view = finder.findRequiredView(source, R.id.rl_right_action, "field 'rightActionContainer'");
    target.rightActionContainer = finder.castView(view, R.id.rl_right_action, "field 'rightActionContainer'");
    view = finder.findRequiredView(source, R.id.tv_right_action, "field 'rightAction'");
    target.rightAction = finder.castView(view, R.id.tv_right_action, "field 'rightAction'");
    view = finder.findRequiredView(source, R.id.iv_right_action, "field 'rightIcon'");
    target.rightIcon = finder.castView(view, R.id.iv_right_action, "field 'rightIcon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tv_title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.rl_custom_widget, "field 'customLayout'");
    target.customLayout = finder.castView(view, R.id.rl_custom_widget, "field 'customLayout'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an InnerUnbinder that also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TitleView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that was already used, so a second unbind fails instead of
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the view and makes the next call fail.
      target = null;
    }

    /**
     * Clears the same eight fields that bind sets; a field added to bind must be cleared here too.
     */
    protected void unbind(T target) {
      target.leftActionContainer = null;
      target.leftAction = null;
      target.leftIcon = null;
      target.rightActionContainer = null;
      target.rightAction = null;
      target.rightIcon = null;
      target.titleText = null;
      target.customLayout = null;
    }
  }
}
