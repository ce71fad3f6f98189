/*
 * Lists the top-level job categories and broadcasts the user's choice. A tap highlights the row
 * and posts a PER_JOB_CATEGORY event on RxBus carrying that category. A child-category list can
 * pick up this event to show the category's items.
 */
package com.talretix.ankao.ui_per.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.common.event.EventArgs;
import com.common.event.EventTypes;
import com.talretix.ankao.R;
import com.talretix.ankao.model.JobCategory;
import com.talretix.ankao.newbase.BaseFragment;
import com.talretix.ankao.ui_per.adapter.JobCategoryAdapter;
import com.brivotra.common.rx.RxBus;

import java.util.ArrayList;

public class JobCategoryFragment extends BaseFragment {

    ListView listview;
    private ArrayList<JobCategory> list;
    private JobCategoryAdapter adapter;

    public JobCategoryFragment() {

    }

    /**
     * The list travels through the fragment arguments under "data", so it is restored when the
     * fragment is recreated.
     */
    public static JobCategoryFragment getInstance(ArrayList<JobCategory> list){
        JobCategoryFragment instance = new JobCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data",list);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listview_layout;
    }

    @Override
    public void init(View view) {
        list = getArguments().getParcelableArrayList("data");
        adapter = new JobCategoryAdapter(getActivity(),list);
        listview.setAdapter(adapter);
        // The first row starts highlighted, but no event is posted for it, so listeners only learn
        // of a category once it is tapped.
        adapter.setSelectItem(0);
        listview.setOnItemClickListener((parent,view1,position,id)->{
            adapter.setSelectItem(position);
            // The event carries the category at the tapped position of the same list the adapter
            // shows.
            RxBus.getDefault().post(new EventArgs(EventTypes.PER_JOB_CATEGORY).putExtra("data",list.get(position)));
        });
    }
}
