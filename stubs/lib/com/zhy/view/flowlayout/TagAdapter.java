/*
 * Stand-in for TagAdapter of FlowLayout (com.zhy.view.flowlayout, hongyangAndroid). Not the real
 * library: a small replacement written for this app. Holds the tag values, makes each tag's view
 * through getView, and tells its TagFlowLayout to redraw when tags are added or removed. With
 * setOnlySelect(true) it holds a single tag: adding one replaces the current one.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> tagDatas;
    private boolean onlySelect;
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        tagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    public void setOnlySelect(boolean onlySelect) {
        this.onlySelect = onlySelect;
    }

    /** Adds a tag unless it is already shown; in single mode it replaces the shown tag. */
    public void addData(T t) {
        if (tagDatas.contains(t)) {
            return;
        }
        if (onlySelect) {
            tagDatas.clear();
        }
        tagDatas.add(t);
        notifyDataChanged();
    }

    public void remove(int position) {
        if (position >= 0 && position < tagDatas.size()) {
            tagDatas.remove(position);
            notifyDataChanged();
        }
    }

    public void notifyDataChanged() {
        if (layout != null) {
            layout.changeAdapter();
        }
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
