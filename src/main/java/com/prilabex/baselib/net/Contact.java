/*
 * Declares the callback interfaces through which request results and popup or view events reach
 * whoever implements them. The interface holds no state and no code, so every rule about when and
 * on which thread a method is called lives in the callers. Most result views extend
 * ProtocolWebViewClient, while plain callbacks such as SaveVideoToLocationCallBack,
 * CompositeVideoCallBack and IncantationCallback extend nothing. Two views inherit another view's
 * methods: SubscribeDataView also receives onRenewalResult, and PayPointsDataView also receives
 * onAddOrderResult, so one screen can handle both flows through a single implementation.
 */
package com.prilabex.baselib.net;

import com.prilabex.baselib.entities.AiBaiduChatMessage;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.entities.AiBoxAppMessageEntity;
import com.prilabex.baselib.entities.AiBoxBornVideoPointsEntity;
import com.prilabex.baselib.entities.AiBoxEmotionEntity;
import com.prilabex.baselib.entities.AiBoxSubscribeSetEntity;
import com.prilabex.baselib.entities.AiDoubaoChatApiStreamResult;
import com.prilabex.baselib.entities.AiDrawTaskBean;
import com.prilabex.baselib.entities.AiStoryBoardEntity;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.entities.GoodsEntity;
import com.prilabex.baselib.entities.IncantationBean;
import com.prilabex.baselib.entities.PictureExampleResultBean;
import com.prilabex.baselib.entities.PictureTopExampleBean;
import com.prilabex.baselib.entities.PointsGoodsEntity;
import com.prilabex.baselib.entities.PointsInfoEntity;
import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.entities.aimusic.AiMusicInspirationEntity;
import com.prilabex.baselib.entities.aimusic.AiMusicRecStyleEntity;
import com.prilabex.baselib.entities.aimusic.AiMusicScriptReportEntity;
import com.prilabex.baselib.entities.trailer.AiTrailerFrameListEntity;

import java.util.List;

import app.base.ProtocolWebViewClient;

/**
 * The contract between the presenters (and request callbacks) and the screens: each data view is
 * what a screen implements to receive the results of one kind of request. code follows the
 * backend (1 success, 0 failure) unless a method says otherwise; msg is the server's message or
 * the error text.
 */
public interface Contact {

    interface UserInfoDataView extends ProtocolWebViewClient {
        /**
         * isUpdate travels as its own int argument, apart from the entity, the message and the
         * code.
         */
        void onUserInfoResult(UserInfoEntity entity, String msg, int code, int isUpdate);
    }

    interface SaveVideoToLocationCallBack {
        /**
         * Only a code and a path arrive, with no message, so success or failure has to be read
         * from code alone.
         */
        void onSaveResult(int code, String path);
    }

    interface ImgVideoHistoryDataView extends ProtocolWebViewClient {
        /**
         * Argument order differs from most views here: code comes first and msg last, after
         * pageSize.
         */
        void onImgVideoHistoryResult(int code, AiImgVideoHistoryEntity entity, int pageSize, String msg);

        void onDeleteResult(int code, String msg);

        /**
         * id says which history item the retry result belongs to, so the screen can update that
         * one item.
         */
        void onRetryResult(int code, int id, String msg);
    }

    interface DrawingProductionView extends ProtocolWebViewClient {
        void onSendDrawTaskResult(int code, String msg, AiDrawTaskBean bean);

        /**
         * type comes before code, so one implementer can route the results of several list kinds
         * through this one method.
         */
        void onPreWordsResult(int type, int code, String msg, List<PictureExampleResultBean> list);

        void onProductionResult(int type, int code, String msg, List<PictureExampleResultBean> list);

        void onRandomInsResult(int code, String msg, List<IncantationBean> list);

        void onTopExampleType(int code, String msg, List<PictureTopExampleBean> list);
    }

    /**
     * Every method carries the promptId, so one callback can follow several pictures at once; only
     * the finished call also gets a taskId and url.
     */
    interface PicBornSinglePicCallBack {
        void picBornError(long promptId, String msg);

        void picBornIllegal(long promptId, String msg);

        void picBornImgLoadFinish(long promptId, String taskId, String url, String msg);
    }

    interface GoodsListDataView extends ProtocolWebViewClient {
        /**
         * The goods list, the isAccess flag, the message and the code all arrive in a single call.
         */
        void onGoodResult(List<GoodsEntity> goods, boolean isAccess, String msg, int code);
    }

    interface AddOrderDataView extends ProtocolWebViewClient {
        /**
         * No msg parameter: body is passed as a plain String, and the screen reads it itself,
         * together with payType and payVip.
         */
        void onAddOrderResult(String body, String payType, boolean payVip, int code);
    }

    interface AiVideoScriptDataView extends ProtocolWebViewClient {
        /**
         * The two methods differ only in the type of the stream result; text, msg and the messages
         * list are passed the same way in both.
         */
        void onScriptBoardResult(int code, AiBaiduChatStreamResult result, String text, String msg, List<AiBaiduChatMessage> messages);

        void onScriptBoardDoubaoResult(int code, AiDoubaoChatApiStreamResult result, String text, String msg, List<AiBaiduChatMessage> messages);
    }

