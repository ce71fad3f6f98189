/*
 * Flattens sections into one RecyclerView list: each section gives a header row, its item rows
 * and, when hasFooterInSection says so, a footer row. Subclasses supply the counts and create and
 * bind the three holder kinds. getItemCount sums the rows, and locate maps a flat position back to
 * a section and an in-section index that getItemViewType and onBindViewHolder share. Both walk the
 * sections from the start on each call, so the counts must not change between them.
 */
package com.talretix.ankao.ui_per.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分组列表：每组一个组头、若干子项、可选的组尾，按位置换算成(组, 组内位置)
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Negative view types keep the three row kinds apart; onCreateViewHolder passes the type
     * unchanged to the matching factory.
     */
    private static final int TYPE_SECTION_HEADER = -1;
    private static final int TYPE_SECTION_FOOTER = -2;
    private static final int TYPE_ITEM = -3;

    /** 组内位置：组头为-1，组尾为子项个数 */
    private int[] locate(int position) {
        // Example with two sections, 2 items plus a footer, then 1 item without: position 0 gives
        // {0,-1}, 1 gives {0,0}, 2 gives {0,1}, 3 gives the footer {0,2}, 4 gives {1,-1} and 5
        // gives {1,0}; each loop subtracts the rows of the section it skips.
        int sections = getSectionCount();
        for (int section = 0; section < sections; section++) {
            if (position == 0) {
                return new int[]{section, -1};
            }
            position--;
            int items = getItemCountForSection(section);
            if (position < items) {
                return new int[]{section, position};
            }
            position -= items;
            if (hasFooterInSection(section)) {
                if (position == 0) {
                    return new int[]{section, items};
                }
                position--;
            }
        }
        // Reached for a position at or beyond getItemCount(), including any position when there
        // are no sections.
        throw new IndexOutOfBoundsException("no item at this position");
    }

    @Override
    public int getItemCount() {
        int count = 0;
        int sections = getSectionCount();
        for (int section = 0; section < sections; section++) {
            // Each section adds one header, its items and zero or one footer; the example above
            // gives 1+2+1 + 1+1+0 = 6.
            count += 1 + getItemCountForSection(section) + (hasFooterInSection(section) ? 1 : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        if (at[1] < 0) {
            return TYPE_SECTION_HEADER;
        }
        // A footer is the in-section index equal to the item count, e.g. {0,2} when section 0 has
        // 2 items.
        return at[1] < getItemCountForSection(at[0]) ? TYPE_ITEM : TYPE_SECTION_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        // Any other type, TYPE_ITEM included, goes to the item factory.
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts are unchecked; they hold only if each factory returns the holder type its bind
        // method expects.
        int[] at = locate(position);
        if (at[1] < 0) {
            onBindSectionHeaderViewHolder((H) holder, at[0]);
        } else if (at[1] < getItemCountForSection(at[0])) {
            onBindItemViewHolder((VH) holder, at[0], at[1]);
        } else {
            onBindSectionFooterViewHolder((F) holder, at[0]);
        }
    }

    /**
     * Called on every count, type and bind lookup, so the result must stay stable while the list
     * is shown.
     */
    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    /**
     * position here is the index within the section, not the adapter position.
     */
    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
