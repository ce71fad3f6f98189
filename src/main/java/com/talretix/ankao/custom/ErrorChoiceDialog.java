/*
 * Shows the wrong-question sheet. The title counts the questions, an ErrorChoiceFragment fills the
 * body, and a DialogDissmisEvent posted on EventBus closes it while its view exists.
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
import com.talretix.ankao.event.DialogDissmisEvent;
import com.talretix.ankao.ui_per.fragment.ErrorChoiceFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 错题答题卡对话框：参数 totalSize 错题总数
 */
public class ErrorChoiceDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_answer_sheet, container, false);
        Bundle args = getArguments();
        // Missing arguments show a count of 0.
        int totalSize = args == null ? 0 : args.getInt("totalSize");
        ((TextView) view.findViewById(R.id.tv_sheet_title)).setText("错题卡（共" + totalSize + "题）");
        // Only a fresh start adds the child. After recreation the child fragment manager restores
        // the existing ErrorChoiceFragment.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.fl_sheet, ErrorChoiceFragment.getInstance()).commit();
        }
        // Registered here and unregistered in onDestroyView, one pair per created view.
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
