/*
 * Sends the two voice requests of TrailerVoiceManage through manage.presenter, each with a
 * BaseObserver built on manage. Both send the encrypted common info and "deepstory". The list
 * request is keyed by a background sound id, the emotion request by a voice id. On an error the
 * manager gets code 0 and a null list. Only the list request also reports the error under
 * "voice_list" and hands msg on. VoiceItemClickHandler calls loadVoice after a voice is chosen.
 */
package voiceconfig;

import com.prilabex.baselib.entities.AiBoxEmotionEntity;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.AttributionManager;
import com.tormetra.libaitrailer.mgr.TrailerVoiceManage;

import java.util.List;

import app.base.BaseObserver;

/**
 * The voice requests of the trailer's voice popup: the voices that suit a background sound
 * (getVoiceList) and the emotions of one voice (getVoiceEmotion). Replies reach the manager's
 * onVoiceResult / onVoiceEmotionResult (code 0 and no list when the request failed).
 */
public final class VoiceConfigTask {

    /**
     * bgmId picks the background sound the voices must suit; the result arrives later at
     * manage.onVoiceResult.
     */
    public void loadVoices(int bgmId, TrailerVoiceManage manage) {
        manage.presenter.subscribe(DataService.getInstance().getVoiceList(bgmId, AttributionManager.encryptedCommonInfo(), "deepstory"),
                new BaseObserver<HttpResult<List<BgmVoiceEntity>>>(manage) {
                    @Override
                    protected void onErrorMessage(String msg) {
                        // The manager is told first; the error is reported under "voice_list"
                        // afterwards.
                        manage.onVoiceResult(0, null, msg);
                        UserManage.reportRequestError("voice_list", msg);
                    }

                    @Override
                    protected void onSuccess(HttpResult<List<BgmVoiceEntity>> result) {
                        // Code, list and msg pass through unchanged; judging the code is left to
                        // the manager.
                        manage.onVoiceResult(result.code, result.result, result.msg);
                    }
                });
    }

    /**
     * The request takes the voice id as a string, so timbreId is converted here.
     */
    public void loadVoice(int timbreId, TrailerVoiceManage manage) {
        manage.presenter.subscribe(DataService.getInstance().getVoiceEmotion(String.valueOf(timbreId), AttributionManager.encryptedCommonInfo(), "deepstory"),
                new BaseObserver<HttpResult<List<AiBoxEmotionEntity>>>(manage) {
                    @Override
                    protected void onErrorMessage(String msg) {
                        // The error text is dropped here and nothing is reported, unlike the list
                        // request.
                        manage.onVoiceEmotionResult(0, null);
                    }

                    @Override
                    protected void onSuccess(HttpResult<List<AiBoxEmotionEntity>> result) {
                        manage.onVoiceEmotionResult(result.code, result.result);
                    }
                });
    }
}
