/*
 * Stores BaseViewModel entries in lists keyed by a class, and lets callers look up the first entry
 * of exact class StickyEvent under a key. An unseen or empty key gets its list written
 * synchronously. An append to an existing non-empty list runs later on the cached pool, so
 * findStickyEvent may not see the new entry right after postEvent returns. Both the pooled append
 * and the lookup lock on the list object itself.
 */
package com.prilabex.baselib.mgr;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.base.BaseViewModel;
import events.StickyEvent;

/**
 * Keeps the observers registered per event type. When a type already has observers,
 * the new one is handed to a background task together with them.
 */
public final class EventBus {

    /**
     * Volatile together with the double-checked lock in getInstance, so other threads never see a
     * partly built instance.
     */
    public static volatile EventBus instance;

    public final HashMap<Class<? extends LifecycleOwner>, List<ViewModel>> listenersByType = new HashMap<>();
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null)
                    instance = new EventBus();
            }
        }
        return instance;
    }

    public final void postEvent(Class eventClass, BaseViewModel event) {
        List<ViewModel> listeners = listenersByType.get(eventClass);
        if (listeners != null && !listeners.isEmpty()) {
            // the new entry joins the type's list on a pooled thread
            List<ViewModel> current = listeners;
            executor.submit(() -> {
                synchronized (current) {
                    current.add(event);
                }
            });
        } else {
            // A missing or empty list is replaced by a new one-element list, so any earlier empty
            // list for the key is dropped from the map.
            listeners = new ArrayList<>();
            listeners.add(event);
            listenersByType.put(eventClass, listeners);
        }
    }

    public final ViewModel findStickyEvent(Class messageType) {
        List<ViewModel> all = listenersByType.get(messageType);
        if (all == null) return null;
        synchronized (all) {
            if (all.isEmpty()) return null;
            for (ViewModel listener : all) {
                // The comparison is by exact class, so a subclass of StickyEvent is not returned;
                // the first match in list order wins.
                if (listener.getClass() == StickyEvent.class)
                    return listener;
            }
        }
        return null;
    }

}
