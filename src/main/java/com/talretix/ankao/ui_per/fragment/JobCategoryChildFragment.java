/*
 * Lists the child items of one parent job category and reports which child the user picks. Tapping
 * a row highlights it and posts a PER_JOB_CATEGORY_SELECTED event on RxBus carrying the child and
 * its parent. Meanwhile a bus subscription listens for PER_JOB_CATEGORY events and swaps in the
 * newly chosen parent's children.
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

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class JobCategoryChildFragment extends BaseFragment {

    ListView listview;
    private JobCategoryAdapter adapter;
    private JobCategory parentJobCategory;
    private Disposable disposable;

    public JobCategoryChildFragment() {

    }

    /**
     * The parent is stored under the "data" key, which init reads back; creating the fragment any
     * other way leaves no arguments.
     */
    public static JobCategoryChildFragment getInstance(JobCategory parentJobCategory){
        JobCategoryChildFragment instance = new JobCategoryChildFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data",parentJobCategory);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listview_layout;
    }

    @Override
    public void init(View view) {
        parentJobCategory = getArguments().getParcelable("data");
        // The raw cast hands the parent's item list straight to the adapter.
        adapter = new JobCategoryAdapter(getActivity(),(ArrayList) parentJobCategory.getItem());
        listview.setAdapter(adapter);
        listview.setOnItemClickListener((parent,view1,position,id)->{
            adapter.setSelectItem(position);
            // The parent used here is whatever the subscription last set, so the event always
            // pairs the child with the list it was tapped from.
            RxBus.getDefault().post(new EventArgs(EventTypes.PER_JOB_CATEGORY_SELECTED).putExtra("cate",parentJobCategory.getItem().get(position))
                    .putExtra("cate_parent",parentJobCategory));
        });

        // The subscription stays active until onDestroyView disposes it; events of every other
        // type are ignored.
        disposable = RxBus.getDefault().toObservable(EventArgs.class).subscribe((eventArgs -> {
           if (eventArgs.getType() == EventTypes.PER_JOB_CATEGORY){
               JobCategory category = (JobCategory) eventArgs.getExtra("data");
               parentJobCategory = category;
               adapter.setData(category.getItem());
               // A selection index of -1 clears the highlight, because the old position means
               // nothing in the new list.
               adapter.setSelectItem(-1);
           }
        }));
    }

    @Override
    public void onDestroyView() {
        if (disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
        super.onDestroyView();
    }
}
