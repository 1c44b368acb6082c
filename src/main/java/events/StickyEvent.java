package events;

import androidx.lifecycle.MutableLiveData;

import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;
import com.prilabex.baselib.entities.trailer.LastTrailerSetEntity;
import com.prilabex.baselib.mgr.UserManage;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.base.BaseViewModel;

/**
 * The works picked for an AI trailer, shared by the pages of the works picker (kept in EventBus
 * under BaseBindFragment.class). A video over 5 MB is refused. Observers of selectedLiveData get
 * the list after notifyChanged.
 */
public class StickyEvent extends BaseViewModel {
    public static final long MAX_VIDEO_BYTES = 5L * 1024 * 1024;

    public final ArrayList<AiTrailerSelectEntity> selectList = new ArrayList<>();
    public final MutableLiveData<ArrayList<AiTrailerSelectEntity>> selectedLiveData = new MutableLiveData<>();

    /**
     * Adds the video at path (the work id) to the picks unless it is larger than 5 MB; true means
     * it was too large and nothing was added. A path already picked is not added twice.
     */
    public boolean addVideoOverLimit(String id, String path) {
        if (new File(path).length() > MAX_VIDEO_BYTES) {
            return true;
        }
        for (AiTrailerSelectEntity entity : selectList) {
            if (path.equals(entity.videoFilePath)) {
                return false;
            }
        }
        AiTrailerSelectEntity entity = new AiTrailerSelectEntity();
        entity.id = id;
        entity.trailerType = AiTrailerSelectEntity.TYPE_VIDEO;
        entity.videoFilePath = path;
        selectList.add(entity);
        return false;
    }

    /** Drops the picked video at path. */
    public void removeVideo(String path) {
        Iterator<AiTrailerSelectEntity> it = selectList.iterator();
        while (it.hasNext()) {
            if (path.equals(it.next().videoFilePath)) {
                it.remove();
            }
        }
    }

    /** Hands the current picks to the observers. */
    public void notifyChanged() {
        selectedLiveData.postValue(selectList);
    }

    /** Keeps list as the trailer's saved selection (UserManage's last trailer set) and notifies. */
    public void saveSelectList(List<AiTrailerSelectEntity> list) {
        LastTrailerSetEntity set = UserManage.getLastTrailerSet();
        set.setTrailerSelectList(new ArrayList<>(list));
        UserManage.saveLastTrailerSet(set);
        notifyChanged();
    }
}
