/*
 * Routes LiveData emissions to six screens through one Observer, and the type fixed at
 * construction selects how target and the emitted value are cast and handled. Type 0 checks an
 * order-transfer reply and opens one of four cached popups, and 1 stores a like state. Type 2
 * fills a recording tip list, 3 fills PowerPoint template lists and 4 toggles a loading dialog.
 * Any other type applies an inspiration template to the image-video fragment. Branches 2 and 3
 * parse JSON and swap in a built-in response when the reply is unusable, so the screen still gets
 * data.
 */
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
import com.prilabex.libaippt.entities.PowerPointTemplateEntity;
import com.prilabex.libaippt.ui.fragment.PowerPointFragment;
import com.prilabex.libaiperson.RecordMeiyanVideoActivity;
import com.prilabex.libaiperson.entities.AiRecordTipEntity;
import com.prilabex.libimgvideo.ui.AiImgVideoPlayActivity;
import com.prilabex.libimgvideo.ui.fragment.AiImgVideoBFragment;

import java.util.Arrays;
import java.util.List;

import app.callbacks.StringHelper;
import app.user.JsonParser;
import app.camera2.StreamCallback;

public final class TaskResultObserver implements androidx.lifecycle.Observer {

    /**
     * Selects the branch in onChanged, and so fixes the class target must be and the type the
     * observed LiveData must emit; a mismatch fails with ClassCastException.
     */
    public final int type;

