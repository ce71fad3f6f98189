/*
 * Stand-in for SeekParams of IndicatorSeekBar (com.warkiz.widget). Not the real library: a small
 * replacement written for this app. The state reported while the thumb moves.
 */
package com.warkiz.widget;

public class SeekParams {
    /** Index of the tick the thumb is on (0 when the bar has no ticks). */
    public int thumbPosition;
}
