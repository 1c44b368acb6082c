/*
 * Lets the user pick a picture style from a tag list and a picture size from a three-column grid,
 * then saves them. Style taps come in through the style adapter's long-click listener and size
 * taps through the size adapter's click listener; each records the tapped item and moves that
 * adapter's highlight. Confirm stores the chosen style, if one was tapped, and a size in
 * UserManage, then closes the popup. The size falls back to the size adapter's current highlight
 * when none was tapped. The chosen values stay in the fields after closing, since nothing here
 * clears them.
 */
package com.prilabex.deepstorypostai.pop;

import android.animation.Animator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseViewHolder;
import app.callbacks.FragmentHelper;
import com.prilabex.baselib.entities.PictureSizeEntity;
import com.prilabex.baselib.entities.VideoStyleEnum;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.PictureSizeAdapter2;
import com.prilabex.deepstorypostai.adapters.PptStyleTagAdapter;
import anim.AnimatorBuilder;
import anim.AnimationType;

import razerdp.basepopup.BasePopupWindow;

public class PopStyleSizeSelector extends BasePopupWindow implements
        BaseViewHolder.OnItemLongClickListener,
        BaseViewHolder.OnItemClickListener,
        View.OnClickListener {

    public RecyclerView styleRecyclerView;
    public RecyclerView sizeRecyclerView;
    public TextView confirmButton;

    public PptStyleTagAdapter styleAdapter;
    /**
     * Null until a style tag is tapped; confirm skips saving the style while it is null.
     */
    public VideoStyleEnum selectedStyle;

    public PictureSizeAdapter2 sizeAdapter;
    /**
     * Null until a size is tapped; confirm then takes the highlighted item from sizeAdapter
     * instead and keeps it here.
     */
    public PictureSizeEntity selectedSize;

    @Override
    public Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimationType.SHOW);
        return builder.toShow();
    }

    @Override
    public Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimationType.DISMISS);
        return builder.toDismiss();
    }

    public PopStyleSizeSelector(android.content.Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_style_size_selector);
    }

    @Override
    public void onViewCreated(View parentView) {
        styleRecyclerView = (RecyclerView) parentView.findViewById(R.id.rv_style);
        RelativeLayout animLayout = (RelativeLayout) parentView.findViewById(R.id.anim_loading);
        sizeRecyclerView = (RecyclerView) parentView.findViewById(R.id.rv_size);
        confirmButton = (TextView) parentView.findViewById(2131364092);

        styleAdapter = new PptStyleTagAdapter(getContext(), 1);
        sizeAdapter = new PictureSizeAdapter2(getContext());
        styleRecyclerView.setAdapter(styleAdapter);
        sizeRecyclerView.setAdapter(sizeAdapter);

        FragmentHelper.setLinearLayoutManager(0, styleRecyclerView);
        // Three columns: seven sizes take three rows, the last holding one item.
        sizeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        confirmButton.setOnClickListener(this);
        // Style taps arrive through the long-click listener field and size taps through the click
        // listener field, so each routes to its own handler below.
        styleAdapter.itemLongClickListener = this;
        sizeAdapter.itemClickListener = this;
    }

    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            int selectedStyleIndex = styleAdapter.selectedIndex;
            int selectedSizeIndex = sizeAdapter.selectedIndex;

            // selectedStyle is saved only if a style was tapped, so the stored style is kept
            // otherwise. Only the size has a fallback.
            if (selectedStyle != null) {
                UserManage.setPictureOldModel(selectedStyle);
            }
            if (selectedSize == null){
                // With no size tapped and selectedIndex 0, the first size item is saved. The size
                // list must hold an item at selectedIndex, or get throws.
                selectedSize = (PictureSizeEntity) sizeAdapter.items.get(sizeAdapter.selectedIndex);
            }
            // Once filled, selectedSize stays set, so later confirms keep saving the same size
            // until another tap.
            UserManage.setPictureSize(selectedSize);
            dismiss();
        }
    }

    /**
     * The style adapter takes the index through setSelectedIndex, while the size handler below
     * writes the field and asks for a redraw itself.
     */
    public void onStyleItemSelected(BaseViewHolder viewHolder, Object item, int position) {
        VideoStyleEnum style = (VideoStyleEnum) item;
        styleAdapter.setSelectedIndex(position);
        selectedStyle = style;
    }

    /**
     * Tapping the size at position 4 stores that entity and sets the highlight to 4, so a later
     * confirm saves it with no fallback.
     */
    public void onSizeItemSelected(BaseViewHolder viewHolder, Object item, int position) {
        PictureSizeEntity size = (PictureSizeEntity) item;
        sizeAdapter.selectedIndex = position;
        sizeAdapter.refreshOnMain();

        selectedSize = size;
    }

    /** A style tag tapped (the style adapter reports taps as long clicks). */
    @Override
    public void onItemLongClick(BaseViewHolder viewHolder, Object item, int position) {
        onStyleItemSelected(viewHolder, item, position);
    }

    /** A size tapped. */
    @Override
    public void onItemClick(BaseViewHolder viewHolder, Object item, int position) {
        onSizeItemSelected(viewHolder, item, position);
    }
}
