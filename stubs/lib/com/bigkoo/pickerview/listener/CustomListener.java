/*
 * Stand-in for CustomListener of Android-PickerView (com.bigkoo.pickerview). Not the real library: a
 * small replacement written for this app. Gets the picker's custom top layout once it is inflated.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
