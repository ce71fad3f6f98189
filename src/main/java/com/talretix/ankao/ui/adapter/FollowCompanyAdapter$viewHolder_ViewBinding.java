/*
 * Finds the logo image, the three title texts and the location text inside one company row and
 * assigns them to FollowCompanyAdapter's holder fields. The holder's constructor reaches this
 * class through ButterKnife.bind(this, view). unbind() nulls those fields again and throws if it
 * is called twice.
 */
package com.talretix.ankao.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretix.ankao.R;

public class FollowCompanyAdapter$viewHolder_ViewBinding implements Unbinder {
  private FollowCompanyAdapter.viewHolder target;

  @UiThread
  public FollowCompanyAdapter$viewHolder_ViewBinding(FollowCompanyAdapter.viewHolder target,
      View source) {
    this.target = target;

    // Searches under source, the inflated row, and fails with the quoted field description when an
    // id is absent or names a different view type.
    target.imgIv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'imgIv'", ImageView.class);
    target.title1Tv = Utils.findRequiredViewAsType(source, R.id.title1_tv, "field 'title1Tv'", TextView.class);
    target.title2Tv = Utils.findRequiredViewAsType(source, R.id.title2_tv, "field 'title2Tv'", TextView.class);
    target.title3Tv = Utils.findRequiredViewAsType(source, R.id.title3_tv, "field 'title3Tv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowCompanyAdapter.viewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIv = null;
    target.title1Tv = null;
    target.title2Tv = null;
    target.title3Tv = null;
    target.locationTv = null;
  }
}
