package personhelpers;

import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libaiperson.DallaVoMakeActivity;
import com.prilabex.libaiperson.entities.DallaVoCharacterEntity;

import java.util.HashMap;
import java.util.List;

/**
 * Debug builds: the cover frame of one example video was saved. The example becomes a made figure
 * in list; once every example has its cover, the make page shows them.
 */
public final class ExampleImageSaveCallback implements FileUtils.BitmapSaveCallback {
    public final Integer key;
    public final String videoPath;
    public final List list;
    public final HashMap imageMap;
    public final DallaVoMakeActivity activity;

    public ExampleImageSaveCallback(Integer key, String videoPath, List list, HashMap imageMap, DallaVoMakeActivity activity) {
        this.key = key;
        this.videoPath = videoPath;
        this.list = list;
        this.imageMap = imageMap;
        this.activity = activity;
    }

    @Override
    public void onSaved(String path) {
        DallaVoCharacterEntity entity = new DallaVoCharacterEntity(2);
        entity.taskId = "example_" + key;
        entity.pic_url = path;
        entity.sourceUrl = videoPath;
        synchronized (list) {
            list.add(entity);
            if (list.size() == imageMap.size()) {
                activity.runOnUiThread(() -> activity.rvAdapter.refresh());
            }
        }
    }
}
