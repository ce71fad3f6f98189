/*
 * Plays the video of a VideoBean passed as the "data" extra in a VideoView with standard media
 * controls. createHandler sets the title and the video URI, and loadData starts playback of that
 * URI, so the two must run in that order; playback pauses in onPause and is released in onDestroy.
 */
package com.talretix.ankao.ui_per.activity;

import android.net.Uri;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.bean.VideoBean;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;

/**
 * 实操视频播放：播放"data"中视频的地址
 */
public class VideoDetailActivity extends BaseActivity<HomePresenter, HomeView> {
    TextView tvTitle;
    VideoView videoView;

    @Override
    protected HomePresenter createPresenter() {
        // Returns null because nothing here calls a presenter.
        return null;
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_video_detail);
        tvTitle = findViewById(R.id.tv_title);
        videoView = findViewById(R.id.video_view);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void createHandler() {
        // The "data" extra must be present; without it video is null and the next line throws.
        VideoBean video = getIntent().getParcelableExtra("data");
        tvTitle.setText(video.getTitle());
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(video.getVideoUrl()));
    }

    @Override
    protected void loadData() {
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlayback releases the player once the activity is destroyed.
        videoView.stopPlayback();
    }
}
