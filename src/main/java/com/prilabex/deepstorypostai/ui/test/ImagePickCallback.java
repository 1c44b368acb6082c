/*
 * Handles an image pick result. On success it resolves the file path, stores it as the
 * inspiration's result image, saves the data and loads the image into the result image view, with
 * loading shown in between.
 */
package com.prilabex.deepstorypostai.ui.test;

import android.net.Uri;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.FileUtils;

public final class ImagePickCallback implements ActivityResultCallback {
     public final InspirationTestActivity activity;

     @Override
     public final void onActivityResult(Object output) {
          ActivityResult result = (ActivityResult) output;
          // -1 is RESULT_OK; any other code, such as a cancel, does nothing.
          if (result.getResultCode() == -1) {
               this.activity.showLoading();
               Uri uri = result.getData().getData();
               String imagePath = FileUtils.getPathFromUri(uri);

               this.activity.inspirationData.imgResultPath = imagePath;
               // The path is saved before the image is loaded, so it is stored even if loading
               // throws.
               this.activity.saveInspirationData();

               ImageLoader.loadImage(this.activity, this.activity.binding.resultImageView, imagePath, true);
               this.activity.hideLoading();
          }
     }

     public ImagePickCallback(InspirationTestActivity activity) {
          this.activity = activity;
     }
}
