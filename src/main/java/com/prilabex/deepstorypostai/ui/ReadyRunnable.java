package com.prilabex.deepstorypostai.ui;

/**
 * Posted by the splash page once the app has agreed and is ready, before it moves on. Like
 * IdleRunnable it carries no work of its own: the next page is opened by goToNextPage.
 */
public final class ReadyRunnable implements Runnable {
    @Override
    public void run() {
    }
}
