/*
 * Wires the article row's title, image and tv_viewall label onto an EventAdapter.ArticleViewHolder
 * after the base binder has filled the shared date and time views. On unbind it nulls them all in
 * the same base-first order.
 */
package com.nortevio.jd.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.nortevio.jd.R;

// Generated code from Butter Knife. Do not modify!
public class EventAdapter$ArticleViewHolder$$ViewBinder<T extends EventAdapter.ArticleViewHolder> extends EventAdapter$BaseViewHolder$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

    View view;
    // findRequiredView throws an exception quoting the field description when the layout lacks the
    // id, and castView checks the found view against the field's type, so the layout and the
    // holder fields must stay in step.
    view = finder.findRequiredView(source, R.id.tv_article_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_article_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_article_image, "field 'articleImage'");
    target.articleImage = finder.castView(view, R.id.iv_article_image, "field 'articleImage'");
    view = finder.findRequiredView(source, R.id.tv_viewall, "field 'viewallText'");
    target.viewallText = finder.castView(view, R.id.tv_viewall, "field 'viewallText'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EventAdapter.ArticleViewHolder> extends EventAdapter$BaseViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.title = null;
      target.articleImage = null;
      target.viewallText = null;
    }
  }
}
