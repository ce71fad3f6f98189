/*
 * Binds MineFragment's nine display fields and wires nine clickable rows to its onViewClicked,
 * passing the tapped view so that method can switch on its id. The row views are kept in fields so
 * unbind can detach their listeners and drop the references. unbind also nulls the fragment's view
 * fields.
 */
package com.talretix.ankao.ui_com.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivotra.common.view.TitleBar;

public class MineFragment_ViewBinding implements Unbinder {

	/**
	 * Nulled by unbind, which marks this binding as cleared.
	 */
	private MineFragment target;

	/**
	 * One field per clickable row, each held only for unbind.
	 */
	private View linearLayout3View;

	private View mUserClView;

	private View mFavouriteClView;

	private View mZhuyeClView;

	private View mRenzhengClView;

	private View mShenfenClView;

	private View mAnquanClView;

	private View mChangeClView;

	private View mYijianClView;

	/**
	 * All lookups are required: a missing id or a wrong view type in c_mine_layout fails here
	 * instead of leaving a null field.
	 */
	public MineFragment_ViewBinding(final MineFragment target, View source) {
		this.target = target;

		target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.m_head_iv, "field 'mHeadIv'", RoundedImageView.class);
		target.mNickTv = Utils.findRequiredViewAsType(source, R.id.m_nick_tv, "field 'mNickTv'", TextView.class);
		target.mRzTv = Utils.findRequiredViewAsType(source, R.id.m_rz_tv, "field 'mRzTv'", TextView.class);
		target.mDespTv = Utils.findRequiredViewAsType(source, R.id.m_desp_tv, "field 'mDespTv'", TextView.class);
		target.mNumYulanTv = Utils.findRequiredViewAsType(source, R.id.m_num_yulan_tv, "field 'mNumYulanTv'", TextView.class);
		target.mNumZhiwuTv = Utils.findRequiredViewAsType(source, R.id.m_num_zhiwu_tv, "field 'mNumZhiwuTv'", TextView.class);
		target.mNumToudiTv = Utils.findRequiredViewAsType(source, R.id.m_num_toudi_tv, "field 'mNumToudiTv'", TextView.class);
		target.mRenzhengTv = Utils.findRequiredViewAsType(source, R.id.m_renzheng_tv, "field 'mRenzhengTv'", TextView.class);
		target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
		// The one view variable is reused for each row, and each row's reference is copied into
		// its matching field before the next lookup.
		View view;
		view = Utils.findRequiredView(source, R.id.linearLayout3, "method 'onViewClicked'");
		linearLayout3View = view;
		// The debouncing listener ignores rapid repeat taps.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Passing p0 lets one method serve every row; MineFragment.onViewClicked tells
				// them apart by getId.
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.m_user_cl, "method 'onViewClicked'");
		mUserClView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.m_favourite_cl, "method 'onViewClicked'");
		mFavouriteClView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.m_zhuye_cl, "method 'onViewClicked'");
		mZhuyeClView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.m_renzheng_cl, "method 'onViewClicked'");
		mRenzhengClView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.m_shenfen_cl, "method 'onViewClicked'");
		mShenfenClView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.m_anquan_cl, "method 'onViewClicked'");
		mAnquanClView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.m_change_cl, "method 'onViewClicked'");
		mChangeClView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// A case in onViewClicked is reached only if its row is bound here like this one.
		view = Utils.findRequiredView(source, R.id.m_yijian_cl, "method 'onViewClicked'");
		mYijianClView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		MineFragment target = this.target;
		// Unbinding twice throws, because the first call nulls target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clears the fragment's view fields so the fragment keeps no reference to the unbound
		// views.
		target.mHeadIv = null;
		target.mNickTv = null;
		target.mRzTv = null;
		target.mDespTv = null;
		target.mNumYulanTv = null;
		target.mNumZhiwuTv = null;
		target.mNumToudiTv = null;
		target.mRenzhengTv = null;
		target.titlebar = null;

		// Each listener is removed before its field is nulled, so the rows stop calling into the
		// fragment.
		linearLayout3View.setOnClickListener(null);
		linearLayout3View = null;
		mUserClView.setOnClickListener(null);
		mUserClView = null;
		mFavouriteClView.setOnClickListener(null);
		mFavouriteClView = null;
		mZhuyeClView.setOnClickListener(null);
		mZhuyeClView = null;
		mRenzhengClView.setOnClickListener(null);
		mRenzhengClView = null;
		mShenfenClView.setOnClickListener(null);
		mShenfenClView = null;
		mAnquanClView.setOnClickListener(null);
		mAnquanClView = null;
		mChangeClView.setOnClickListener(null);
		mChangeClView = null;
		mYijianClView.setOnClickListener(null);
		mYijianClView = null;
	}
}
