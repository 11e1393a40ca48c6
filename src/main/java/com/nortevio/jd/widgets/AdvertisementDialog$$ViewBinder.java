/*
 * Binds AdvertisementDialog's views from its layout. The image view and progress bar go into the
 * dialog's fields, and clicks on the image and close button forward to the dialog's onClick
 * through debouncing listeners. bind returns an InnerUnbinder that keeps both clicked views, so
 * unbind can detach their listeners and null the fields.
 */
package com.nortevio.jd.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class AdvertisementDialog$$ViewBinder<T extends AdvertisementDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing from the layout; the text names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'imageView' and method 'onClick'");
    target.imageView = finder.<ImageView>castView(view, R.id.iv_image, "field 'imageView'");
    unbinder.view2131558748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressBar = finder.<ProgressBar>castView((View) finder.findRequiredView(source, R.id.pb_image_progress, "field 'progressBar'"), R.id.pb_image_progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    unbinder.view2131558749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AdvertisementDialog> implements Unbinder {
    private T target;

    View view2131558748;

    View view2131558749;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran; this makes a second call fail instead of touching
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      view2131558748.setOnClickListener(null);
      target.imageView = null;
      target.progressBar = null;
      view2131558749.setOnClickListener(null);
    }
  }
}
