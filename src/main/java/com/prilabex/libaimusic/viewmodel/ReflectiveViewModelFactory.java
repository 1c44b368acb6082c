/*
 * Lets both fragments and other callers obtain view models by class through ViewModelProvider.
 */
package com.prilabex.libaimusic.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

// Creates view models through their public no-argument constructor
public final class ReflectiveViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        try {
            return cls.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls, CreationExtras extras) {
        // The extras are ignored, so both create overloads go through the same reflective path.
        return create(cls);
    }
}
