/*
 * Stand-in for OnTabSelectListener of FlycoTabLayout (com.flyco.tablayout). Not the real library: a
 * small replacement written for this app.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
