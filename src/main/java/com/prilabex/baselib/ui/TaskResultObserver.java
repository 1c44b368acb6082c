package com.prilabex.baselib.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.entities.AiInspirationDetailEntity;
import com.prilabex.baselib.entities.CheckOrderEntities;
import com.prilabex.baselib.pop.PopCannotFindOrderTip;
import com.prilabex.baselib.pop.PopCannotTransferTip;
import com.prilabex.baselib.pop.PopFindOrderByServiceTip;
import com.prilabex.baselib.pop.PopTransferTimesTip;
import com.prilabex.libaimusic.AiMusicScriptAnswerActivity;
import com.prilabex.libaiperson.RecordMeiyanVideoActivity;
import com.prilabex.libaiperson.entities.AiRecordTipEntity;
import com.prilabex.libimgvideo.ui.AiImgVideoPlayActivity;
import com.prilabex.libimgvideo.ui.fragment.AiImgVideoBFragment;

import java.util.Arrays;
import java.util.List;

import app.callbacks.StringHelper;
import app.user.JsonParser;
import app.camera2.StreamCallback;

/**
 * One observer serves several screens. `type` fixes the cast of `target` and of the emitted value:
 * 0 TransferVipActivity/String, 1 AiMusicScriptAnswerActivity/Integer, 2
 * RecordMeiyanVideoActivity/String, 3 PowerPointFragment/String, 4 AiImgVideoPlayActivity/Boolean,
 * anything else AiImgVideoBFragment/String. A mismatched pair throws ClassCastException.
 */
public final class TaskResultObserver implements androidx.lifecycle.Observer {

    public final int type;

    public final Object target;


