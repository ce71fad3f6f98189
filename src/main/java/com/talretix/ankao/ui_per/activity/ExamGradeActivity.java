/*
 * Shows an exam result from intent extras: the counts of right, wrong and unanswered questions,
 * and the time used. The time used is ExamActivity.timeStemp minus the remaining-milliseconds
 * extra, taken in whole seconds and shown as minutes and two-digit seconds. The wrong-question
 * review button appears only when error is above 0, and it opens ExamErrorActivity.
 */
package com.talretix.ankao.ui_per.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;

/**
 * 考试成绩：extra right 答对数、error 答错数、total 未答数、timeStemp 交卷时剩余的毫秒数；
 * 有答错的题时可查看考试错题
 */
public class ExamGradeActivity extends BaseActivity<HomePresenter, HomeView> {

    @Override
    protected HomePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_exam_grade);
        ((TextView) findViewById(R.id.tv_title)).setText("考试成绩");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_grade_back).setOnClickListener(v -> finish());
    }

    /**
     * All display work happens here, and loadData is left empty.
     */
    @Override
    protected void createHandler() {
        Intent intent = getIntent();
        int right = intent.getIntExtra("right", 0);
        int error = intent.getIntExtra("error", 0);
        int undone = intent.getIntExtra("total", 0);
        // Reads the static ExamActivity.timeStemp at this moment. For example, 3,600,000 minus
        // 3,000,000 leaves 600,000 ms, which is 600 s and shows as 10分00秒. Integer division drops
        // any leftover milliseconds.
        long used = (ExamActivity.timeStemp - intent.getLongExtra("timeStemp", 0)) / 1000;
        ((TextView) findViewById(R.id.tv_grade_right)).setText(String.valueOf(right));
        ((TextView) findViewById(R.id.tv_grade_error)).setText(String.valueOf(error));
        ((TextView) findViewById(R.id.tv_grade_undone)).setText(String.valueOf(undone));
        ((TextView) findViewById(R.id.tv_grade_time)).setText(String.format("%d分%02d秒", used / 60, used % 60));
        View review = findViewById(R.id.tv_grade_review);
        // 考试错题由考试页按本次答错的题保存
        review.setVisibility(error > 0 ? View.VISIBLE : View.GONE);
        review.setOnClickListener(v -> startActivity(new Intent(this, ExamErrorActivity.class)));
    }

    @Override
    protected void loadData() {

    }
}
