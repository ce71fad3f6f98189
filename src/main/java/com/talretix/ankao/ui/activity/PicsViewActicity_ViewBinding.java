/*
 * Looks up the pager and the counter TextView for PicsViewActicity and clears them in unbind. The
 * one-argument form searches the activity's decor view, and a missing or mistyped view makes the
 * lookup throw.
 */
package com.talretix.ankao.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretix.ankao.R;

public class PicsViewActicity_ViewBinding implements Unbinder {
  private PicsViewActicity target;

  public PicsViewActicity_ViewBinding(PicsViewActicity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PicsViewActicity_ViewBinding(PicsViewActicity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    PicsViewActicity target = this.target;
    // A second unbind call throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.textView = null;
  }
}
