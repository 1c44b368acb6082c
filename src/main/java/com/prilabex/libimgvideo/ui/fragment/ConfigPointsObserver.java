/*
 * Handles the image-to-video config response for AiImgVideoBFragment. An empty response shows a
 * network-failure toast. A code other than 1 reports the server msg and shows it as a toast. Code
 * 1 parses the result into fragment.configResult, sets the points cost, and shows the points view
 * only to VIP users. Finally the raw response string is published on four LiveData fields of
 * tabViewModel.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.callbacks.StringHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.libimgvideo.entities.ImgToVideoConfigResultEntity;
import json.JsonObject;
import json.JsonParser;

public final class ConfigPointsObserver implements Observer {
   public ConfigPointsObserver(AiImgVideoBFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      String response = (String) value;
      AiImgVideoBFragment fragment = this.fragment;
      if (TextUtils.isEmpty(response)) {
         // The toast text means "Unable to connect to the network, please check the network
         // connection."
         Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
      } else {
         JsonObject json = JsonParser.parse(response);
         if (json.getNumber("code").intValue() != 1) {
            String msg = json.getString("msg");
            // An error with an empty msg is neither reported nor shown, so the user sees nothing.
            if (!TextUtils.isEmpty(msg)) {
               UserManage.reportRequestError("imgtovideoconfig", msg);
               Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            }
         } else {
            fragment.configResult = JsonParser.fromJson(ImgToVideoConfigResultEntity.class, json.getString("result"));
            // An unparsable result stops here, so the points view keeps its old state and none of
            // the tabViewModel fields are updated.
            if (fragment.configResult == null) {
               return;
            }
            // With the switch off the cost shown is guruUsePoints; with it on, usePoints.
            if (!UserManage.isHailuoSwitchOn()) {
               ((AiBoxPointsView) fragment.binding.frame).setPointsCount(fragment.configResult.guruUsePoints);
            } else {
               ((AiBoxPointsView) fragment.binding.frame).setPointsCount(fragment.configResult.usePoints);
            }

            if (UserManage.isVip()) {
               ((AiBoxPointsView) fragment.binding.frame).setVisibility(View.VISIBLE);
            } else {
               ((AiBoxPointsView) fragment.binding.frame).setVisibility(View.GONE);
            }

            // The same unparsed response string goes out on four fields, so each observer parses
            // it again.
            fragment.tabViewModel.titleText.setValue(response);
            fragment.tabViewModel.subtitleText.setValue(response);
            fragment.tabViewModel.hintText.setValue(response);
            fragment.tabViewModel.buttonText.setValue(response);
         }
      }
   }

   public final AiImgVideoBFragment fragment;
}
