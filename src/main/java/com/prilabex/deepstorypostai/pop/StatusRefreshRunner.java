/*
 * A stateless runnable: each time it runs, it calls refresh on the AppCommentHelper singleton.
 */
package com.prilabex.deepstorypostai.pop;

import com.prilabex.baselib.utils.AppCommentHelper;

public final class StatusRefreshRunner implements Runnable {
       public StatusRefreshRunner() {

       }

        @Override
        public void run() {
            AppCommentHelper.getInstance().refresh();
        }
    }
