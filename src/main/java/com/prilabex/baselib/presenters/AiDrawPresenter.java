/*
 * Drives AI image generation: sendDrawTask bumps and saves the use count, saves the drawing tab,
 * submits the task, and answers the view with Success, Failure or NetworkError plus a bean that
 * always carries the promptId. pollPictureState queries the task state. Each successful reply is
 * handed to a DispatchTask on the main-thread handler, and each failed query queues a message that
 * handleMessage turns into a new poll one second later. pollPictureState also copies the shared
 * picBornSinglePicCallback into picBornCallback, which PicDownloadCallback reads once the picture
 * is downloaded.
 */
package com.prilabex.baselib.presenters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import sytevo.HomeTab;
import sytevo.ResultCode;
import app.base.BaseObserver;
import app.callbacks.FragmentHelper;
import app.tasks.DispatchTask;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiDrawTaskBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.CommonUtils;

public final class AiDrawPresenter extends BasePresenter {
    public final Contact.DrawingProductionView view;
    /**
     * Runs on the main looper. Only messages whose what equals 5211336 trigger a poll, and their
     * obj must be the AiDrawTaskBean to query again.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 查询生图任务状态的消息
            if (msg.what == 5211336) {
                pollPictureState((AiDrawTaskBean) msg.obj);
            }
        }
    };
    /**
     * Null until pollPictureState copies it from UserManage, so downloads reported through
     * PicDownloadCallback depend on a poll having run first.
     */
    public Contact.PicBornSinglePicCallBack picBornCallback;

    public AiDrawPresenter(Contact.DrawingProductionView view) {
        super(view);
        this.view = view;
    }

    /**
     * The same as sendDrawTask with an empty extra string.
     */
    public final void startDraw(final Context context, final int promptType, final Long promptId, final String prompt, final int styleType, final String cnPrompts, final String styleName, final String styleValue, final int isPayed, final int imgType, String negativePrompt, int extraType) {
        String extra = "";
        this.sendDrawTask(context, promptType, promptId, prompt, styleType, cnPrompts, styleName, styleValue, isPayed, imgType, negativePrompt, extra, extraType);
    }

