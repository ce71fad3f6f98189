/*
 * Stand-in for SimpleBannerAdapter of lany's banner (com.lany.banner). Not the real library: a small
 * replacement written for this app. Holds the banner's items; the caller loads each item into its
 * ImageView and handles taps.
 */
package com.lany.banner;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleBannerAdapter<T> {

    private final List<T> items;

    public SimpleBannerAdapter(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public abstract void bindImage(ImageView imageView, T item);

    public abstract void onItemClicked(int position, T item);
}
