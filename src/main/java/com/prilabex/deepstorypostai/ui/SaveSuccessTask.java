/*
 * Shows the saved-to-album toast; SaveVideoCallback posts it to the UI thread.
 */
package com.prilabex.deepstorypostai.ui;

import app.callbacks.ToastHelper;

public final class SaveSuccessTask implements Runnable {

   @Override
   public final void run() {
      ToastHelper.showToast("视频已保存至相册", 0);
   }
}