    public final void sendDrawTask(final Context context, final int promptType, final Long promptId, final String prompt, final int styleType, final String cnPrompts, final String styleName, final String styleValue, final int isPayed, final int imgType, String negativePrompt, String extra, int extraType) {
        // The count is incremented and saved before the request goes out, so a failed or timed-out
        // submission still counts as a use.
        UserManage.getUserBean().mellaZoUseCount++;
        UserManage.saveUserBean();// 保存生图次数
        AppSetup.getInstance().setLastTab(HomeTab.AI_DRAWING.id);//保存标签页签
        String commonInfo = AttributionManager.encryptedCommonInfo();
        String apppackage = "deepstory";
        // A promptType of -1 sends "0" and the isPayed value. Any other type sends the type and
        // "3". For example, type 2 with isPayed 1 gives "2" and "3", while type -1 with isPayed 1
        // gives "0" and "1".
        String notVipNum = String.valueOf(promptType == -1 ? 0 : promptType);
        String vipNum = String.valueOf(promptType == -1 ? isPayed : 3);
        subscribe(DataService.getInstanceLongTime().getStartDrawTask(commonInfo,
                apppackage,
                String.valueOf(styleType),
                cnPrompts,
                styleName,
                styleValue,
                negativePrompt,
                prompt,
                notVipNum,
                vipNum,
                extra,
                extraType + ""), new BaseObserver(view) {
            @Override
            public final void onSuccess(Object o) {
                HttpResult taskBeanHttpResult = (HttpResult) o;
                try {
                    // && binds tighter than ||, so this branch is taken when the message is
                    // exactly "Read timed out", or when the network is down at callback time,
                    // whatever the code.
                    if (taskBeanHttpResult.msg != null && taskBeanHttpResult.msg.equals("Read timed out") || !CommonUtils.isNetworkAvailable(context)) {
                        // 提交指令接口请求失败
                        AiDrawTaskBean aiDrawTaskBean = new AiDrawTaskBean();
                        aiDrawTaskBean.setPromptId(promptId);
                        view.onSendDrawTaskResult(ResultCode.NetworkError.code, taskBeanHttpResult.msg, aiDrawTaskBean);
                    } else {
                        // Only code 1 counts as a submitted task. The server bean is then filled
                        // with the promptId, Chinese prompts and image type from the request,
                        // because later steps such as PicDownloadCallback read getPromptId and
                        // getCnPrompts from it.
                        if (taskBeanHttpResult.code == 1) {// 生图提交任务-成功
                            UserManage.setUserSameNum(UserManage.getUserSameNum() + 1);
                            AiDrawTaskBean drawBean = (AiDrawTaskBean) taskBeanHttpResult.result;
                            drawBean.setPromptId(promptId);
                            drawBean.setCnPrompts(cnPrompts);
                            drawBean.setImgType(imgType);
                            view.onSendDrawTaskResult(ResultCode.Success.code, taskBeanHttpResult.msg, drawBean);// 图片生成请求成功
                        } else {// 生图提交任务-返回失败
                            AiDrawTaskBean failBean = new AiDrawTaskBean();
                            failBean.setPromptId(promptId);
                            view.onSendDrawTaskResult(ResultCode.Failure.code, taskBeanHttpResult.msg, failBean);
                            UserManage.reportRequestErrorDetail("start_draw", taskBeanHttpResult.msg, "&code=0");
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a code-1 reply whose result is null or not an
                    // AiDrawTaskBean, becomes Failure with the exception text. A fresh bean
                    // carries only the promptId.
                    AiDrawTaskBean failBean = new AiDrawTaskBean();
                    failBean.setPromptId(promptId);
                    view.onSendDrawTaskResult(ResultCode.Failure.code, e.toString(), failBean);
                    e.printStackTrace();
                }
            }

            @Override
            public final void onErrorMessage(String errorMessage) {
                // On a transport failure the view again gets a bean holding just the promptId, so
                // it can match the reply to the row it started.
                AiDrawTaskBean aiDrawTaskBean = new AiDrawTaskBean();
                aiDrawTaskBean.setPromptId(promptId);
                view.onSendDrawTaskResult(ResultCode.Failure.code, errorMessage, aiDrawTaskBean);
                UserManage.reportRequestError("start_draw", errorMessage);
            }
        });
    }

    /**
     * Each call re-reads the shared callback before querying, so a page that replaced
     * UserManage.picBornSinglePicCallback receives results from the next poll on.
     */
    public final void pollPictureState(final AiDrawTaskBean bean) {// 查询任务状态
        picBornCallback = UserManage.picBornSinglePicCallback;
        Log.e("createPicture", "生图接口请求成功后 查询是否生成完成" + bean.getTaskId());
        subscribe(DataService.getInstance().getQueryPictureState(bean.getTaskId()), new BaseObserver(view) {
            @Override
            public final void onSuccess(Object o) {
                HttpResult listHttpResult = (HttpResult) o;
                // A successful reply is processed on the main thread by DispatchTask, with this
                // presenter, the reply, the bean and mode 4.
                handler.post(new DispatchTask(AiDrawPresenter.this, listHttpResult, bean, 4));
            }

            @Override
            public final void onErrorMessage(String errorMessage) {
                // There is no retry limit here. Each failed query is reported and schedules
                // another poll of the same bean after 1000 ms, until a query succeeds.
                Message message = new Message();
                message.obj = bean;
                message.what = 5211336;
                handler.sendMessageDelayed(message, 1000L);
                UserManage.reportRequestError("img_query_schedule", errorMessage);
            }
        });
    }

    /** pollPictureState under the name the drawing detail page calls once its task is created. */
    public final void startPolling(final AiDrawTaskBean bean) {
        pollPictureState(bean);
    }

    public final void fetchPictureResult() {// 查询图片生成结果
        // The portfolio is requested with the argument "1", and the reply goes to
        // PortfolioCallback, which reports it to the view as type 1.
        subscribe(DataService.getInstance().getPictureResult(String.valueOf(1)), new PortfolioCallback(this, view));
    }

    /**
     * The drawing page's example panel (its PictureResultAdapter, filled by onProductionResult of
     * type 1): the portfolio, as fetchPictureResult asks for it.
     */
    public final void loadPreWords() {
        fetchPictureResult();
    }
}
