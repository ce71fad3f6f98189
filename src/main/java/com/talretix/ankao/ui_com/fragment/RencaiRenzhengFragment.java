/*
 * Shows a company certification prompt whose button text and click action depend on the status
 * number passed to getInstance. With status 2, a click posts COM_RENZHENG_SUCCESS on RxBus; with
 * any other value, a click opens ComRenzhengAct.
 */
package com.talretix.ankao.ui_com.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.common.event.EventArgs;
import com.common.event.EventTypes;
import com.talretix.ankao.R;
import com.talretix.ankao.newbase.BaseFragment;
import com.talretix.ankao.ui_com.activity.ComRenzhengAct;
import com.brivotra.common.rx.RxBus;

public class RencaiRenzhengFragment extends BaseFragment {

  Button btnPer;
  /**
   * Copy of the "ver" argument, read by onViewClicked.
   */
  private int status;

  /**
   * Use this factory so init finds the "ver" argument; a fragment created without arguments has
   * getArguments return null.
   */
  public static RencaiRenzhengFragment getInstance(int ver) {
    RencaiRenzhengFragment fragment = new RencaiRenzhengFragment();
    Bundle argument = new Bundle();
    argument.putInt("ver", ver);
    fragment.setArguments(argument);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.c_rencai_rz_layout;
  }

  @Override
  public void init(View view) {
    int ver = getArguments().getInt("ver");
    status = ver;
    // Values other than 2 and 0 keep the button text from the layout.
    if (ver == 2) {
      btnPer.setText("审核中...");
    } else if (ver == 0) {
      btnPer.setText("请重新认证...");
    }
  }

  public void onViewClicked() {
    if (status == 2) {
      RxBus.getDefault().post(new EventArgs(EventTypes.COM_RENZHENG_SUCCESS));
    } else {
      startActivity(new Intent(getActivity(), ComRenzhengAct.class));
    }
  }
}
