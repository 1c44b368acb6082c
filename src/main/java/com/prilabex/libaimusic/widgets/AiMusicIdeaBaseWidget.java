/*
 * Shows music inspirations in a staggered grid of three rows that scrolls sideways. The
 * constructor inflates the idea layout, requires the RecyclerView and the title view, keeps only
 * the RecyclerView and adds the root to this widget. showInspirations builds an InspirationAdapter
 * over the given list, sets the long-click listener and attaches the adapter together with its
 * layout manager.
 */
package com.prilabex.libaimusic.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import kotlin.jvm.internal.Intrinsics;

import com.prilabex.baselib.entities.aimusic.AiMusicInspirationEntity;
import com.prilabex.libaimusic.R;

import views.ViewFinder;

import java.util.List;

import music.ui.InspirationAdapter;
import app.base.BaseViewHolder;

public class AiMusicIdeaBaseWidget extends FrameLayout {
    public Context context;
    public RecyclerView recyclerView;
    public InspirationAdapter adapter;

    public AiMusicIdeaBaseWidget(Context context) {
        this(context, null);
    }

    public AiMusicIdeaBaseWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiMusicIdeaBaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = java.util.Objects.requireNonNull(context);
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_ai_music_idea_base, this, false);
        // Bind the required child views; fail with the id of the first one that is missing.
        int missingId = R.id.recycler_view_idea;
        RecyclerView recyclerViewIdea = (RecyclerView) ViewFinder.find(missingId, view);
        if (recyclerViewIdea != null) {
            missingId = R.id.tv_view_title;
            // The title view must exist, but it is not stored; only the RecyclerView is kept.
            if ((TextView) ViewFinder.find(missingId, view) != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                this.recyclerView = recyclerViewIdea;
                addView(root);
                return;
            }
        }
        // missingId names whichever lookup failed, either recycler_view_idea or tv_view_title.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Each call builds a new adapter and a new layout manager, so the list shown is replaced
     * rather than added to. The items and the long-click listener are both set before setAdapter,
     * so the first binding of items happens with the listener already in place.
     */
    public final void showInspirations(List<AiMusicInspirationEntity> inspirations, BaseViewHolder.OnItemLongClickListener<AiMusicInspirationEntity> listener) {
        adapter = new InspirationAdapter(context);
        adapter.replaceItems(inspirations);
        adapter.itemLongClickListener = listener;
        // With HORIZONTAL orientation the span count of 3 is the number of rows, and the grid
        // scrolls sideways. For example, seven items are spread across three rows whose lengths
        // can differ.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL));
        recyclerView.setAdapter(adapter);
    }
}
