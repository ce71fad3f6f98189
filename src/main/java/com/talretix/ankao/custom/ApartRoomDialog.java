/*
 * Shows the answer sheet. The title counts the questions, a ChoiceFragment fills the body, and an
 * optional clear action posts ClearChapterEvent. While its view exists it listens on EventBus for
 * DialogDissmisEvent, registering in onCreateView and unregistering in onDestroyView.
 */
package com.talretix.ankao.custom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretix.ankao.R;
import com.talretix.ankao.event.ClearChapterEvent;
import com.talretix.ankao.event.DialogDissmisEvent;
import com.talretix.ankao.ui_per.fragment.ChoiceFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 答题卡对话框：参数 totalSize 题目总数，showClear 显示“重置本章”
 */
public class ApartRoomDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_answer_sheet, container, false);
        Bundle args = getArguments();
        // Missing arguments give a count of 0 and skip setting up the clear action.
        int totalSize = args == null ? 0 : args.getInt("totalSize");
        ((TextView) view.findViewById(R.id.tv_sheet_title)).setText("答题卡（共" + totalSize + "题）");
        TextView tvClear = view.findViewById(R.id.tv_clear);
        if (args != null && args.getBoolean("showClear")) {
            tvClear.setVisibility(View.VISIBLE);
            // Dismisses before posting, so subscribers handle the clear after the sheet has
            // started to close.
            tvClear.setOnClickListener(v -> {
                dismiss();
                EventBus.getDefault().post(new ClearChapterEvent());
            });
        }
        // After recreation the child fragment manager restores the earlier ChoiceFragment, so a
        // new one is placed only on a fresh start.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.fl_sheet, ChoiceFragment.getInstance()).commit();
        }
        // Paired with the unregister in onDestroyView. EventBus rejects a second register of the
        // same object, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dialogDismissEvent(DialogDissmisEvent event) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
