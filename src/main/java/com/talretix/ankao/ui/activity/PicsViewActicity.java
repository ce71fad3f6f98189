/*
 * Full-screen image viewer: it takes a list of image sources and a start index, shows each image
 * in a zoomable PhotoView page and keeps a current/total counter up to date. startAct packs the
 * list and the index into extras. onCreate paints the status bar black, and init builds the pager,
 * listens for page changes and jumps to the start page.
 */
package com.talretix.ankao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talretix.ankao.R;
import com.talretix.ankao.newbase.BaseActivity;
import com.brivotra.common.statusbar.Eyes;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PicsViewActicity extends BaseActivity {

    /**
     * Assigned by PicsViewActicity_ViewBinding.
     */
    ViewPager viewpager;
   TextView textView;
    private List<String> dataList;
    private int pos;
    /**
     * position is 0-based and selects the first page shown.
     */
    public static void startAct(Activity activity, ArrayList<String> list, int position){

        Intent intent = new Intent(activity, PicsViewActicity.class);
        intent.putStringArrayListExtra("data", list);
        intent.putExtra("position",position);
        activity.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarColor(this, Color.BLACK);
    }

    @Override
    public void init() {
        dataList = getIntent().getStringArrayListExtra("data");
        pos = getIntent().getIntExtra("position",0);


        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return dataList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own view, so instantiateItem returns the PhotoView and an
                // identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                // A new PhotoView is created for each page the pager instantiates; destroyItem
                // removes it from the container when the pager drops that page.
                PhotoView photoView = new PhotoView(PicsViewActicity.this);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(PicsViewActicity.this).load(dataList.get(position)).fitCenter()
                        .into(photoView);

                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Turns the 0-based position into the counter text, so position 2 of 5 images
                // shows "3/5".
                textView.setText((position+1)+"/"+dataList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setCurrentItem(pos);
        // Fills the counter for the start page before any swipe, so pos 0 with 4 images shows
        // "1/4".
        textView.setText((pos+1)+"/"+dataList.size());
    }


    @Override
    public int getLayoutId() {
        return R.layout.pics_view_layout;
    }
}
