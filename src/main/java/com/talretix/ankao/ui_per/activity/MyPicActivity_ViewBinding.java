/*
 * Binds MyPicActivity's title bar and grid from its layout and clears both fields on unbind. A
 * second unbind throws, because the first one nulls target.
 */
package com.talretix.ankao.ui_per.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.brivotra.common.view.TitleBar;

public class MyPicActivity_ViewBinding implements Unbinder {
  private MyPicActivity target;

  /**
   * The search starts at the decor view, so the content view must already be set.
   */
  public MyPicActivity_ViewBinding(MyPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPicActivity_ViewBinding(MyPicActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
  }

  @Override
  public void unbind() {
    MyPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.gridView = null;
  }
}
