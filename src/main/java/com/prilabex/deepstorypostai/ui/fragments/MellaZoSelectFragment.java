/*
 * Lets the user pick stored pictures as trailer material from a two-column grid. initView reads
 * every row of the picture table and keeps rows of dataType 2 whose picture is marked finished and
 * whose file still exists. It marks the rows already in the last saved trailer selection and hands
 * the rest of the list to the adapter. Tapping an item's select button flips its checkbox and then
 * adds that picture to, or removes it from, the sticky event's selection list, downloading the
 * file first when it is missing; the preview button opens a popup instead. initListener must run
 * before initView, because it creates the adapter and assigns the views that initView uses.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.prilabex.baselib.utils.ImageLoader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calnovik.CalnoVikTask;
import app.base.BaseBindFragment;
import app.base.BaseViewHolder;
import app.layoutbinding.ClipGroupBinding;
import app.layoutbinding.EmptyStateBinding;
import events.StickyEvent;

import com.tormetra.libaitrailer.mgr.AiTrailerManager;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;
import com.prilabex.baselib.entities.trailer.LastTrailerSetEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.EventBus;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.trailers.PopSelectImageMaterial;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.MellaZoAdapter;
import com.prilabex.deepstorypostai.manage.PicDownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MellaZoSelectFragment extends BaseBindFragment<BasePresenter> implements BaseViewHolder.OnItemViewClickListener<MellaZoDbDataEntity> {

    /**
     * These views are not bound in createView; initListener reads them back out of binding's
     * footerView and contentView.
     */
    public RecyclerView recyclerView;
    /**
     * The adapter's selectedMap is keyed by position in the filtered list and holds the entity's
     * _id, both in initView and in the click callback.
     */
    public MellaZoAdapter picAdapter;
    public LinearLayout emptyView;
    public ClipGroupBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout parameters and the root
        // comes back unattached.
        View view = inflater.inflate(2131558649, container, false);
        // 记录当前查找的控件，用于缺失时报错
        int id = 2131362475;
        // id holds the ID of the view being looked up at each step, so the exception names the
        // first one missing. If only the list is missing, the third ID is reported.
        LinearLayout layout = (LinearLayout) views.ViewFinder.v(2131362475, view);
        if (layout != null) {
            id = 2131363134;
            View emptyRoot = views.ViewFinder.v(2131363134, view);
            if (emptyRoot != null) {
                EmptyStateBinding emptyState = EmptyStateBinding.bind(emptyRoot);
                id = 2131363411;
                RecyclerView list = (RecyclerView) views.ViewFinder.v(2131363411, view);
                if (list != null) {
                    binding = new ClipGroupBinding((ConstraintLayout) view, layout, emptyState, list, 2);
                    return binding.getRoot();
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        // The DAO session is created on first use and kept in the static field for later callers.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        // 获取所有历史数据
        List<MellaZoDbDataEntity> mellaZoList = DbMigrationHelper.daoSession.mellaZoDbDataEntityDao.loadAll();
        // On null or empty data only the empty view is shown, and the adapter keeps whatever items
        // it already had.
        if (mellaZoList == null || mellaZoList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            // 创建一个新 ArrayList 保存历史数据数据
            ArrayList<MellaZoDbDataEntity> newList = new ArrayList<>();
            for (MellaZoDbDataEntity mellaZo : mellaZoList) {
                String picFilePath = mellaZo.picFilePath;
                // A row needs dataType 2, a non-empty path, the finished flag and a file still on
                // disk, so a row whose file was deleted drops out.
                if (mellaZo.dataType == 2 && !TextUtils.isEmpty(picFilePath)) {
                    File rawFile = new File(picFilePath);
                    if (mellaZo.getIsPicBornFinished() && rawFile.exists()) {
                        newList.add(mellaZo);
                    }
                }
            }
            // 恢复已选中的图片
            List<AiTrailerSelectEntity> trailerSelectList = UserManage.getLastTrailerSet().getTrailerSelectList();
            if (trailerSelectList.size() > 0) {
                for (int i = 0; i < newList.size(); i++) {
                    MellaZoDbDataEntity picEntity = newList.get(i);
                    for (AiTrailerSelectEntity selected : trailerSelectList) {
                        // Ids are compared as strings because the click callback stores entity.id
                        // as String.valueOf the row id. For example, row _id 17 at filtered
                        // position 0, matching id "17", maps 0 to 17 in selectedMap.
                        if (String.valueOf(picEntity._id).equals(selected.id)) {
                            picAdapter.selectedMap.put(i, picEntity._id);
                        }
                    }
                }
            }
            // Positions in selectedMap match indices in newList only because this same list is the
            // one handed over.
            picAdapter.replaceItems(newList);
        }
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListener() {
        recyclerView = (RecyclerView) binding.footerView;
        emptyView = (LinearLayout) binding.contentView;
        picAdapter = new MellaZoAdapter(fragmentActivity);
        // Clicks from every item view come back to onItemViewClick on this fragment.
        picAdapter.itemViewClickListener = this;
        recyclerView.setLayoutManager(new GridLayoutManager(fragmentActivity, 2));
        recyclerView.setAdapter(picAdapter);
    }

    /**
     * @param holder   发生点击的条目控件持有者
     * @param view     被点击的控件
     * @param data     条目数据
     * @param position 条目位置
     */
    @Override
    public final void onItemViewClick(BaseViewHolder holder, View view, MellaZoDbDataEntity data, int position) {
        View picSelectView = holder.getView(R.id.select_btn);
        View picPopView = holder.getView(R.id.preview_btn);
        // The three child views are looked up from the clicked holder, and view is compared with
        // each by identity to tell which one fired.
        CheckBox picSelectBox = (CheckBox) holder.getView(R.id.select_cb);
        if (view == picSelectView) {
            // When the checkbox is disabled, the selection is left untouched and only the toast is
            // shown.
            if (picSelectBox.isEnabled()) {
                // The box is flipped first, because the callback reads isChecked afterwards to
                // choose between adding and removing.
                picSelectBox.setChecked(!picSelectBox.isChecked());
                // The selection list lives on the sticky event stored under
                // BaseBindFragment.class; the callback edits it there and saves it there.
                StickyEvent stickyEvent = (StickyEvent) EventBus.getInstance().findStickyEvent(BaseBindFragment.class);
                CalnoVikTask.VideoCallback fun = new CalnoVikTask.VideoCallback() {
                    @Override
                    public final void onVideoReady(String filePath) {
                        if (!picSelectBox.isChecked()) {
                            // 移除选中图片
                            for (AiTrailerSelectEntity entity : stickyEvent.selectList) {
                                if (Objects.equals(filePath, entity.picFilePath)) {
                                    // Only the first entry with the same picFilePath is removed.
                                    // The break right after remove ends the for-each before its
                                    // iterator is used again on the changed list.
                                    stickyEvent.selectList.remove(entity);
                                    stickyEvent.saveSelectList(stickyEvent.selectList);
                                    break;
                                }
                            }
                            stickyEvent.notifyChanged();
                            // Keyed by the adapter position captured when the callback was
                            // created.
                            picAdapter.selectedMap.remove(position);
                        } else {
                            // 数据类型转换
                            int index = Math.toIntExact(data._id);
                            // 选择图片
                            String restorePath = AiTrailerManager.getExpandPath(filePath);
                            AiTrailerSelectEntity entity = new AiTrailerSelectEntity();
                            // index comes from Math.toIntExact, which throws ArithmeticException
                            // when _id does not fit in an int. This string form is what initView
                            // compares against.
                            entity.id = String.valueOf(index);
                            entity.trailerType = 2000;
                            entity.picFilePath = filePath;
                            entity.picRestorePath = restorePath;
                            LastTrailerSetEntity lastSet = UserManage.getLastTrailerSet();
                            AiTrailerManager.padAndSaveImage(lastSet.getVideoSizeId(), filePath, restorePath);
                            List<AiTrailerSelectEntity> trailerSelectList = lastSet.getTrailerSelectList();
                            // When the saved trailer set has entries, they replace the sticky list
                            // first, so the new picture is appended to the stored selection rather
                            // than to what the sticky list held.
                            if (!trailerSelectList.isEmpty()) {
                                stickyEvent.selectList.clear();
                                stickyEvent.selectList.addAll(trailerSelectList);
                            }
                            stickyEvent.selectList.add(entity);
                            stickyEvent.saveSelectList(stickyEvent.selectList);
                            stickyEvent.notifyChanged();
                            picAdapter.selectedMap.put(position, data._id);
                        }
                        // 数据刷新通知
                        stickyEvent.notifyChanged();
                        // 刷新适配器
                        picAdapter.refreshOnMain();
                    }
                };
                String targetPath = data.picFilePath;
                boolean fileAvailable = FileUtils.exists(targetPath);
                // A file already on disk runs the callback right away on this thread, with the
                // local path.
                if (fileAvailable) {
                    fun.onVideoReady(targetPath);
                } else {
                    // Anything left at the target path is deleted first. The download is then
                    // written to that same path from data.picUrl, and PicDownloadListener receives
                    // the entity and the callback.
                    FileUtils.deleteFile(targetPath);
                    // 下载图片
                    FileDownParam param = new FileDownParam();
                    param.setOutPath(targetPath);
                    param.setUrl(data.picUrl);
                    param.setOnFileWriteCallback(new PicDownloadListener(data, fun));
                    FileUtils.downloadFile(param);
                }
            } else {
                Toast.makeText(fragmentActivity, "无法选择更多图片素材", Toast.LENGTH_SHORT).show();
            }
        } else if (view == picPopView) {
            // The preview popup gets a listener that adds no handling of its own.
            // The preview shows the picture; its select button adds nothing here.
            PopSelectImageMaterial preview = new PopSelectImageMaterial(fragmentActivity);
            // The preview loads from the local picFilePath, not from picUrl.
            ImageLoader.loadImage(fragmentActivity, preview.previewImage, data.picFilePath);
            preview.selectedIndex = position;
            preview.selectText.setVisibility(View.GONE);
            preview.showPopupWindow();
        }
    }
}
