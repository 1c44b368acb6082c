/*
 * Hosts the picker and a two-column grid of dance styles. initListener must run before initView,
 * because it creates the handler, the picker and adapter references and the view model, and
 * observes loading and dance style data. initView then either loads styles or, when
 * isMytiaoshiChannel is true and its switch is on, fills the grid from a local path map. Visible
 * videos start after layout, after a scroll and on resume. Playing holders pause on pause, and
 * visible players are released on stop.
 */
package com.prilabex.libpicdance.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.libpicdance.entities.DanceStyleConfigEntity;
import com.prilabex.libpicdance.viewmodel.MellaZoDanceViewModel;
import com.prilabex.libpicdance.widgets.MellaZoDancePicPicker;

import app.mellazo.dance.DanceStyleAdapter;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;
import app.layoutbinding.TitleSubtitleBinding;
import app.pic.dance.VideoPlayQueue;
import androidx.media3.exoplayer.ExoPlayer;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;
import com.prilabex.libpicdance.R;

public class MellaZoDanceFragment extends BaseBindFragment<BasePresenter> implements DanceStyleAdapter.Callback {
    public static final int DEFAULT_CODE = 0;

    public com.prilabex.libpicdance.viewmodel.MellaZoDanceViewModel viewModel;
    public Handler handler;
    public DanceStyleAdapter listAdapter;
    public TitleSubtitleBinding binding;
    public MellaZoDancePicPicker picker;
    /**
     * Path passed in the arguments under KEY_BUNDLE_DATA. It is only read when isMytiaoshiChannel
     * is false.
     */
    public String pendingData;

    @Override
    public final void initData() {

    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        LayoutInflater inflater2 = getLayoutInflater();
        // The layout is inflated without a parent. The id last tried names the missing view in the
        // exception.
        View inflate = inflater2.inflate(R.layout.fragment_ai_pic_dance, null, false);
        int id = R.id.ai_pic_picker;

        MellaZoDancePicPicker ai_pic_picker = (MellaZoDancePicPicker) ViewFinder.findChildViewById(id, inflate);
        if (ai_pic_picker != null) {
            id = R.id.dance_material_rv;

            RecyclerView dance_material_rv = (RecyclerView) ViewFinder.findChildViewById(id, inflate);
            if (dance_material_rv != null) {
                // titleView holds the picker and subtitleView holds the grid; other methods cast
                // them back to these types.
                binding = new TitleSubtitleBinding((ConstraintLayout) inflate, ai_pic_picker, dance_material_rv, 3);
                return binding.getRoot();
            }
        }

        String str = "Missing required view with ID: ";
        String resourceName = inflate.getResources().getResourceName(id);

        final String str1 = str.concat(resourceName);
        throw new NullPointerException(str1);
    }

    @Override
    public final void initView() {
        // In this branch the arguments are never read, so the picker gets no preset path.
        if (UserManage.isMytiaoshiChannel()) {
            ArrayList<DanceStyleConfigEntity> list = new ArrayList<>();
            HashMap<Integer, String> map = UserManage.getUserBean().animVideoFuncTestPathMap;
            map.toString();
            map.isEmpty();

            // With the switch off, styles come from the view model, as in the normal path.
            if (!UserManage.getUserBean().animVideoTestOnOrOff) {
                viewModel.loadDanceStyles();
                return;
            }

            Set<Integer> keys = map.keySet();

            for (Integer num : keys) {
                // Every key except null and 5100 becomes one style with an empty name, the key as
                // its id and the mapped path as its url. For example, keys 5100, 1 and 2 give two
                // items, ordered as the HashMap iterates them.
                if (num != null && num != 5100) {
                    String path = map.get(num);
                    DanceStyleConfigEntity entity = new DanceStyleConfigEntity();
                    entity.id = num;
                    entity.danceName = "";
                    entity.url = path;
                    list.add(entity);
                }
            }

            // These items bypass DanceStyleConfigObserver, so no local file lookup or
            // scrollWhenLaidOut call follows.
            listAdapter.items = list;
            listAdapter.notifyDataSetChanged();

            return;
        }

        viewModel.loadDanceStyles();

        //处理通过其它页面跳转过来的数据
        Bundle arguments = getArguments();
        if (arguments == null) return;
        String dataVideoPath = arguments.getString("KEY_BUNDLE_DATA");
        pendingData = dataVideoPath;
        // The picker is shown only when a non-empty path arrived.
        if (!TextUtils.isEmpty(dataVideoPath)) {
            picker.setVisibility(View.VISIBLE);
            picker.setPicturePath(pendingData);
        }
    }