    interface BgmListDataView extends ProtocolWebViewClient {
        void onBgmResult(int code, List<BgmVoiceEntity> list, String msg);
    }

    interface CompositeVideoCallBack {
        /**
         * onSuccess gets a String result; onFailure gets only a code, with no message.
         */
        void onSuccess(String result);

        void onFailure(int code);
    }

    interface DallaVoAnswerDataView extends ProtocolWebViewClient {
        /**
         * Same signature as AiAnswerDataView.onAiAnswerResult, so a class implementing both
         * interfaces answers both with one method.
         */
        void onAiAnswerResult(int code, AiBaiduChatStreamResult result, String text, String msg, List<AiBaiduChatMessage> messages);
    }

    interface AiAnswerDataView extends ProtocolWebViewClient {
        void onAiAnswerResult(int code, AiBaiduChatStreamResult result, String text, String msg, List<AiBaiduChatMessage> messages);
    }

    /**
     * Extends RenewalResultDataView, so a subscription screen must also implement onRenewalResult.
     */
    interface SubscribeDataView extends RenewalResultDataView {
        void onSubscribeDataResult(int code, AiBoxSubscribeSetEntity entity, String msg);

        /**
         * msg comes before code here, the reverse of onSubscribeDataResult.
         */
        void onUnSubscribeResult(String msg, int code);
    }

    interface RenewalResultDataView extends ProtocolWebViewClient {
        /**
         * Both a code and a success flag are passed, and msg comes first.
         */
        void onRenewalResult(String msg, int code, boolean success);
    }

    interface AiFrameListDataView extends ProtocolWebViewClient {
        void onAiFrameListResult(int code, List<AiStoryBoardEntity> list, String msg);
    }

    interface AiTrailerFrameListDataView extends ProtocolWebViewClient {
        void onAiTrailerFrameListResult(int code, AiTrailerFrameListEntity entity, String msg);
    }

    interface AiMusicProduceDataView extends ProtocolWebViewClient {
        void onMusicWordsResult(int code, AiBaiduChatStreamResult result, String text, String msg, List<AiBaiduChatMessage> messages);

        /**
         * isReport and type come last, after msg, so the same method can serve several kinds of
         * report result.
         */
        void onMusicReportOnResult(int code, AiMusicScriptReportEntity entity, String msg, boolean isReport, int type);

        void onMusicStartTaskResult(int code, AiMusicScriptReportEntity entity, String msg);
    }

    interface AiMusicStyleDataView extends ProtocolWebViewClient {
        void onMusicStyleByContentOnResult(int code, AiMusicRecStyleEntity entity, String msg);
    }

    interface AiMusicInspirationDataView extends ProtocolWebViewClient {
        void onMusicInspirationResult(int code, List<AiMusicInspirationEntity> list, String msg);
    }

    interface IdeaHintScrollCallBack {
        void onScroll();
    }

    interface InspirationListDataView extends ProtocolWebViewClient {
        /**
         * The result arrives as raw text, not as a parsed entity.
         */
        void onInspirationListResult(int code, String result, String msg);
    }

    interface PowerPointMenuChangeCallBack {
        void onPowerPointNameChange(String name);

        void onPowerPointRemove();
    }

    interface ReceiveFeedBackCallBack {
        void onCancel();

        void onToChange();
    }

    interface RecommendBgmVoiceCallback extends ProtocolWebViewClient {
        /**
         * No msg parameter: only the code and the list are passed.
         */
        void onRecommendBgmVoiceResult(int code, List<BgmVoiceEntity> list);
    }

    interface ReportTaskDataView extends ProtocolWebViewClient {
        /**
         * result, tag and extra are all passed as plain Strings.
         */
        void onReportTaskResult(int code, String result, String tag, String extra);
    }

    interface VoiceEmotionCallback extends ProtocolWebViewClient {
        void onVoiceEmotionResult(int code, List<AiBoxEmotionEntity> list);
    }

    interface VoiceListDataView extends ProtocolWebViewClient {
        void onVoiceResult(int code, List<BgmVoiceEntity> list, String msg);
    }

    interface BornVideoPointsNeedCallback extends ProtocolWebViewClient {
        void onBornVideoPointsNeeded(int code, AiBoxBornVideoPointsEntity entity, String msg);
    }

    /**
     * Extends AddOrderDataView, so a points payment screen also implements onAddOrderResult.
     */
    interface PayPointsDataView extends AddOrderDataView {
        void onPointsGoodsResult(int code, List<PointsGoodsEntity> list, String msg);
    }

    interface PointsInfoDataView extends ProtocolWebViewClient {
        void onPointsInfoResult(int code, List<PointsInfoEntity> list, String msg);
    }

    interface PointDataView extends ProtocolWebViewClient {
        /**
         * list is a raw List with no element type, so an implementer must cast each element;
         * isIncome is passed alongside it.
         */
        void onPointsRecordResult(int code, List list, String msg, boolean isIncome);
    }

    interface AppMessageDataView extends ProtocolWebViewClient {
        void onAppMessageResult(int code, List<AiBoxAppMessageEntity> list, String msg);
    }

    interface IncantationCallback {
        /**
         * Only the list is passed, with no code or message.
         */
        void onIncantationCallback(List<IncantationBean> list);
    }
}
