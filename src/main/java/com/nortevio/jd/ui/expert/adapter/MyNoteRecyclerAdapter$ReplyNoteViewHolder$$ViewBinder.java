/*
 * Binds the eleven views of a note row that has a reply to the ReplyNoteViewHolder fields, and
 * later clears them. bind finds each id in the source, casts the view to the field's type and
 * stores it, then returns an InnerUnbinder that keeps the holder. unbind on that object nulls all
 * eleven fields and drops the holder, so it works only once. When views are added to or removed
 * from the holder, the fields set in bind and those cleared in unbind must stay the same set.
 */
package com.nortevio.jd.ui.expert.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class MyNoteRecyclerAdapter$ReplyNoteViewHolder$$ViewBinder<T extends MyNoteRecyclerAdapter.ReplyNoteViewHolder> implements ViewBinder<T> {
  /**
   * The unbinder is created before any lookup, so a subclass can supply its own through
   * createUnbinder. All lookups are required, so a missing or mistyped view stops binding with the
   * quoted field name.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_send_note, "field 'sendNoteView'");
    target.sendNoteView = finder.castView(view, R.id.iv_send_note, "field 'sendNoteView'");
    view = finder.findRequiredView(source, R.id.tv_question_label, "field 'questionLabelView'");
    target.questionLabelView = finder.castView(view, R.id.tv_question_label, "field 'questionLabelView'");
    view = finder.findRequiredView(source, R.id.iv_teacher_icon, "field 'teacherIconView'");
    target.teacherIconView = finder.castView(view, R.id.iv_teacher_icon, "field 'teacherIconView'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'teacherNameView'");
    target.teacherNameView = finder.castView(view, R.id.tv_teacher_name, "field 'teacherNameView'");
    view = finder.findRequiredView(source, R.id.tv_teacher_time, "field 'teacherTimeView'");
    target.teacherTimeView = finder.castView(view, R.id.tv_teacher_time, "field 'teacherTimeView'");
    view = finder.findRequiredView(source, R.id.tv_teacher_content, "field 'teacherContentView'");
    target.teacherContentView = finder.castView(view, R.id.tv_teacher_content, "field 'teacherContentView'");
    // The container is cast to the RelativeLayout declared on the holder, so the layout must use
    // that class for this id.
    view = finder.findRequiredView(source, R.id.rl_reply_container, "field 'replyContainerView'");
    target.replyContainerView = finder.castView(view, R.id.rl_reply_container, "field 'replyContainerView'");
    view = finder.findRequiredView(source, R.id.iv_me_icon, "field 'meIconView'");
    target.meIconView = finder.castView(view, R.id.iv_me_icon, "field 'meIconView'");
    view = finder.findRequiredView(source, R.id.tv_me_name, "field 'meNameView'");
    target.meNameView = finder.castView(view, R.id.tv_me_name, "field 'meNameView'");
    view = finder.findRequiredView(source, R.id.tv_me_time, "field 'meTimeView'");
    target.meTimeView = finder.castView(view, R.id.tv_me_time, "field 'meTimeView'");
    view = finder.findRequiredView(source, R.id.tv_me_content, "field 'meContentView'");
    target.meContentView = finder.castView(view, R.id.tv_me_content, "field 'meContentView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyNoteRecyclerAdapter.ReplyNoteViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the single-use check cannot be skipped; a repeated call throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected and not final, so a subclass unbinder can override it to clear more fields.
     */
    protected void unbind(T target) {
      target.sendNoteView = null;
      target.questionLabelView = null;
      target.teacherIconView = null;
      target.teacherNameView = null;
      target.teacherTimeView = null;
      target.teacherContentView = null;
      target.replyContainerView = null;
      target.meIconView = null;
      target.meNameView = null;
      target.meTimeView = null;
      target.meContentView = null;
    }
  }
}
