/*
 * A floating panel widget that slides its panel sideways in and out and opens one of three feature
 * screens from its three rows. The constructor runs AppSetup.init(), inflates the layout and looks
 * up six required children in a fixed order. If one is absent it throws with that child's resource
 * name. Otherwise it registers this object as the click listener of the two toggle images and the
 * three rows, then adds the inflated root. onClick sends both image clicks to togglePanel, which
 * flips isExpanded and animates the panel and the collapse image; each row click starts a
 * different activity from the current foreground activity.
 */
package com.prilabex.deepstorypostai.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.libaipicsing.CalnoVikMakeActivity;
import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.prilabex.libpicdance.MellaZoDanceActivity;

import app.activity.AppBootstrap;
import app.callbacks.FragmentHelper;
import json.JsonParser;
import app.layoutbinding.PrinterBinding;
import views.ViewFinder;

/**
 * Holds the panel and both toggle images in fields so togglePanel and onClick can use them after
 * construction; the three rows are reached only through binding.
 */
public class AiBoxExpandFuncView extends FrameLayout implements View.OnClickListener {

    public LinearLayout panelView;
    public ImageView collapseView, expandView;
    public final Context context;
    public PrinterBinding binding;

    /**
     * Starts true, so the first togglePanel call flips it to false and runs the slide-out branch.
     */
    public boolean isExpanded = true;

    public AiBoxExpandFuncView(@NonNull Context context) {
        this(context, null);
    }

    public AiBoxExpandFuncView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxExpandFuncView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        AppSetup.init();
        // attachToRoot is false, so the layout's own root comes back and is attached to this frame
        // at the end, only after every required child was found.
        View view = LayoutInflater.from(this.context).inflate(2131558887, this, false);
        // id of the first required child that is missing, reported in the exception below
        int missingId = 2131362317;
        // missingId is updated just before each lookup, so when a lookup returns null the
        // exception names exactly that child and not an earlier one.
        LinearLayout panelLayout = ViewFinder.findChildViewById(2131362317, view);
        if (panelLayout != null) {
            missingId = 2131362755;
            ImageView expandImage = ViewFinder.findChildViewById(2131362755, view);
            if (expandImage != null) {
                missingId = 2131362798;
                ImageView collapseImage = ViewFinder.findChildViewById(2131362798, view);
                if (collapseImage != null) {
                    missingId = 2131363114;
                    LinearLayout firstFuncLayout = ViewFinder.findChildViewById(2131363114, view);
                    if (firstFuncLayout != null) {
                        missingId = 2131363152;
                        LinearLayout secondFuncLayout = ViewFinder.findChildViewById(2131363152, view);
                        if (secondFuncLayout != null) {
                            missingId = 2131363153;
                            LinearLayout thirdFuncLayout = ViewFinder.findChildViewById(2131363153, view);
                            if (thirdFuncLayout != null) {
                                // The root is cast to ConstraintLayout, so the layout's top
                                // element must be one.
                                binding = new PrinterBinding((ConstraintLayout) view, panelLayout, expandImage, collapseImage,
                                        firstFuncLayout, secondFuncLayout, thirdFuncLayout);
                                panelView = panelLayout;
                                collapseView = collapseImage;
                                expandView = expandImage;
                                // One listener serves all five views, and onClick tells them apart
                                // by reference.
                                collapseView.setOnClickListener(this);
                                expandView.setOnClickListener(this);
                                ((LinearLayout) binding.titleText).setOnClickListener(this);
                                ((LinearLayout) binding.checkGroup).setOnClickListener(this);
                                ((LinearLayout) binding.footerView).setOnClickListener(this);
                                addView(binding.getRoot());
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The flag is flipped first, and the branch then follows the new value. Both branches use a
     * 300 duration and pass the same endpoints in reverse order. For example, with a panel width
     * of 240, expanding translates from 240 to 0 and collapsing from 0 to 240. getWidth() is 0
     * before layout, so a toggle at that point moves the panel by nothing.
     */
    public final void togglePanel() {
        isExpanded = !isExpanded;
        if (isExpanded) {
            // Each animation gets its own helper object, because a helper has a single target.
            LottieFadeHelper fadeHelper = new LottieFadeHelper();
            fadeHelper.setContext(context);
            fadeHelper.target = panelView;
            fadeHelper.translateX(300, panelView.getWidth(), 0.0F);
            fadeHelper.start(0);
            // The collapse image is made visible in both branches before its fade starts, so the
            // fade runs on a shown view either way.
            collapseView.setVisibility(VISIBLE);
            fadeHelper = new LottieFadeHelper();
            fadeHelper.setContext(context);
            fadeHelper.target = collapseView;
            fadeHelper.fade(300, 1.0f, 0f);
            fadeHelper.start(0);
        } else {
            LottieFadeHelper fadeHelper = new LottieFadeHelper();
            fadeHelper.setContext(context);
            fadeHelper.target = panelView;
            fadeHelper.translateX(300, 0.0F, panelView.getWidth());
            fadeHelper.start(0);
            collapseView.setVisibility(VISIBLE);
            fadeHelper = new LottieFadeHelper();
            fadeHelper.setContext(context);
            fadeHelper.target = collapseView;
            fadeHelper.fade(300, 0f, 1.0f);
            fadeHelper.start(0);
        }
    }

    @Override
    public final void onClick(View v) {
        // Both images call togglePanel, so either one flips the state whatever isExpanded
        // currently holds.
        if (v == collapseView) {
            togglePanel();
        } else if (v == expandView) {
            togglePanel();
        } else if (v == (LinearLayout) binding.titleText) {
            // Builds a history entity with fixed settings, serialises it to JSON and passes it to
            // MainActivity under the "param" extra.
            AiImgVideoHistoryEntity.ListDTO entity = new AiImgVideoHistoryEntity.ListDTO();
            entity.setTkPhotoId();
            entity.videoType = 1;
            entity.cfg = 0.5f;
            entity.prompt = "";
            entity.firstImageUrl = null;
            // The intent is built from the activity that AppBootstrap returns, not from this
            // view's context.
            Activity activity = AppBootstrap.getCurrentActivity();
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("param", JsonParser.toJson(entity));
            activity.startActivity(intent);
        } else if (v == (LinearLayout) binding.checkGroup) {
            Activity activity = AppBootstrap.getCurrentActivity();
            Intent intent = new Intent(activity, MellaZoDanceActivity.class);
            // The cast selects the String overload of putExtra, so the extra is present with a
            // null value.
            intent.putExtra("KEY_NEW_DATA", (String) null);
            activity.startActivity(intent);
        } else if (v == (LinearLayout) binding.footerView) {
            // Builds a fresh entity and passes it to CalnoVikMakeActivity under "KEY_BUNDLE_DATA".
            CalnoVikHistoryItemEntity entity = new CalnoVikHistoryItemEntity();
            entity.setAiDrawFuncId();
            entity.videoPath = null;
            Activity activity = AppBootstrap.getCurrentActivity();
            Intent intent = new Intent(activity, CalnoVikMakeActivity.class);
            // This putExtra overload needs CalnoVikHistoryItemEntity to be Serializable or
            // Parcelable to compile.
            intent.putExtra("KEY_BUNDLE_DATA", entity);
            activity.startActivity(intent);
        }
    }
}
