package dallavo;

import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.libaiperson.DallaVoMakeActivity;
import com.prilabex.libaiperson.entities.AiPreCharacterEntity;
import com.prilabex.libaiperson.entities.DallaVoCharacterEntity;

import app.anim.base.WarnCheckDispatcher;
import sytevo.ResultCode;

/**
 * The audit of the script to submit. Passed text starts the video with the chosen figure and voice
 * (an own figure in mode 1, a preset figure and voice in mode 2); otherwise submitResult tells the
 * page why nothing was submitted: "" for refused text, null when the audit could not be asked.
 */
public final class SubmitTaskListener extends WarnCheckDispatcher {
    public final DallaVoMakeActivity activity;
    public final DallaVoCharacterEntity entity;
    public final String inputText;
    public final AiPreCharacterEntity.ResultBean.FigureListBean preEntity;
    public final AiPreCharacterEntity.ResultBean.TimbreListBean soundEntity;

    public SubmitTaskListener(DallaVoMakeActivity activity, DallaVoCharacterEntity entity, String inputText,
                              AiPreCharacterEntity.ResultBean.FigureListBean preEntity,
                              AiPreCharacterEntity.ResultBean.TimbreListBean soundEntity) {
        this.activity = activity;
        this.entity = entity;
        this.inputText = inputText;
        this.preEntity = preEntity;
        this.soundEntity = soundEntity;
    }

    @Override
    public void onWarnStart(int code, int type, String result, String input, boolean hasRisk) {
        if (code != ResultCode.Success.code) {
            activity.dallaVoDataViewModel.getSubmitResult().postValue(null);
            return;
        }
        if (hasRisk) {
            activity.dallaVoDataViewModel.getSubmitResult().postValue("");
            return;
        }
        activity.dallaVoDataViewModel.getSubmitResult().postValue(inputText);
        if (activity.getMakeMode() == 2) {
            activity.dallaVoDataViewModel.startMakeTask(preEntity.id, inputText, soundEntity.id, true);
        } else {
            activity.dallaVoDataViewModel.startMakeTask(entity.id, inputText, 0, false);
        }
    }
}
