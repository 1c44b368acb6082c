package dallavo;

import android.view.View;
import android.widget.Toast;

import com.prilabex.baselib.net.HttpResult;
import com.prilabex.libaiperson.DallaVoMakeActivity;
import com.prilabex.libaiperson.R;
import com.prilabex.libaiperson.entities.DallaVoCharacterEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The user's figures arrived (/papp/listhumanfigure). They follow the record placeholder in the
 * list, illegal ones are cleaned up, the stored selection is restored, and a figure still being
 * made is polled.
 */
public final class CharacterListHandler implements Function1<HttpResult<List<DallaVoCharacterEntity>>, Unit> {
    public final DallaVoMakeActivity activity;

    public CharacterListHandler(DallaVoMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(HttpResult<List<DallaVoCharacterEntity>> result) {
        activity.hideLoading();
        if (result == null || result.code != 1 || result.result == null) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        }
        ArrayList<DallaVoCharacterEntity> list = new ArrayList<>();
        list.add(new DallaVoCharacterEntity(-1));
        list.addAll(result.result);
        activity.setPlaceholderEntities(list);
        activity.rvAdapter.replaceItems(list);
        // The own-figure panels, points and button are the own-figure mode's (1); the preset mode
        // keeps its list, and the own-figure tab sets them from this list when it is chosen.
        if (list.size() == 1) {
            DallaVoMakeActivity.hideHistoryManage(activity);
            if (activity.getMakeMode() == 1) {
                activity.viewBinding.llNoOneselfVideo.setVisibility(View.VISIBLE);
                activity.viewBinding.clOneselfVideo.setVisibility(View.GONE);
                activity.viewBinding.containerCharacter.setBackgroundResource(R.mipmap.oral_seeding_bg);
                activity.updatePoints(null);
                activity.disableMakeButton();
            }
            return Unit.INSTANCE;
        }
        if (activity.getMakeMode() == 1) {
            activity.viewBinding.llNoOneselfVideo.setVisibility(View.GONE);
            activity.viewBinding.clOneselfVideo.setVisibility(View.VISIBLE);
            activity.viewBinding.containerCharacter.setBackgroundResource(R.mipmap.oral_seeding_bg_small);
        }
        activity.showHistoryManage();
        DallaVoMakeActivity.deleteIllegalCharacters(activity, list);
        DallaVoMakeActivity.restoreSelectedCharacter(activity, list);
        int length = activity.etInput.getText() == null ? 0 : activity.etInput.getText().length();
        if (activity.getMakeMode() == 1) {
            if (length > 20 && length < 500 && activity.rvAdapter.getSelectedItem() != null) {
                activity.enableMakeButton();
            } else {
                activity.disableMakeButton();
            }
        }
        // One figure is made at a time; its progress is polled until it ends.
        if (activity.rvAdapter.getProcessingItem() != null && activity.getPendingTask() != null) {
            activity.getHandler().removeCallbacks(activity.getPendingTask());
            activity.getHandler().post(activity.getPendingTask());
        }
        return Unit.INSTANCE;
    }
}
