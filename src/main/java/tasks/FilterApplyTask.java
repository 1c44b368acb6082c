package tasks;

import android.text.TextUtils;
import android.widget.ImageView;
import app.adapter.TrailerMaterialAdapter;
import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.TextFilterApplier;
import com.prilabex.libaiperson.DallaVoMakeActivity;
import com.prilabex.libaiperson.R;
import com.prilabex.libaiperson.entities.DallaVoCharacterEntity;
import com.prilabex.libaiperson.entities.DallaVoQueryCharEntity;

import app.camera.DispatchRunnable;

import imgvideo.adapters.AiImgVideoHistoryAdapter;

/**
 * A deferred UI step, chosen by kind. 12: the image-to-video history list shows the cover of a
 * finished video (first: the adapter, second: the ImageView, third: the cover URL). 5: a
 * TextFilterApplier's filters go onto its EditText (first: the applier, second: the array to fill,
 * third: the EditText). 11: the digital-human make page shows a figure made from the debug video
 * (first: the page, second: the figure, third: its finished state). 4: the trailer material list
 * shows a picture material (first: the adapter, second: the material, third: the ImageView), from
 * its local file, else from its uploaded URL.
 */
public final class FilterApplyTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public FilterApplyTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                TextFilterApplier applier = (TextFilterApplier) first;
                InputFilter[] filters = (InputFilter[]) second;
                EditText editText = (EditText) third;
                for (int i = 0; i < filters.length; i++) {
                    filters[i] = (InputFilter) applier.filters.get(i);
                }
                // The filters are set on the main thread, where the EditText lives.
                editText.post(new DispatchRunnable(editText, 18, filters));
                return;
            }
            case 11: {
                DallaVoMakeActivity activity = (DallaVoMakeActivity) first;
                DallaVoCharacterEntity character = (DallaVoCharacterEntity) second;
                DallaVoQueryCharEntity query = (DallaVoQueryCharEntity) third;
                int index = activity.rvAdapter.indexOfTaskId(character.taskId);
                if (index < 0) {
                    activity.rvAdapter.items.add(1, character);
                    index = 1;
                }
                activity.rvAdapter.updateQueryResult(query, true);
                UserManage.setSelectedApCharacterTaskId(character.taskId);
                activity.rvAdapter.setSelectedPosition(index);
                activity.viewBinding.llNoOneselfVideo.setVisibility(View.GONE);
                activity.viewBinding.clOneselfVideo.setVisibility(View.VISIBLE);
                activity.viewBinding.containerCharacter.setBackgroundResource(R.mipmap.oral_seeding_bg_small);
                activity.updatePoints(character);
                return;
            }
            case 4: {
                TrailerMaterialAdapter adapter = (TrailerMaterialAdapter) first;
                AiTrailerSelectEntity material = (AiTrailerSelectEntity) second;
                String path = TextUtils.isEmpty(material.picFilePath) ? material.url : material.picFilePath;
                ImageLoader.loadImage(adapter.context, (ImageView) third, path);
                return;
            }
            case 12:
            default: {
                AiImgVideoHistoryAdapter adapter = (AiImgVideoHistoryAdapter) first;
                ImageLoader.loadImage(adapter.context, (ImageView) second, (String) third);
                return;
            }
        }
    }
}
