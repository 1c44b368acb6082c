/*
 * Receives a LiveData value and casts it to a Bundle; nothing else is done with it.
 */
package com.prilabex.deepstorypostai.ui;

import android.os.Bundle;

import androidx.lifecycle.Observer;

public final class BundleObserver implements Observer {

    @Override
    public void onChanged(Object o1) {
        Bundle bundle = (Bundle) o1;
    }
}
