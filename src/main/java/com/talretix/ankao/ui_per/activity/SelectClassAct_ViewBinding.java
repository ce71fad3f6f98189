/*
 * Binds SelectClassAct to its layout. The constructor stores the title bar in the activity and
 * wires all seven class*_tv entries to onViewClicked, each through its own debouncing listener
 * kept in a numbered field. unbind reverses this: it clears the title bar field, removes each
 * listener and drops each view reference, and it throws on a second call.
 */
package com.talretix.ankao.ui_per.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.brivotra.common.view.TitleBar;

public class SelectClassAct_ViewBinding implements Unbinder {
  private SelectClassAct target;

  private View view2131296508;

  private View view2131296509;

  private View view2131296510;

  private View view2131296511;

  private View view2131296512;

  private View view2131296513;

  private View view2131296514;

  public SelectClassAct_ViewBinding(SelectClassAct target) {
    // The one-argument form searches the activity's decor view, so it must run after the layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectClassAct_ViewBinding(final SelectClassAct target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from the layout or the view has the wrong
    // type. The quoted text names the field or method in that error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    // The local view variable is reused for each entry, so each numbered field must capture it
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.class1_tv, "method 'onViewClicked'");
    view2131296508 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the reset it
    // posts to the main thread after the first click has run. A fast double tap therefore reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class2_tv, "method 'onViewClicked'");
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class3_tv, "method 'onViewClicked'");
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class4_tv, "method 'onViewClicked'");
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class5_tv, "method 'onViewClicked'");
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class6_tv, "method 'onViewClicked'");
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class7_tv, "method 'onViewClicked'");
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectClassAct target = this.target;
    // target is checked and nulled first, so a repeated call fails here instead of reaching the
    // already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;

    // Each listener is removed before its field is dropped, because the view would otherwise still
    // hold the listener and, through it, the activity.
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
  }
}
