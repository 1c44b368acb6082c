/*
 * Listener that stores the target given at construction in a public final field. Its invoke casts
 * the argument to DrmSession and calls reset() on it.
 */
package app.callbacks;

import events.DrmEvents;

public final class TargetInvoker implements DrmEvents.DrmEventListener {
   public final Object target;

   public TargetInvoker(DrmSession.EventInfo eventInfo, Object target, long time) {
      this.target = target;
   }

   @Override
   public final void invoke(Object session) {
      ((DrmSession)session).reset();
   }
}
