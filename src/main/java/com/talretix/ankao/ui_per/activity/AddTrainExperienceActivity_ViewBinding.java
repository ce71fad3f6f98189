/*
 * Binds AddTrainExperienceActivity's views from a layout root into the activity's fields. It wires
 * five clickable views to the activity's single onViewClicked(View) handler, which receives the
 * clicked view so it can tell them apart by id. The constructor must run before the activity uses
 * those fields. unbind() reverses the work once, nulling the fields and detaching every listener
 * it set.
 */
package com.talretix.ankao.ui_per.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;

public class AddTrainExperienceActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); null afterwards marks the binding as cleared.
   */
  private AddTrainExperienceActivity target;

  /**
   * Only views that carry a listener are kept, so unbind() can detach exactly those listeners; the
   * title and text inputs get none.
   */
  private View tvSaveView;
  private View deleteBtnView;
  private View ivBackView;
  private View rlBeginTimeView;
  private View rlEndTimeView;

  /**
   * Uses the window's decor view as the search root, so every id below must exist in the
   * activity's content.
   */
  public AddTrainExperienceActivity_ViewBinding(AddTrainExperienceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddTrainExperienceActivity_ViewBinding(final AddTrainExperienceActivity target,
      View source) {
    this.target = target;

    // Each findRequired call throws, naming the field, if the id is absent or the view has the
    // wrong type, so the layout and the fields must stay in step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // The debounced listener ignores further clicks on debounced views until the current click has
    // been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvSchool'", EditText.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_beginTime, "field 'tvBeginTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvCourse'", EditText.class);
    target.tvTrainDesp = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvTrainDesp'", EditText.class);
    View view2 = Utils.findRequiredView(source, R.id.btn_delete, "field 'deleteBtn' and method 'onViewClicked'");
    target.deleteBtn = Utils.castView(view2, R.id.btn_delete, "field 'deleteBtn'", Button.class);
    deleteBtnView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view2 is reused for the three views that have no matching field; only the reference stored
    // in the member field matters for unbind().
    view2 = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2 = Utils.findRequiredView(source, R.id.rl_beginTime, "method 'onViewClicked'");
    rlBeginTimeView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2 = Utils.findRequiredView(source, R.id.rl_endTime, "method 'onViewClicked'");
    rlEndTimeView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddTrainExperienceActivity target = this.target;
    // A second unbind() throws instead of running on the already nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSave = null;
    target.tvSchool = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.tvCourse = null;
    target.tvTrainDesp = null;
    target.deleteBtn = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // still holds the activity as target.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlBeginTimeView.setOnClickListener(null);
    rlBeginTimeView = null;
    rlEndTimeView.setOnClickListener(null);
    rlEndTimeView = null;
  }
}
