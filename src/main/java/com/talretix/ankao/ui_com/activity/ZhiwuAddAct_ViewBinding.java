/*
 * Binds ZhiwuAddAct's form: sixteen fields made up of the title bar, seven text views, four edit
 * texts, a radio group and three checkboxes. Seven row containers and the submit button all send
 * clicks to a single onViewClicked, which has to tell them apart by view id. Each clickable view
 * is also kept in its own field so unbind can detach its listener, and unbind clears every bound
 * field as well.
 */
package com.talretix.ankao.ui_com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.brivotra.common.view.TitleBar;

public class ZhiwuAddAct_ViewBinding implements Unbinder {
  private ZhiwuAddAct target;

  /**
   * These eight fields hold the clickable views, one per bound id, so unbind can clear each
   * listener.
   */
  private View view2131297910;

  private View view2131297906;

  private View view2131297908;

  private View view2131297887;

  private View view2131297880;

  private View view2131297896;

  private View view2131297894;

  private View view2131297455;

  /**
   * The one-argument form searches the activity's decor view, so the layout must be set before
   * binding.
   */
  @UiThread
  public ZhiwuAddAct_ViewBinding(ZhiwuAddAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhiwuAddAct_ViewBinding(final ZhiwuAddAct target, View source) {
    this.target = target;

    // The local view is reused for each clickable lookup; each result is stored in its own field
    // before the next lookup overwrites it.
    View view;
    // A missing id or a wrong view type makes findRequiredViewAsType throw with the field name, so
    // the layout and the field types must agree.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.zwZhiweiTv = Utils.findRequiredViewAsType(source, R.id.zw_zhiwei_tv, "field 'zwZhiweiTv'", TextView.class);
    target.zwWorkyearTv = Utils.findRequiredViewAsType(source, R.id.zw_workyear_tv, "field 'zwWorkyearTv'", TextView.class);
    target.zwXingzhiTv = Utils.findRequiredViewAsType(source, R.id.zw_xingzhi_tv, "field 'zwXingzhiTv'", TextView.class);
    target.zwEduTv = Utils.findRequiredViewAsType(source, R.id.zw_edu_tv, "field 'zwEduTv'", TextView.class);
    target.zwAgeTv = Utils.findRequiredViewAsType(source, R.id.zw_age_tv, "field 'zwAgeTv'", TextView.class);
    target.zwZizhiRg = Utils.findRequiredViewAsType(source, R.id.zw_zizhi_rg, "field 'zwZizhiRg'", RadioGroup.class);
    target.zwSalaryTv = Utils.findRequiredViewAsType(source, R.id.zw_salary_tv, "field 'zwSalaryTv'", TextView.class);
    target.zwPeopleNumEt = Utils.findRequiredViewAsType(source, R.id.zw_people_num_et, "field 'zwPeopleNumEt'", EditText.class);
    target.zwProvinceTv = Utils.findRequiredViewAsType(source, R.id.zw_province_tv, "field 'zwProvinceTv'", TextView.class);
    target.zwAddressEt = Utils.findRequiredViewAsType(source, R.id.zw_address_et, "field 'zwAddressEt'", EditText.class);
    target.zwJobDespEt = Utils.findRequiredViewAsType(source, R.id.zw_job_desp_et, "field 'zwJobDespEt'", EditText.class);
    target.zwWel1Cb = Utils.findRequiredViewAsType(source, R.id.zw_wel1_cb, "field 'zwWel1Cb'", CheckBox.class);
    target.zwWel2Cb = Utils.findRequiredViewAsType(source, R.id.zw_wel2_cb, "field 'zwWel2Cb'", CheckBox.class);
    target.zwWel3Cb = Utils.findRequiredViewAsType(source, R.id.zw_wel3_cb, "field 'zwWel3Cb'", CheckBox.class);
    target.zwJobNoteEt = Utils.findRequiredViewAsType(source, R.id.zw_job_note_et, "field 'zwJobNoteEt'", EditText.class);
    // Click-only views are fetched without a cast, because only the listener-holder field keeps
    // them.
    view = Utils.findRequiredView(source, R.id.zw_zhiwei_cl, "method 'onViewClicked'");
    view2131297910 = view;
    // Each row gets its own DebouncingOnClickListener, which passes the tapped view to
    // onViewClicked and filters out a quick repeat tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zw_workyear_cl, "method 'onViewClicked'");
    view2131297906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zw_xingzhi_cl, "method 'onViewClicked'");
    view2131297908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zw_edu_cl, "method 'onViewClicked'");
    view2131297887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zw_age_cl, "method 'onViewClicked'");
    view2131297880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zw_salary_cl, "method 'onViewClicked'");
    view2131297896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zw_province_cl, "method 'onViewClicked'");
    view2131297894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button shares onViewClicked with the rows, so its double taps are filtered by the
    // same debounce.
    view = Utils.findRequiredView(source, R.id.submmit_bt, "method 'onViewClicked'");
    view2131297455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiwuAddAct target = this.target;
    // target is nulled right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity once the bindings are cleared.
    target.titlebar = null;
    target.zwZhiweiTv = null;
    target.zwWorkyearTv = null;
    target.zwXingzhiTv = null;
    target.zwEduTv = null;
    target.zwAgeTv = null;
    target.zwZizhiRg = null;
    target.zwSalaryTv = null;
    target.zwPeopleNumEt = null;
    target.zwProvinceTv = null;
    target.zwAddressEt = null;
    target.zwJobDespEt = null;
    target.zwWel1Cb = null;
    target.zwWel2Cb = null;
    target.zwWel3Cb = null;
    target.zwJobNoteEt = null;

    // Each listener is removed before its holder field is nulled; reversing the order would throw
    // a NullPointerException.
    view2131297910.setOnClickListener(null);
    view2131297910 = null;
    view2131297906.setOnClickListener(null);
    view2131297906 = null;
    view2131297908.setOnClickListener(null);
    view2131297908 = null;
    view2131297887.setOnClickListener(null);
    view2131297887 = null;
    view2131297880.setOnClickListener(null);
    view2131297880 = null;
    view2131297896.setOnClickListener(null);
    view2131297896 = null;
    view2131297894.setOnClickListener(null);
    view2131297894 = null;
    view2131297455.setOnClickListener(null);
    view2131297455 = null;
  }
}
