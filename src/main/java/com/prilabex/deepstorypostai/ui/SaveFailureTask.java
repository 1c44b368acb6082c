/*
 * Shows the save-failure toast; SaveVideoCallback posts it to the UI thread.
 */
package com.prilabex.deepstorypostai.ui;

import app.callbacks.ToastHelper;

public final class SaveFailureTask implements Runnable {

   @Override
   public final void run() {
      ToastHelper.showToast("视频保存失败，请稍后重试", 0);
   }
}
