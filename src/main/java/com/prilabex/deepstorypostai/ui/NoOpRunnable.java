/*
 * A Runnable whose run does nothing; SplashActivity posts it on its timeout path.
 */
package com.prilabex.deepstorypostai.ui;

public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