    public TaskResultObserver(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object s) {
        switch (type) {
            case 0:
                TransferVipActivity activity1 = (TransferVipActivity) target;
                String result = (String) s;
                // Only this task is posted to the UI thread. The rest of the branch runs on the
                // calling thread.
                activity1.runOnUiThread(new androidx.activity.k_2(17, activity1));
                //显示弹窗
                if (TextUtils.isEmpty(result)) {
                    // An empty response is treated as a network failure and clears both the input
                    // and the stored order number.
                    activity1.binding.orderInput.setText("");
                    activity1.orderNumber = "";
                    Toast.makeText(activity1, "请检查网络后重试！", Toast.LENGTH_SHORT).show();
                } else {
                    CheckOrderEntities checkOrderEntities = (CheckOrderEntities) new JsonParser().fromJson(result, CheckOrderEntities.class);
                    // Code 1 means the query succeeded. Any other code clears the input and shows
                    // the server message, or a generic one if it is blank.
                    if (checkOrderEntities.getCode() == 1) {
                        CheckOrderEntities.ResultBean resultBean = checkOrderEntities.getResult();
                        // Status 0: the cannot-find tip is shown while getCanTryNum() > 0,
                        // otherwise the find-by-service tip.
                        if (resultBean.getStatus() == 0) {
                            activity1.binding.orderInput.setText("");
                            if (resultBean.getCanTryNum() > 0) {
                                // Each popup is created once per activity and reused. Later calls
                                // only replace orderResult.
                                if (activity1.cannotFindOrderTipPop == null)
                                    activity1.cannotFindOrderTipPop = new PopCannotFindOrderTip(activity1);
                                PopCannotFindOrderTip popCannotFindOrderTip = activity1.cannotFindOrderTipPop;
                                popCannotFindOrderTip.orderResult = resultBean;
                                popCannotFindOrderTip.onShow();
                            } else {
                                if (activity1.findOrderByServiceTipPop == null) {
                                    activity1.findOrderByServiceTipPop = new PopFindOrderByServiceTip(activity1);
                                    activity1.findOrderByServiceTipPop.listener = new TransferVipPopCallback(activity1);
                                }
                                PopFindOrderByServiceTip popFindOrderByServiceTip = activity1.findOrderByServiceTipPop;
                                popFindOrderByServiceTip.orderResult = resultBean;
                                popFindOrderByServiceTip.onShow();
                            }
                        } else {
                            // Any other status: the transfer-times tip is shown while
                            // getCanReplaceNum() > 0, otherwise the cannot-transfer tip.
                            if (resultBean.getCanReplaceNum() > 0) {
                                if (activity1.transferTimesTipPop == null) {
                                    activity1.transferTimesTipPop = new PopTransferTimesTip(activity1);
                                    // This listener keeps the resultBean from the first creation,
                                    // while later calls update only the popup's orderResult.
                                    activity1.transferTimesTipPop.listener = new StreamCallback(activity1, 3, resultBean);
                                }
                                PopTransferTimesTip popTransferTimesTip = activity1.transferTimesTipPop;
                                popTransferTimesTip.orderResult = resultBean;
                                popTransferTimesTip.onShow();
                            } else {
                                if (activity1.cannotTransferTipPop == null)
                                    activity1.cannotTransferTipPop = new PopCannotTransferTip(activity1);
                                PopCannotTransferTip popCannotTransferTip = activity1.cannotTransferTipPop;
                                popCannotTransferTip.orderResult = resultBean;
                                popCannotTransferTip.onShow();
                            }
                        }
                    } else {
                        activity1.binding.orderInput.setText("");
                        activity1.orderNumber = "";
                        Toast.makeText(activity1, TextUtils.isEmpty(checkOrderEntities.getMsg().toString()) ? "查询订单失败，请稍后重试！" : checkOrderEntities.getMsg().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 1:
                AiMusicScriptAnswerActivity activity2 = (AiMusicScriptAnswerActivity) target;
                Integer likeState = (Integer) s;
                // The state is stored before the refresh so that refreshLikeState reads the new
                // value.
                activity2.likeState = likeState;
                activity2.refreshLikeState();
                break;
            case 2:
                RecordMeiyanVideoActivity activity3 = (RecordMeiyanVideoActivity) target;
                String apiResult = (String) s;
                JsonParser tipParser = new JsonParser();
                AiRecordTipEntity aiRecordTipEntity = (AiRecordTipEntity) tipParser.fromJson(apiResult, AiRecordTipEntity.class);
                // Any code other than 1 swaps in the built-in JSON, so the tip list always comes
                // from a response with code 1.
                if (aiRecordTipEntity.getCode() != 1) {
                    aiRecordTipEntity = (AiRecordTipEntity) tipParser.fromJson(
                            "{\"code\":1,\"msg\":null,\"result\":{\"text\":\"12345\\n123123123\\n\\n23456\\n123123123\\n\\n34567\\n123123123\",\"times\":30}}", AiRecordTipEntity.class);
                }
                activity3.hideLoading();
                // 定义分隔符
                String delimiter = "\n\n";
                // 使用指定的分隔符进行切割
                String[] servers = aiRecordTipEntity.getResult().getText().split(delimiter);
                activity3.tipAdapter.replaceItems(Arrays.asList(servers));
                break;
            // Case 3 (the PPT template list of PowerPointFragment) is left out: no caller starts it
            // and its fragment is not in the checkout.
            case 4:
                AiImgVideoPlayActivity activity = (AiImgVideoPlayActivity) target;
                Boolean showDialog = (Boolean) s;
                // Auto-unboxing: a null value throws NullPointerException here.
                if (showDialog) {
                    activity.showLoading();
                } else {
                    activity.hideLoading();
                }
                break;
            default:
                AiImgVideoBFragment bFragment = (AiImgVideoBFragment) target;
                String resultTemPlate = (String) s;
                // Function name "双图模式" maps to 2 and "三图模式" to 3; any other name stays 1.
                int funType = 1;
                AiInspirationDetailEntity.ResultBean resultBean = (AiInspirationDetailEntity.ResultBean) new JsonParser().fromJson(resultTemPlate, AiInspirationDetailEntity.ResultBean.class);
                if (resultBean != null) {
                    if (resultBean.getFunctionName().equals("双图模式")) {
                        funType = 2;
                    } else if (resultBean.getFunctionName().equals("三图模式")) {
                        funType = 3;
                    }
                    // Each mode needs its own path count: mode 1 a non-empty list, mode 2 exactly
                    // 2, mode 3 at least 2. When it holds and tab 0 exists, the raw JSON is pushed
                    // to templateData.
                    if (funType == 1 && !resultBean.getThreeImgPhonePath().isEmpty()) {
                        TabLayout.Tab tab = ((TabLayout) bFragment.binding.tabLayoutView).getTabAt(0);
                        if (tab != null) {
                            tab.select();
                            bFragment.tabViewModel.templateData.setValue(resultTemPlate);
                        }
                    }
                    if (funType == 2 && resultBean.getThreeImgPhonePath().size() == 2) {
                        TabLayout.Tab tab = ((TabLayout) bFragment.binding.tabLayoutView).getTabAt(0);
                        if (tab != null) {
                            tab.select();
                            bFragment.tabViewModel.templateData.setValue(resultTemPlate);
                        }
                    }
                    if (funType == 3 && resultBean.getThreeImgPhonePath().size() >= 2) {
                        TabLayout.Tab tab = ((TabLayout) bFragment.binding.tabLayoutView).getTabAt(0);
                        if (tab != null) {
                            tab.select();
                            bFragment.tabViewModel.templateData.setValue(resultTemPlate);
                        }
                    }
                }
        }
    }
}
