/*
 * Stand-in for OnSeekChangeListener of IndicatorSeekBar (com.warkiz.widget). Not the real library: a
 * small replacement written for this app.
 */
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
