/*
 * Finds the fourteen text views of one job row under its root view and assigns them to
 * ZhiweiListAdapter's holder fields, where onBindViewHolder fills them. unbind() nulls every one
 * of those fields and rejects a second call. The holder then builds its tag array from three of
 * these fields, so all fields must be set before the holder's constructor goes on.
 */
package com.talretix.ankao.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretix.ankao.R;

public class ZhiweiListAdapter$viewHolder_ViewBinding implements Unbinder {
  private ZhiweiListAdapter.viewHolder target;

  @UiThread
  public ZhiweiListAdapter$viewHolder_ViewBinding(ZhiweiListAdapter.viewHolder target, View source) {
    // Target is kept only so unbind() can clear its fields and detect a repeated call.
    this.target = target;

    // Each lookup throws with the quoted field description if the id is missing from the row or
    // its view is not a TextView, so a layout mismatch shows up when the holder is created.
    target.zwDateTv = Utils.findRequiredViewAsType(source, R.id.zw_date_tv, "field 'zwDateTv'", TextView.class);
    target.zwTitleTv = Utils.findRequiredViewAsType(source, R.id.zw_title_tv, "field 'zwTitleTv'", TextView.class);
    target.zwSalaryTv = Utils.findRequiredViewAsType(source, R.id.zw_salary_tv, "field 'zwSalaryTv'", TextView.class);
    target.zwWorkyearTv = Utils.findRequiredViewAsType(source, R.id.zw_workyear_tv, "field 'zwWorkyearTv'", TextView.class);
    target.zwEduTv = Utils.findRequiredViewAsType(source, R.id.zw_edu_tv, "field 'zwEduTv'", TextView.class);
    target.zwCityTv = Utils.findRequiredViewAsType(source, R.id.zw_city_tv, "field 'zwCityTv'", TextView.class);
    target.zwClassTv = Utils.findRequiredViewAsType(source, R.id.zw_class_tv, "field 'zwClassTv'", TextView.class);
    target.zwPostCountTv = Utils.findRequiredViewAsType(source, R.id.zw_post_count_tv, "field 'zwPostCountTv'", TextView.class);
    // These three tag views become zwTagTvs[0..2] in the holder, in this order, and the welfare
    // loop in onBindViewHolder indexes into that array.
    target.zwTag1Tv = Utils.findRequiredViewAsType(source, R.id.zw_tag1_tv, "field 'zwTag1Tv'", TextView.class);
    target.zwTag2Tv = Utils.findRequiredViewAsType(source, R.id.zw_tag2_tv, "field 'zwTag2Tv'", TextView.class);
    target.zwTag3Tv = Utils.findRequiredViewAsType(source, R.id.zw_tag3_tv, "field 'zwTag3Tv'", TextView.class);
    target.zwCountTv = Utils.findRequiredViewAsType(source, R.id.zw_count_tv, "field 'zwCountTv'", TextView.class);
    target.zwEditTv = Utils.findRequiredViewAsType(source, R.id.zw_edit_tv, "field 'zwEditTv'", TextView.class);
    target.zwOperateTv = Utils.findRequiredViewAsType(source, R.id.zw_operate_tv, "field 'zwOperateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiweiListAdapter.viewHolder target = this.target;
    // Clearing this.target first makes any later call stop here instead of clearing the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zwDateTv = null;
    target.zwTitleTv = null;
    target.zwSalaryTv = null;
    target.zwWorkyearTv = null;
    target.zwEduTv = null;
    target.zwCityTv = null;
    target.zwClassTv = null;
    target.zwPostCountTv = null;
    target.zwTag1Tv = null;
    target.zwTag2Tv = null;
    target.zwTag3Tv = null;
    target.zwCountTv = null;
    target.zwEditTv = null;
    target.zwOperateTv = null;
  }
}
