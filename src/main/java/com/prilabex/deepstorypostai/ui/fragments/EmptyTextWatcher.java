/*
 * A TextWatcher whose three callbacks do nothing; DrawingFragment adds it to the prompt field, so
 * typing triggers no action.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;

public class EmptyTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
