package com.prilabex.deepstorypostai.ui.fragments;

import android.text.Editable;

import app.activity.TextWatcherAdapter;

/**
 * Accepts every edit without reacting. Only afterTextChanged is overridden, and it is empty.
 */
public final class EmptyTextWatcher extends TextWatcherAdapter
{
    @Override
    public final void afterTextChanged(Editable editable)
    {

    }
}
