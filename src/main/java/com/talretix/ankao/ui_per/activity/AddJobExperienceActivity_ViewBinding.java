/*
 * Connects the activity's view fields to the layout and routes clicks to its onViewClicked. The
 * constructor looks up each view by id, casts it to the field's type, and attaches a debouncing
 * click listener to seven views. unbind later nulls the fields and removes those listeners, and
 * may run only once.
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

public class AddJobExperienceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind call can be detected.
   */
  private AddJobExperienceActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener, including views that have no
   * field in the activity.
   */
  private View viewSave;

  private View viewDelete;

  private View viewBack;

  private View viewProfessional;

  private View viewBeginTime;

  private View viewEndTime;

  private View viewJobType;

  public AddJobExperienceActivity_ViewBinding(AddJobExperienceActivity target) {
    // With no root given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddJobExperienceActivity_ViewBinding(final AddJobExperienceActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the id is absent or the view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_save is both a field and a click source, so it is found once, cast for the field and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewSave = view;
    // The debouncing listener drops repeated clicks arriving in quick succession, so one tap
    // cannot start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", EditText.class);
    target.tvProfessional = Utils.findRequiredViewAsType(source, R.id.tv_professional, "field 'tvProfessional'", TextView.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_beginTime, "field 'tvBeginTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    target.tvJobType = Utils.findRequiredViewAsType(source, R.id.tv_job_type, "field 'tvJobType'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", EditText.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", EditText.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EditText.class);
    // The delete button follows the same field-plus-click pattern as save.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'deleteBtn' and method 'onViewClicked'");
    target.deleteBtn = Utils.castView(view, R.id.btn_delete, "field 'deleteBtn'", Button.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button and the row views below only need clicks, so they get no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_professional, "method 'onViewClicked'");
    viewProfessional = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_beginTime, "method 'onViewClicked'");
    viewBeginTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_endTime, "method 'onViewClicked'");
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_job_type, "method 'onViewClicked'");
    viewJobType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddJobExperienceActivity target = this.target;
    // Calling unbind twice throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from reaching views that no longer belong to it.
    target.tvTitle = null;
    target.tvSave = null;
    target.tvCompany = null;
    target.tvProfessional = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.tvJobType = null;
    target.tvJob = null;
    target.tvDepartment = null;
    target.tvContent = null;
    target.deleteBtn = null;

    // Removing each listener breaks the link from the view back to the activity before the
    // references are dropped.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewProfessional.setOnClickListener(null);
    viewProfessional = null;
    viewBeginTime.setOnClickListener(null);
    viewBeginTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewJobType.setOnClickListener(null);
    viewJobType = null;
  }
}
