/*
 * Applies one preset reply to the make page. It always drops the loading state first. On failure
 * it clears the stored preset data. On success it stores the result, refills the figure and voice
 * adapters, and puts back a preset history item's choices. Views that belong only to the preset
 * tab (the retry panel on failure, the points and the make button) change only while getMakeMode()
 * is 2. On success, rlNoNetwork is hidden in either mode.
 */
package dallavo;

import android.view.View;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.libaiperson.DallaVoMakeActivity;
import com.prilabex.libaiperson.entities.AiPreCharacterEntity;
import com.prilabex.libaiperson.entities.DallaVoHistoryItemEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The preset figures and voices arrived (/papp/gethumanprefigure). Without them the preset tab
 * shows the retry panel; with them both lists fill, a "make same" item picks its figure and voice,
 * and the preset tab shows its points.
 */
public final class PreCharacterListHandler implements Function1<AiPreCharacterEntity, Unit> {
    public final DallaVoMakeActivity activity;

    public PreCharacterListHandler(DallaVoMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(AiPreCharacterEntity entity) {
        activity.hideLoading();
        // Failure is a missing entity, any code other than 1, a missing result, or a null or empty
        // figure list. An empty or null voice list on its own still counts as success.
        if (entity == null || entity.code != 1 || entity.result == null
                || entity.result.figureList == null || entity.result.figureList.isEmpty()) {
            // Clearing this matters beyond this screen: StepNavigateTaskC in mode 2 checks
            // getPreCharacter() for a figure, so after a failed load, typing can no longer enable
            // making.
            activity.setPreCharacter(null);
            if (activity.getMakeMode() == 2) {
                activity.viewBinding.rlNoNetwork.setVisibility(View.VISIBLE);
                activity.viewBinding.aiPoints.setVisibility(View.GONE);
                activity.disableMakeButton();
            }
            return Unit.INSTANCE;
        }
        activity.setPreCharacter(entity.result);
        activity.viewBinding.rlNoNetwork.setVisibility(View.GONE);
        activity.prePersonAdapter.replaceItems(entity.result.figureList);
        // A null voice list leaves the voice adapter with whatever items it already held.
        if (entity.result.timbreList != null) {
            activity.preSoundAdapter.replaceItems(entity.result.timbreList);
        }
        DallaVoHistoryItemEntity historyItem = activity.getHistoryItem();
        // Only a history item with isPre 1 is restored here. Each id is selected first and then
        // scrolled to, so getSelectedPosition reflects the new choice.
        if (historyItem != null && historyItem.isPre == 1) {
            if (historyItem.figureId != null) {
                activity.prePersonAdapter.selectById(historyItem.figureId);
                activity.viewBinding.recyclerViewPrefabricated.scrollToPosition(activity.prePersonAdapter.getSelectedPosition());
            }
            if (historyItem.timbreId != null) {
                activity.preSoundAdapter.selectById(historyItem.timbreId);
                activity.viewBinding.recyclerViewTimbre.scrollToPosition(activity.preSoundAdapter.getSelectedPosition());
            }
        }
        if (activity.getMakeMode() == 2) {
            // With points disabled, aiPoints is not touched and keeps its current visibility.
            if (UserManage.isPointsEnabled()) {
                activity.viewBinding.aiPoints.setVisibility(View.VISIBLE);
                activity.viewBinding.aiPoints.setPointsCount(UserManage.getUserBean().generateAiHumanPoints);
            }
            int length = activity.etInput.getText() == null ? 0 : activity.etInput.getText().length();
            // Same 21 to 499 character window as the input watcher. Outside it the button is left
            // as it was, because this path only ever enables it.
            if (length > 20 && length < 500) {
                activity.enableMakeButton();
            }
        }
        return Unit.INSTANCE;
    }
}
