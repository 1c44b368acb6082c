/*
 * A Runnable whose run method does nothing, for use where a task is required.
 */
package com.prilabex.deepstorypostai.ui;

public final class IdleRunnable implements Runnable {
    @Override
    public void run() {
    }
}
