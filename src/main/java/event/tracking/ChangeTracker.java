/*
 * A tracker that records which handler class was current when each key was written, and merges
 * newly accepted handlers into the collection stored under ChangeKeys.HANDLERS. flushEntries first
 * calls handle on each handler whose class is not yet in seenClasses. It then offers those
 * handlers to accept and marks the accepted classes as seen. Any putTyped made during those calls
 * is attributed to the current handler through trackType. current is reset to null after each
 * loop.
 */
package event.tracking;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

import tracker.AbstractTracker;
import tracker.ChangeKeys;
import tracker.Tracker;
import tracker.TrackingKey;

import text.matcher.Empties;

public abstract class ChangeTracker<T extends ChangeTracker<T>> extends AbstractTracker {
	public static final int DEFAULT_FLAGS = 0;

	public ChangeTracker(AbstractTracker parent) {
		super(parent);
	}

	public final HashSet<Class<?>> seenClasses = new HashSet<>();
	public final HashMap<Class<?>, HashSet<Object>> pending = new HashMap<>();

	public Empties current;

	public abstract boolean accept(Empties handler);

	public abstract void handle(Empties handler);

	@Override
	public final Tracker putAny(TrackingKey key, Object val) {
		putTyped(key, val);
		return this;
	}

	@Override
	public final <V> AbstractTracker putTyped(TrackingKey<V> key, V val) {
		trackType(key);
		dataMap.put(key, val);
		return this;
	}

	public final void trackType(Object seqn) {
		if (current != null) {
			// Keys are grouped by the handler's class, so two handlers of the same class share one
			// set; when current is null nothing is recorded.
			pending.computeIfAbsent(current.getClass(), handlerClass -> new HashSet<>()).add(seqn);
		}
	}

	public final void flushEntries() {
		TrackingKey<Collection<Empties>> entriesKey = ChangeKeys.HANDLERS;
		if (contains(entriesKey)) {
			Collection<Empties> handlers = entriesKey.get(this);
			final int size = entriesKey.get(this).size();
			ArrayList<Empties> toAdd = new ArrayList<>(size + handlers.size());

			for (Empties handler : handlers) {
				Class<?> handlerClass = (this.current = handler).getClass();
				if (seenClasses.contains(handlerClass) == false) {
					handle(handler);
					toAdd.add(handler);
				}
			}
			this.current = null;

			for (Empties handler : handlers) {
				Class<?> handlerClass = (this.current = handler).getClass();
				if (seenClasses.contains(handlerClass) == false) {
					if (accept(handler)) {
						seenClasses.add(handlerClass);
						toAdd.add(handler);
					}
				}
			}
			this.current = null;

			// Handlers already stored are removed from toAdd. If any entries remain, they are
			// placed after the existing handlers and stored back through putTyped.
			toAdd.removeAll(entriesKey.get(this));
			if (toAdd.isEmpty() == false) {
				TrackingKey<Collection<Empties>> key = ChangeKeys.HANDLERS;
				toAdd.addAll(0, key.get(this));
				putTyped(key, toAdd);
			}
		}
	}
}
