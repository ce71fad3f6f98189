/*
 * Binds MessageFragment's title bar and red point view and routes taps on tongzhi_cl to
 * onViewClicked, which opens MessageListAct; unbind clears all of it.
 */
package com.talretix.ankao.ui_com.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.brivotra.common.view.TitleBar;

public class MessageFragment_ViewBinding implements Unbinder {

	private MessageFragment target;

	/**
	 * Kept only so unbind can detach the click listener.
	 */
	private View tongzhiClView;

	public MessageFragment_ViewBinding(final MessageFragment target, View source) {
		this.target = target;

		target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
		target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point_iv, "field 'redPoint'", ImageView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.tongzhi_cl, "method 'onViewClicked'");
		tongzhiClView = view;
		// The debouncing listener ignores rapid repeat taps.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind() {
		MessageFragment target = this.target;
		// A second unbind throws, because the first one nulls target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titlebar = null;
		target.redPoint = null;

		tongzhiClView.setOnClickListener(null);
		tongzhiClView = null;
	}
}
