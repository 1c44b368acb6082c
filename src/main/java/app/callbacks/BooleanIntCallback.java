/*
 * Listener whose invoke casts the passed object to DrmSession and starts it; other types throw
 * ClassCastException.
 */
package app.callbacks;

import events.DrmEvents;

public final class BooleanIntCallback implements DrmEvents.DrmEventListener {
   public BooleanIntCallback(DrmSession.EventInfo eventInfo, boolean flag, int value) {
   }

   @Override
   public final void invoke(Object session) {
      ((DrmSession)session).start();
   }
}
