/*
 * A runnable wrapper: each run calls updateHint on the PopHistorySessionHint passed to the
 * constructor.
 */
package com.prilabex.deepstorypostai.pop;

public final class SessionHintRunner implements Runnable {
        public final PopHistorySessionHint owner;

        public SessionHintRunner(PopHistorySessionHint dialog) {
            this.owner = dialog;
        }

        @Override
        public void run() {
            owner.updateHint();
        }
    }