    @Override
    public final void initListener() {
        // The handler is bound to this thread's looper. The scroll listener and scrollWhenLaidOut
        // both post to it.
        handler = new Handler();
        picker = (MellaZoDancePicPicker) binding.titleView;
        listAdapter = new DanceStyleAdapter(fragmentActivity, this);
        ((RecyclerView) binding.subtitleView).setAdapter(listAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(fragmentActivity, 2);
        ((RecyclerView) binding.subtitleView).setLayoutManager(gridLayoutManager);

        ((RecyclerView) binding.subtitleView).addOnScrollListener(new DanceListScrollListener(this));

        //数据观察相关
        viewModel = new ViewModelProvider(requireActivity(), new ReflectiveViewModelFactory()).get(MellaZoDanceViewModel.class);
        // Both observers follow this fragment, so a replaced fragment leaves none behind.
        viewModel.loading.observe(this, new MellaZoDanceLoadingObserver(this));

        // The view model is scoped to the activity, so a recreated fragment receives the last
        // dance style result as soon as it observes and rebuilds the grid from it.
        viewModel.danceStyles.observe(this, new DanceStyleConfigObserver(this));
    }

    /**
     * Plays visible videos once the grid has at least one child. While it has none, it retries
     * every 300 ms on the shared handler, and a scroll clears that pending retry.
     */
    public final void scrollWhenLaidOut() {
        DanceStyleAdapter adapter = listAdapter;
        ViewGroup recyclerView = (RecyclerView) binding.subtitleView;
        adapter.getClass();
        recyclerView.getChildCount();
        adapter.getItemCount();

        // retry until the list has laid out its children
        if (recyclerView.getChildCount() > 0) {
            listAdapter.playVisibleVideos((RecyclerView) binding.subtitleView);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    scrollWhenLaidOut();
                }
            }, 300L);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Players are released when the screen stops; onResume makes new ones. A null
        // listAdapter means the views were never set up, so there is nothing to release.
        if (listAdapter != null) {
            // The shared play queue is created if it is missing and emptied before the players are
            // released.
            if (VideoPlayQueue.instance == null) {
                VideoPlayQueue.instance = new VideoPlayQueue();
            }
            VideoPlayQueue.instance.queue.clear();

            DanceStyleAdapter mellaZoDanceAdapter = listAdapter;
            RecyclerView recyclerView = (RecyclerView) binding.subtitleView;
            mellaZoDanceAdapter.getClass();

            // Only attached children are visited. Each player is released and nulled and its
            // playing flag cleared.
            for (int i = 0; i < recyclerView.getChildCount(); i++) {

                DanceStyleAdapter.ViewHolder holder = (DanceStyleAdapter.ViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (holder != null) {
                    TextView title = holder.titleView;
                    Objects.toString(title != null ? title.getText() : "");

                    ExoPlayer videoplayer = holder.player;
                    if (videoplayer != null) {
                        videoplayer.release();
                        holder.playing = false;
                        holder.player = null;
                    }
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (listAdapter != null) {
            DanceStyleAdapter mellaZoDanceAdapter = listAdapter;
            RecyclerView recyclerView = (RecyclerView) binding.subtitleView;
            mellaZoDanceAdapter.getClass();

            for (int i = 0; i < recyclerView.getChildCount(); i++) {

                DanceStyleAdapter.ViewHolder holder = (DanceStyleAdapter.ViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                // Only holders marked playing are paused, and their players stay allocated until
                // onStop.
                if (holder != null && holder.playing) {
                    holder.pause();
                }
            }

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Unlike onPause and onStop there is no null check here, so initListener must have run
        // before the first resume.
        listAdapter.playVisibleVideos((RecyclerView) binding.subtitleView);
    }
}
