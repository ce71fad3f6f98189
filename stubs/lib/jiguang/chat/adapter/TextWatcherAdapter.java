// Stands in for TextWatcherAdapter of the JChat module (jiguang.chat), which no registry serves; written from the calls in this tree.
package jiguang.chat.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/** A TextWatcher that does nothing, so that callers override only the callbacks they need. */
public class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
