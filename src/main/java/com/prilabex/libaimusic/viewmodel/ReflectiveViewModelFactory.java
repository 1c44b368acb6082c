package com.prilabex.libaimusic.viewmodel;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.b0_2;
import r1.c_2;

// Creates view models through their public no-argument constructor
public final class ReflectiveViewModelFactory implements b0_2.a_2 {
    @Override
    public final <T extends a0_2> T a(Class<T> cls) {
        try {
            // This needs an accessible no-argument constructor. If there is none, null is returned
            // instead of an exception.
            return (T) cls.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final a0_2 b(Class cls, c_2 extras) {
        // The creation extras are ignored, so every view model is built the same way.
        return a(cls);
    }
}
