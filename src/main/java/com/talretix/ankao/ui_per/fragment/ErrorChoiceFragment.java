/*
 * Shows an answer-sheet grid for wrong answers, using the same database rows as the plain answer
 * sheet. Each bean also keeps its choice_position string. onCreateView binds the grid, then
 * initView reloads questionBeanList and attaches MyAdapter over that shared list. A tap parses the
 * tapped bean's choice_position and posts an ErrorAnswerBusEvent with both the grid index and that
 * number, followed by a DialogDissmisEvent.
 */
package com.talretix.ankao.ui_per.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseFragment;
import com.talretix.ankao.bean.ChoiceQuestionBean;
import com.talretix.ankao.bean.ErrorAnswerBusEvent;
import com.talretix.ankao.custom.NoScrollGridView;
import com.talretix.ankao.event.DialogDissmisEvent;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 错题答题卡
 */

public class ErrorChoiceFragment extends BaseFragment<HomePresenter, HomeView> {
    /**
     * This is the shared backing list for MyAdapter and for the click handler, which reads
     * choice_position from it. It is rebuilt on each initView.
     */
    private List<ChoiceQuestionBean> questionBeanList = new ArrayList<>();
    private List<ChoiceQuestionBean> list = new ArrayList<>();
    /**
     * This field is assigned by ErrorChoiceFragment_ViewBinding. It must be bound before initView
     * runs.
     */
    NoScrollGridView grid;
    Unbinder unbinder;
    /**
     * The view is inflated once per instance and reused if onCreateView runs again.
     */
    private View view;
    private SQLiteHelper sqLiteHelper;

    public static ErrorChoiceFragment getInstance() {
        return new ErrorChoiceFragment();
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.dialog_choice, container, false);
        }
        // Binding fills grid, which initView needs, so this call must come first.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * The list is cleared before querying, so reloading replaces the previous rows rather than
     * adding to them.
     */
    public void initView() {
        sqLiteHelper = new SQLiteHelper(mContext);
        questionBeanList.clear();
        Cursor cursor = sqLiteHelper.select();
        list.clear();
        // Each row gives one bean in cursor order, with count parsed from choice_position.
        // Integer.parseInt throws on a non-numeric value.
        while (cursor.moveToNext()) {
            String choice_position = cursor.getString(cursor.getColumnIndex("choice_position"));
            String choiceChecked = cursor.getString(cursor.getColumnIndex("choice_checked"));
            String choicePostion = cursor.getString(cursor.getColumnIndex("choice_position"));
            //返回指定列的值
            ChoiceQuestionBean choiceQuestionBean = new ChoiceQuestionBean();
            choiceQuestionBean.setCount(Integer.parseInt(choice_position));
            choiceQuestionBean.setChecked(true);
            choiceQuestionBean.setChoiceChecked(choiceChecked);
            // The raw position string is kept so the tap handler can send it later. For example, a
            // row whose choice_position is "7" stores "7" here.
            choiceQuestionBean.setChoice_position(choicePostion);
            questionBeanList.add(choiceQuestionBean);
            Log.e("error:----", "choiceQuestionBean--------" + choiceQuestionBean.toString());
        }
        Log.e("error:-----", questionBeanList.size() + "");
        MyAdapter adapter = new MyAdapter(getActivity());
        grid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // For a tap on cell 2 whose bean holds "7", the event is ErrorAnswerBusEvent(2,
                // 7). The string is parsed again here, so it must still be a decimal integer.
                String choicePosition = questionBeanList.get(position).getChoice_position();
                int err_choice = Integer.parseInt(choicePosition);
                EventBus.getDefault().post(new ErrorAnswerBusEvent(position, err_choice));
                // The dismiss event follows the answer event, so the receiver handles the
                // selection before the dialog closes.
                EventBus.getDefault().post(new DialogDissmisEvent());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Reads the outer questionBeanList directly and holds no copy.
     */
    private class MyAdapter extends BaseAdapter {

        private Context mContext;

        public MyAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return questionBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return questionBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //把item_choice_option.xml文件转换成一个view对象
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_choice_option, null);
            //找到view对象上相应控件
            //设置数据
            TextView textView = view.findViewById(R.id.tv_check);
            // Labels are 1-based, so index 0 shows "1".
            textView.setText((position + 1) + "");

            // Only a choiceChecked of exactly "1" selects the white, highlighted style.
            if (questionBeanList.get(position).getChoiceChecked().equals("1")) {
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.bg_choice_cornor_selected);
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.text_black));
                textView.setBackgroundResource(R.drawable.bg_choice_cornor_unselected);
            }
            for (int i = 0;i<questionBeanList.size();i++){
                questionBeanList.get(i).getCount();
            }
            return view;
        }


    }

}
