/*
 * A popup that lets the user pick an aspect ratio from a horizontal list and optionally tick a
 * high-definition box, then hands both choices to a SizeChooseListener. The constructor inflates
 * pop_choose_size, and onViewCreated finds the views, registers this popup for clicks and fills a
 * SizeAdapter with every AspectRatio value. Ticking the box switches the points view between
 * checkedPointsCount and defaultPointsCount. The make-video button reads the adapter's
 * selectedIndex and the box state, calls the listener and then dismisses.
 */
package com.prilabex.libimgvideo.pop;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.AppBootstrap;

import com.prilabex.baselib.widgets.AiBoxPointsView;

import imgvideo.adapters.SizeAdapter;

import ratio.AspectRatio;

import java.util.ArrayList;
import java.util.Arrays;

import razerdp.basepopup.BasePopupWindow;
import com.prilabex.libimgvideo.R;

/**
 * Serves as click handler for its own views and as the SizeAdapter's selection callback.
 */
public class PopThreeChooseSize extends BasePopupWindow implements View.OnClickListener, SizeAdapter.SizeSelectListener {

    public ImageView closeImage;
    public TextView expandText, makeVideoButton;
    public Group expandGroup;
    public CheckBox gqCheckBox;
    public AiBoxPointsView pointsView;
    public SizeAdapter adapter;
    public SizeChooseListener listener;
    /**
     * Points shown while the HD box is unticked; the initial display uses this value as it stands
     * when onViewCreated runs, so a later change shows only after the box is toggled.
     */
    public int defaultPointsCount;
    /**
     * Points shown while the HD box is ticked.
     */
    public int checkedPointsCount;

    public PopThreeChooseSize(Context context, SizeChooseListener listener) {
        super(context);
        setContentView(onCreateContentView());
        this.listener = listener;
        setOutSideDismiss(true);
        setBackPressEnable(true);
    }

    /**
     * Layout for the popup body; the constructor passes the result to setContentView.
     */
    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_choose_size);
    }

    @Override
    public final void onViewCreated(View view) {
        closeImage = view.findViewById(R.id.tab_return_btn);
        expandText = view.findViewById(R.id.tv_gq_door);
        RecyclerView recyclerView = view.findViewById(R.id.rv_size_list);
        expandGroup = view.findViewById(R.id.group_gq);
        gqCheckBox = view.findViewById(R.id.cb_gq);
        pointsView = view.findViewById(R.id.ai_points);
        makeVideoButton = view.findViewById(R.id.tv_make_video_btn);

        //设置是否启用高清版的积分数
        pointsView.setPointsCount(defaultPointsCount);
        expandText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        expandGroup.setOnClickListener(this);
        makeVideoButton.setOnClickListener(this);

        // Updates the points view on each check change, so it always matches the box state.
        gqCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                pointsView.setPointsCount(checkedPointsCount);
            } else {
                pointsView.setPointsCount(defaultPointsCount);
            }
        });

        // The adapter and layout manager are built with the current activity, not the popup's
        // constructor context.
        adapter = new SizeAdapter(AppBootstrap.getCurrentActivity(), this);

        recyclerView.setLayoutManager(new LinearLayoutManager(AppBootstrap.getCurrentActivity(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // Items are assigned after the adapter is attached, and refreshOnMain is called afterwards
        // to redraw the list.
        adapter.items = new ArrayList<>(Arrays.asList(AspectRatio.values()));
        adapter.refreshOnMain();
    }

    @Override
    public final void onClick(View v) {
        // Views are matched by identity against the fields set in onViewCreated.
        if (v == closeImage) {
            dismiss();
        } else if (v == expandText) {
            // Toggles on the label itself: "展开" becomes "收起" with the unfold icon and shows the
            // group; any other text collapses it again.
            String text = expandText.getText().toString();
            if (text.equals("展开")) {
                expandText.setText("收起");
                expandText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, com.prilabex.baselib.R.mipmap.home_unfold, 0);
                expandGroup.setVisibility(View.VISIBLE);
            } else {
                expandText.setText("展开");
                expandText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, com.prilabex.baselib.R.mipmap.home_fold, 0);
                expandGroup.setVisibility(View.GONE);
            }
        } else if (v == makeVideoButton) {
            if (listener != null) {
                // selectedIndex must lie between 0 and items.size() - 1, or get throws
                // IndexOutOfBoundsException. The listener runs before dismiss().
                listener.onSizeChosen(((AspectRatio) adapter.items.get(adapter.selectedIndex)).aspectRatio, gqCheckBox.isChecked());
            }
            dismiss();
        }
    }

    /**
     * aspectRatio is the chosen AspectRatio's aspectRatio string; isHd is the checkbox state at
     * the moment of the click.
     */
    public interface SizeChooseListener {
        void onSizeChosen(String aspectRatio, boolean isHd);
    }
}
