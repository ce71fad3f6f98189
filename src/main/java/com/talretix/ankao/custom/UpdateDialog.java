/*
 * One dialog class is reused for several pop-ups, and each show method puts a different layout
 * into the same instance. Each method wires that layout's buttons to UpdateCallBack or
 * SeekbarCallBack, positions the window, sets whether the dialog can be cancelled, and then shows
 * it. The callbacks are stored through their setters and must be set before the user interacts,
 * because the click and seek listeners call them directly. The shared window field lets every
 * method apply its own gravity and size after setContentView.
 */
package com.talretix.ankao.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class UpdateDialog extends Dialog {
    /**
     * Receives button taps from pay, showExam and isBuy. The listeners call it without a null
     * check, so it has to be set before the dialog is tapped.
     */
    private UpdateCallBack updateCallBack;
    /**
     * Receives thumb moves from showIndicator and showIndicatorWeb, and must be set before the bar
     * is dragged.
     */
    private SeekbarCallBack seekbarCallBack;
    private Context mContext;
    /**
     * Fetched once as the instance is built, after the Dialog constructor has run, and reused by
     * every show method for gravity and size.
     */
    private Window window = getWindow();

    public UpdateDialog(Context context) {
        super(context, R.style.transparentFrameWindowStyle_Dialog);
        mContext = context;
    }

    public void setUpdateCallBack(UpdateCallBack updateCallBack) {
        this.updateCallBack = updateCallBack;
    }

    public void setSeekbarCallBack(SeekbarCallBack seekbarCallBack) {
        this.seekbarCallBack = seekbarCallBack;
    }

    /**
     * Builds a bottom sheet with two choices: tv_alipay reports leftClick and tv_wepay reports
     * rightClick. tv_cancel dismisses without calling any callback, and Back or a touch outside
     * also closes the sheet.
     */
    public void pay() {
        setContentView(R.layout.dialog_report);
        TextView tv_alipay = findViewById(R.id.tv_alipay);
        TextView tv_wepay = findViewById(R.id.tv_wepay);
        TextView tv_cancel = findViewById(R.id.tv_cancel);

        tv_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCallBack.leftClick();
            }
        });
        tv_wepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCallBack.rightClick();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Gravity and layout are applied after setContentView, so the sheet sits at the bottom at
        // full width, and its height follows the content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        show();
    }

    // 在另一个设备登陆
    public void showDivice(){
        // Reuses the purchase layout with a fixed title and text, and hides tv_cancel. Only the
        // confirm button, Back or a touch outside can close this dialog.
        setContentView(R.layout.dialog_is_buy);
        TextView tv_sure = findViewById(R.id.tv_sure);
        TextView tv_buy_title = findViewById(R.id.tv_buy_title);
        TextView tv_cancel = findViewById(R.id.tv_cancel);

        tv_buy_title.setText("您的账号在另一台设备登录");
        tv_sure.setText("确定");
        tv_cancel.setVisibility(View.GONE);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        show();
    }

    // 考试对话框
    public void showExam(String title, String textChoice, String textUnchoice){
        // The confirm button maps to leftClick and cancel maps to rightClick. The dialog cannot be
        // cancelled by Back or an outside touch, and neither listener dismisses it, so the
        // callback decides when it closes.
        setContentView(R.layout.dialog_exam);
        TextView tv_sure = findViewById(R.id.tv_sure);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_choice = findViewById(R.id.tv_choice);
        TextView tv_unchoice = findViewById(R.id.tv_unchoice);
        TextView tv_title = findViewById(R.id.tv_title);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCallBack.leftClick();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCallBack.rightClick();
            }
        });
        tv_choice.setText(textChoice);
        tv_unchoice.setText(textUnchoice);
        tv_title.setText(title);
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        show();
    }

    // 是否购买
    public void isBuy(String title, String cancelText, String sureText){
        // The mapping is the reverse of showExam: tv_sure reports rightClick and tv_cancel reports
        // leftClick. A caller sharing one UpdateCallBack across both dialogs has to know which one
        // is showing. This dialog also cannot be cancelled, and the listeners never dismiss it.
        setContentView(R.layout.dialog_is_buy);
        TextView tv_sure = findViewById(R.id.tv_sure);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_buy_title = findViewById(R.id.tv_buy_title);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCallBack.rightClick();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCallBack.leftClick();
            }
        });
        tv_buy_title.setText(title);
        tv_cancel.setText(cancelText);
        tv_sure.setText(sureText);
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        show();
    }


    /**
     * Preselects the bar from MyApplication.fontSize: 11 gives 0, 13 gives 20, 15 gives 40, 18
     * gives 80 and 21 gives 100. Any other size leaves the layout's default progress. For example,
     * fontSize 15 opens with the thumb at 40.
     */
    public void showIndicator(){
        setContentView(R.layout.dialog_indicator);
        IndicatorSeekBar isb_seekbar = findViewById(R.id.is_seekbar);
        if(MyApplication.fontSize == 11){
            isb_seekbar.setProgress(0);
        }else if(MyApplication.fontSize == 13){
            isb_seekbar.setProgress(20);
        }else if(MyApplication.fontSize == 15){
            isb_seekbar.setProgress(40);
        }else if(MyApplication.fontSize == 18){
            isb_seekbar.setProgress(80);
        }else if(MyApplication.fontSize == 21){
            isb_seekbar.setProgress(100);
        }

        isb_seekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Passes the thumb's position to the callback on each seek change the bar reports,
                // so one drag can deliver several calls.
                seekbarCallBack.seekClick(seekParams.thumbPosition);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        // setLayout takes pixels, so this sheet is a fixed 600 px high whatever the screen
        // density.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 600);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        show();
    }

    /**
     * Works the same way as showIndicator but is keyed on MyApplication.webSize: 50 gives 0, 70
     * gives 20, 80 gives 40, 100 gives 80 and 120 gives 100. Any other value keeps the default
     * progress.
     */
    public void showIndicatorWeb(){
        setContentView(R.layout.dialog_indicator);
        IndicatorSeekBar isb_seekbar = findViewById(R.id.is_seekbar);
        if(MyApplication.webSize == 50){
            isb_seekbar.setProgress(0);
        }else if(MyApplication.webSize == 70){
            isb_seekbar.setProgress(20);
        }else if(MyApplication.webSize == 80){
            isb_seekbar.setProgress(40);
        }else if(MyApplication.webSize == 100){
            isb_seekbar.setProgress(80);
        }else if(MyApplication.webSize == 120){
            isb_seekbar.setProgress(100);
        }

        isb_seekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                seekbarCallBack.seekClick(seekParams.thumbPosition);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 600);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        show();
    }

    /**
     * Button contract shared by pay, showExam and isBuy. Which visible button maps to left or
     * right depends on the method that built the dialog.
     */
    public interface UpdateCallBack{
        void leftClick();
        void rightClick();

        void cacelClick();
    }

    /**
     * index receives SeekParams.thumbPosition from either indicator dialog.
     */
    public interface SeekbarCallBack{
        void seekClick(int index);

    }


}
