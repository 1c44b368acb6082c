/*
 * Handles the image-to-video config response for AiWordVideoFragment. An empty response shows a
 * network-failure toast. A code other than 1 reports the server msg and shows it as a toast. Code
 * 1 parses the result into fragment.imgToVideoConfig, loads its text items into textAdapter and
 * its txtReferenceVideos into videoAdapter, calls playVisibleWhenReady, and shows cDsModeView only
 * when the switch is on.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.callbacks.StringHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.libimgvideo.entities.ImgToVideoConfigResultEntity;
import json.JsonObject;
import json.JsonParser;

public final class ImgToVideoConfigObserver implements Observer {
   public ImgToVideoConfigObserver(AiWordVideoFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      String response = (String) value;
      AiWordVideoFragment fragment = this.fragment;
      if (TextUtils.isEmpty(response)) {
         // The toast text means "Unable to connect to the network, please check the network
         // connection."
         Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
      } else {
         JsonObject json = JsonParser.parse(response);
         if (json.getNumber("code").intValue() != 1) {
            String msg = json.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
               UserManage.reportRequestError("imgtovideoconfig", msg);
               Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            }
         } else {
            // The parsed value is stored before the null check, so a failed parse leaves
            // imgToVideoConfig null and the adapters keep their earlier items.
            ImgToVideoConfigResultEntity entity = fragment.imgToVideoConfig = JsonParser.fromJson(ImgToVideoConfigResultEntity.class, json.getString("result"));
            if (entity == null) {
               return;
            }
            fragment.textAdapter.replaceItems(entity.text);
            fragment.videoAdapter.replaceItems(fragment.imgToVideoConfig.txtReferenceVideos);
            if (fragment.imgToVideoConfig != null) {
               fragment.playVisibleWhenReady();
            }

            if (UserManage.isHailuoSwitchOn()) {
               fragment.binding.cDsModeView.setVisibility(View.VISIBLE);
            } else {
               // INVISIBLE keeps the view's space in the layout, so nearby views do not shift when
               // the switch is off.
               fragment.binding.cDsModeView.setVisibility(View.INVISIBLE);
            }
         }
      }
   }

   public final AiWordVideoFragment fragment;
}
