/*
 * Stand-in for OptionsPickerView of Android-PickerView (com.bigkoo.pickerview). Not the real
 * library: a small replacement written for this app. One wheel over the items given to setPicker;
 * OK hands the chosen index to the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private NumberPicker options1;

    private OptionsPickerView(Builder builder) {
        super(builder.context, 0, null);
        listener = builder.listener;
    }

    public void setPicker(List<T> optionsItems) {
        wheels.removeAllViews();
        String[] names = new String[optionsItems.size()];
        for (int i = 0; i < names.length; i++) {
            // Items are shown with String.valueOf, where the library shows getPickerViewText for
            // items that implement IPickerViewData.
            names[i] = String.valueOf(optionsItems.get(i));
        }
        options1 = addWheel(0, 0, 0, null);
        if (names.length > 0) {
            options1.setDisplayedValues(names);
            options1.setMaxValue(names.length - 1);
        }
        options1.setWrapSelectorWheel(false);
    }

    @Override
    void select(View clickView) {
        if (listener != null && options1 != null && options1.getDisplayedValues() != null) {
            // options2 and options3 are always 0 here because this stub has only one wheel, unlike
            // the library, which fills them from its second and third wheels.
            listener.onOptionsSelect(options1.getValue(), 0, 0, clickView);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
