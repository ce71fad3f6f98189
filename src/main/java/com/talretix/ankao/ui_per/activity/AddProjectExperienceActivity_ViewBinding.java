/*
 * Connects AddProjectExperienceActivity's view fields and click handling to its layout views by
 * id. The constructor finds each required view, casts it into the matching target field, and gives
 * the five clickable views a debouncing listener that forwards to target.onViewClicked. Each of
 * those five views is also kept in a field here. unbind must run once after binding: it clears the
 * target's view fields and removes the listeners, and a second call throws.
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

public class AddProjectExperienceActivity_ViewBinding implements Unbinder {
  private AddProjectExperienceActivity target;

  private View view2131297723;

  private View view2131296423;

  private View view2131296825;

  private View view2131297308;

  private View view2131297316;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public AddProjectExperienceActivity_ViewBinding(AddProjectExperienceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddProjectExperienceActivity_ViewBinding(final AddProjectExperienceActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has the wrong
    // type. The quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view2131297723 = view;
    // The debouncing listener ignores a repeat click that arrives before the first one is handled,
    // which helps keep a quick double tap on save from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", EditText.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_beginTime, "field 'tvBeginTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvProject'", EditText.class);
    target.tvProjectDesp = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvProjectDesp'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'deleteBtn' and method 'onViewClicked'");
    target.deleteBtn = Utils.castView(view, R.id.btn_delete, "field 'deleteBtn'", Button.class);
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view and the two time rows have no target field. They are stored here only so
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_beginTime, "method 'onViewClicked'");
    view2131297308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_endTime, "method 'onViewClicked'");
    view2131297316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddProjectExperienceActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of clearing everything
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSave = null;
    target.tvCompany = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.tvProject = null;
    target.tvProjectDesp = null;
    target.deleteBtn = null;

    // The listeners are removed because each one holds the activity as its target.
    view2131297723.setOnClickListener(null);
    view2131297723 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
    view2131297308.setOnClickListener(null);
    view2131297308 = null;
    view2131297316.setOnClickListener(null);
    view2131297316 = null;
  }
}