    /**
     * The screen the chosen branch writes to; it must be the class that type expects.
     */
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
                activity1.runOnUiThread(new androidx.activity.k_2(17, activity1));
                //显示弹窗
                if (TextUtils.isEmpty(result)) {
                    // An empty or null reply is treated as a network failure, and both the input
                    // box and the stored orderNumber are cleared.
                    activity1.binding.orderInput.setText("");
                    activity1.orderNumber = "";
                    Toast.makeText(activity1, "请检查网络后重试！", Toast.LENGTH_SHORT).show();
                } else {
                    CheckOrderEntities checkOrderEntities = new JsonParser().fromJson(result, CheckOrderEntities.class);
                    // With code 1, status and the two counters choose one of four popups. Status 0
                    // with canTryNum above 0 opens PopCannotFindOrderTip, and status 0 with no
                    // tries left opens PopFindOrderByServiceTip. Any other status with
                    // canReplaceNum above 0 opens PopTransferTimesTip, and otherwise
                    // PopCannotTransferTip.
                    if (checkOrderEntities.getCode() == 1) {
                        CheckOrderEntities.ResultBean resultBean = checkOrderEntities.getResult();
                        if (resultBean.getStatus() == 0) {
                            // On status 0 only the input text is cleared; orderNumber keeps its
                            // value.
                            activity1.binding.orderInput.setText("");
                            if (resultBean.getCanTryNum() > 0) {
                                // Each popup is created once and cached on the activity. Later
                                // replies reuse it and only refresh orderResult before onShow.
                                if (activity1.cannotFindOrderTipPop == null)
                                    activity1.cannotFindOrderTipPop = new PopCannotFindOrderTip(activity1);
                                PopCannotFindOrderTip popCannotFindOrderTip = activity1.cannotFindOrderTipPop;
                                popCannotFindOrderTip.orderResult = resultBean;
                                popCannotFindOrderTip.onShow();
                            } else {
                                if (activity1.findOrderByServiceTipPop == null) {
                                    activity1.findOrderByServiceTipPop = new PopFindOrderByServiceTip(activity1);
                                    // The listener is attached only when the popup is first built,
                                    // so a cached popup keeps the listener it was created with.
                                    activity1.findOrderByServiceTipPop.listener = new TransferVipPopCallback(activity1);
                                }
                                PopFindOrderByServiceTip popFindOrderByServiceTip = activity1.findOrderByServiceTipPop;
                                popFindOrderByServiceTip.orderResult = resultBean;
                                popFindOrderByServiceTip.onShow();
                            }
                        } else {
                            if (resultBean.getCanReplaceNum() > 0) {
                                if (activity1.transferTimesTipPop == null) {
                                    activity1.transferTimesTipPop = new PopTransferTimesTip(activity1);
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
                        // The server's msg is shown when it is present and non-empty; a null or
                        // empty msg falls back to the generic lookup-failure text.
                        Toast.makeText(activity1, checkOrderEntities.getMsg() == null || TextUtils.isEmpty(checkOrderEntities.getMsg().toString()) ? "查询订单失败，请稍后重试！" : checkOrderEntities.getMsg().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 1:
                AiMusicScriptAnswerActivity activity2 = (AiMusicScriptAnswerActivity) target;
                Integer likeState = (Integer) s;
                // The state is stored on the activity first, and refreshLikeState is called right
                // after so it runs with the new value.
                activity2.likeState = likeState;
                activity2.refreshLikeState();
                break;
            case 2:
                RecordMeiyanVideoActivity activity3 = (RecordMeiyanVideoActivity) target;
                String apiResult = (String) s;
                JsonParser tipParser = new JsonParser();
                AiRecordTipEntity aiRecordTipEntity = tipParser.fromJson(apiResult, AiRecordTipEntity.class);
                // An unparseable response or any code other than 1 swaps in the built-in JSON, so
                // the tip list always comes from a response with code 1.
                if (aiRecordTipEntity == null || aiRecordTipEntity.getCode() != 1) {
                    aiRecordTipEntity = tipParser.fromJson(
                            "{\"code\":1,\"msg\":null,\"result\":{\"text\":\"12345\\n123123123\\n\\n23456\\n123123123\\n\\n34567\\n123123123\",\"times\":30}}", AiRecordTipEntity.class);
                }
                activity3.hideLoading();
                // 定义分隔符
                String delimiter = "\n\n";
                // 使用指定的分隔符进行切割
                String[] servers = aiRecordTipEntity.getResult().getText().split(delimiter);
                // Blank lines separate tips: text "a\nb\n\nc" splits into the two items "a\nb" and
                // "c", and single newlines stay inside an item.
                activity3.tipAdapter.replaceItems(Arrays.asList(servers));
                break;
            case 3:
                PowerPointFragment fragment = (PowerPointFragment) target;
                String resultPpt = (String) s;
                fragment.hideLoading();
                JsonParser jsonParser = new JsonParser();
                // Unlike the other branches, this call passes the class first and the JSON second.
                PowerPointTemplateEntity entity = jsonParser.fromJson(PowerPointTemplateEntity.class, resultPpt);
                // A code other than 1, a null result or an empty list swaps in the built-in
                // template list, so get(0) below finds an element to mark.
                if (entity.getCode() != 1 || entity.getResult() == null || entity.getResult().size() == 0) {
                    entity = jsonParser.fromJson(PowerPointTemplateEntity.class,
                            "{\"code\":1,\"msg\":null,\"result\":[{\"templateId\":\"37b3db8c5cc74e4eb1df6433c8113678\",\"coverUrl\":\"https://assets.example/ppt/20241009/2495abc47d634e848a95d91583acf67f.png\",\"templateName\":\"\u515a\u653f\u98ce\u5de5\u4f5c\u62a5\u544a\u6a21\u7248\",\"taskId\":\"d5870be656c74d1d80ae3cbc00fc181e\"},{\"templateId\":\"ce066e57db8e46fdbbee4a8da64b5a3d\",\"coverUrl\":\"https://assets.example/ppt/20241009/9a6ce9b507f44941ace0065a34348921.png\",\"templateName\":\"\u591a\u5f69\u6821\u56ed\u6d3b\u52a8\u7b56\u5212PPT\u6a21\u7248\",\"taskId\":\"1cbc691f89f24489834801e9efa398ab\"},{\"templateId\":\"86099dd2db384ec586a25ce3a3952ca5\",\"coverUrl\":\"https://assets.example/ppt/20241009/c393a6a0714e45a0bda340d9bc6ff87a.png\",\"templateName\":\"\u5ba0\u7269\u5e97\u9879\u76ee\u8ba1\u5212\u4e66\u6a21\u7248\",\"taskId\":\"7b644c21687348b3aaaea6ad3a90f8b4\"},{\"templateId\":\"7ee42319291c457ca2c942f51df001c7\",\"coverUrl\":\"https://assets.example/ppt/20241009/74bfc2c3441943e28dd06c47405b7115.png\",\"templateName\":\"\u5c0f\u6e05\u65b0\u51fa\u884c\u65c5\u6e38\u7b56\u5212\u6a21\u7248\",\"taskId\":\"5c1fbd2919fe4fd787e3d63d372c5824\"},{\"templateId\":\"f928aa37f1574e989215e8b53d6a44ce\",\"coverUrl\":\"https://assets.example/ppt/20241009/2824ab8331be4b2d9ecb3eb05133fa8f.png\",\"templateName\":\"\u5f00\u5b66\u5b63\u5bb6\u957f\u4f1aPPT\u6a21\u7248\",\"taskId\":\"21f0094dc4d9420f810b357c12c5cfd5\"},{\"templateId\":\"9f7ab446821e451aadd8c6ff4bf5c0d5\",\"coverUrl\":\"https://assets.example/ppt/20241010/ecaecabe05814f27b20ac9a20b925be6.png\",\"templateName\":\"\u5f69\u8272\u9ed1\u677f\u98ce\u6559\u5e08\u8282\u6d3b\u52a8\u7b56\u5212PPT\u6a21\u677f\",\"taskId\":\"1eebc076dda24a678a2411db07bcc009\"},{\"templateId\":\"87ce6eb86f7d4560a24d946115ce7600\",\"coverUrl\":\"https://assets.example/ppt/20241009/5008c6c9599b4841a0e32dc92bf36f19.png\",\"templateName\":\"\u7b80\u7ea6\u98ce\u901a\u7528PPT\u6a21\u7248\",\"taskId\":\"c34ac952bfa54ff18655fdd944ca55b8\"},{\"templateId\":\"a6759b450c2f48019ee20d1c139aa9ec\",\"coverUrl\":\"https://assets.example/ppt/20241009/8c7ed0b95f3c4e1d926b112dd7337d7f.png\",\"templateName\":\"\u7c89\u8272\u533b\u7597\u4e3b\u9898\u77e5\u8bc6\u5ba3\u4f20\u6a21\u7248\",\"taskId\":\"f4aa084030c248d8a92e66ebd1743005\"},{\"templateId\":\"9d0ecfcd26a24864ab3667a14f5ea7f6\",\"coverUrl\":\"https://assets.example/ppt/20241009/377373f2e6e44404b8a6444050d03faf.png\",\"templateName\":\"\u84dd\u8272\u79d1\u6280\u7b80\u7ea6\u5de5\u4f5c\u8ba1\u5212\",\"taskId\":\"d27e4c80c172431e9c9eae842fa613e8\"},{\"templateId\":\"23a63343b7854670a7a67de62215f171\",\"coverUrl\":\"https://assets.example/ppt/20241009/d83f9b404a5645f1934ceffa845a1958.png\",\"templateName\":\"\u9ed1\u677f\u98ce\u4e3b\u9898\u73ed\u4f1a\u6a21\u7248\",\"taskId\":\"7beb07a8f6014309b9c181caad389388\"}]}");
                }
                // The first template is marked selected before the list reaches either adapter.
                entity.getResult().get(0).setSelectState(true);
                // While the preview is hidden, both adapters get the new list. While it is
                // visible, only the preview adapter is replaced and the list adapter keeps its
                // current items.
                if (fragment.binding.previewContainer.getVisibility() != View.VISIBLE) {
                    fragment.listAdapter.replaceItems(entity.getResult());
                    fragment.previewAdapter.replaceItems(entity.getResult());
                } else {
                    fragment.previewAdapter.replaceItems(entity.getResult());
                    // firstLoad is cleared here, so the scroll-to-selection runs once, on the
                    // first reply that arrives while the preview is visible.
                    if (fragment.firstLoad) {
                        fragment.firstLoad = false;
                        int ppt_state_index = 0;//切换到选中模板的位置
                        // The index is searched in the list adapter's existing items, not the new
                        // result. With no selected item it stays 0, so the preview scrolls to the
                        // top.
                        List<PowerPointTemplateEntity.ResultBean> mData = fragment.listAdapter.items;
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i).isSelectState()) {
                                ppt_state_index = i;
                                break;
                            }
                        }
                        fragment.binding.previewList.scrollToPosition(ppt_state_index);
                        fragment.previewAdapter.setSelectPosition(ppt_state_index);
                    }
                }
                break;
            case 4:
                AiImgVideoPlayActivity activity = (AiImgVideoPlayActivity) target;
                Boolean showDialog = (Boolean) s;
                // Unboxing a null emission here throws NullPointerException, so the LiveData must
                // emit true or false.
                if (showDialog) {
                    activity.showLoading();
                } else {
                    activity.hideLoading();
                }
                break;
            default:
                AiImgVideoBFragment bFragment = (AiImgVideoBFragment) target;
                String resultTemPlate = (String) s;
                // Stays 1 for any function name other than the two matched below.
                int funType = 1;
                // The reply is parsed as a single ResultBean; when the parse yields null the whole
                // branch is skipped and nothing changes.
                AiInspirationDetailEntity.ResultBean resultBean = new JsonParser().fromJson(resultTemPlate, AiInspirationDetailEntity.ResultBean.class);
                if (resultBean != null) {
                    if (resultBean.getFunctionName().equals("双图模式")) {
                        funType = 2;
                    } else if (resultBean.getFunctionName().equals("三图模式")) {
                        funType = 3;
                    }
                    // Each mode has its own image-count rule: mode 1 needs a non-empty path list,
                    // mode 2 exactly two paths and mode 3 at least two, so mode 3 with two paths
                    // passes. Since funType holds one value, at most one of the three blocks runs.
                    if (funType == 1 && !resultBean.getThreeImgPhonePath().isEmpty()) {
                        TabLayout.Tab tab = ((TabLayout) bFragment.binding.tabLayoutView).getTabAt(0);
                        if (tab != null) {
                            tab.select();
                            // The raw JSON, not the parsed bean, is pushed into templateData after
                            // the first tab is selected; a missing tab at index 0 skips both
                            // steps.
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
