/*
 * Attaches a RencaiRenzhengFragment to its layout by finding btnPer by id, storing it in the
 * fragment and sending its clicks to the no-argument onViewClicked. unbind clears the field and
 * the listener, and may run only once.
 */
package com.talretix.ankao.ui_com.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;

public class RencaiRenzhengFragment_ViewBinding implements Unbinder {
  private RencaiRenzhengFragment target;

  private View btnPerClickedView;

  public RencaiRenzhengFragment_ViewBinding(final RencaiRenzhengFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_per, "field 'btnPer' and method 'onViewClicked'");
    target.btnPer = Utils.castView(view, R.id.btn_per, "field 'btnPer'", Button.class);
    btnPerClickedView = view;
    // Debounced so that a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RencaiRenzhengFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPer = null;

    // Removing the listener drops the button's reference to the fragment.
    btnPerClickedView.setOnClickListener(null);
    btnPerClickedView = null;
  }
}
