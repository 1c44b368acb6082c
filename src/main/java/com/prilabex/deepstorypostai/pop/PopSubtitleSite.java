/*
 * Lets the user set subtitle position and size, with a caption view as preview. onViewCreated
 * checks the radio buttons from the last saved video task settings in AppPrefs, or bottom and
 * medium when none are saved. Only then does it attach the change listeners. Later changes move
 * the preview caption, by setting its bottom padding from a dimension resource, or resize its
 * text. Close and confirm both just dismiss.
 */
package com.prilabex.deepstorypostai.pop;

import android.animation.Animator;
import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.activity.AppBootstrap;
import com.prilabex.baselib.entities.LastVideoSetEntity;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.widgets.AiBoxCaptionView;
import com.prilabex.deepstorypostai.R;
import app.user.JsonParser;
import anim.AnimatorBuilder;
import anim.AnimationType;

import razerdp.basepopup.BasePopupWindow;

public class PopSubtitleSite extends BasePopupWindow implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    public ImageView closeButton;
    public TextView confirmButton;
    public AiBoxCaptionView captionView;
    public RadioGroup positionGroup;
    public RadioGroup sizeGroup;

    public RadioButton positionCenterRadio;
    public RadioButton positionBottomRadio;
    public RadioButton positionTopRadio;

    public RadioButton sizeSmallRadio;
    public RadioButton sizeMediumRadio;
    public RadioButton sizeLargeRadio;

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

    public PopSubtitleSite(android.content.Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_subtitle_site);
    }

    @Override
    public void onViewCreated(View parentView) {
        closeButton = (ImageView) parentView.findViewById(R.id.iv_dismiss);
        captionView = (AiBoxCaptionView) parentView.findViewById(R.id.view_cap);
        positionGroup = (RadioGroup) parentView.findViewById(R.id.rg_pos);
        sizeGroup = (RadioGroup) parentView.findViewById(R.id.rg_size);
        positionCenterRadio = (RadioButton) parentView.findViewById(R.id.rb_pos_center);
        positionBottomRadio = (RadioButton) parentView.findViewById(R.id.rb_pos_bottom);
        positionTopRadio = (RadioButton) parentView.findViewById(R.id.rb_pos_top);
        sizeSmallRadio = (RadioButton) parentView.findViewById(R.id.rb_size_small);
        sizeMediumRadio = (RadioButton) parentView.findViewById(R.id.rb_size_mid);
        sizeLargeRadio = (RadioButton) parentView.findViewById(R.id.rb_size_large);
        confirmButton = (TextView) parentView.findViewById(2131364097);

        // The saved settings are a JSON string parsed into LastVideoSetEntity; an empty or missing
        // string takes the else branch with the defaults.
        if (!TextUtils.isEmpty(AppPrefs.getRecordLastVideoTaskSet())){
            LastVideoSetEntity lastVideoSetEntity = new JsonParser().fromJson(LastVideoSetEntity.class, AppPrefs.getRecordLastVideoTaskSet());
            // Position codes are 0 for bottom, 1 for center and 2 for top. A code outside 0 to 2
            // leaves no position button checked.
            if (lastVideoSetEntity.getSubtitlePosition() == 0){
                positionBottomRadio.setChecked(true);
            }
            if (lastVideoSetEntity.getSubtitlePosition() == 1){
                positionCenterRadio.setChecked(true);
            }
            if (lastVideoSetEntity.getSubtitlePosition() == 2){
                positionTopRadio.setChecked(true);
            }

            // Size codes are 1 for small, 2 for medium and 3 for large. Other values, 0 included,
            // leave no size button checked.
            if (lastVideoSetEntity.getSubtitleSize() == 1){
                sizeSmallRadio.setChecked(true);
            }
            if (lastVideoSetEntity.getSubtitleSize() == 2){
                sizeMediumRadio.setChecked(true);
            }
            if (lastVideoSetEntity.getSubtitleSize() == 3){
                sizeLargeRadio.setChecked(true);
            }
        }else {
            positionBottomRadio.setChecked(true);
            sizeMediumRadio.setChecked(true);
        }

        // Listeners are attached after the buttons are checked, so restoring the saved values
        // doesn't trigger onCheckedChanged and the preview is not adjusted for them.
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        positionGroup.setOnCheckedChangeListener(this);
        sizeGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Both groups share this handler, which tells the choice apart by comparing checkedId with all
     * six button ids. An id that matches none, such as -1 when a group is cleared, changes
     * nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == positionCenterRadio.getId()) {
            // Each position uses its own bottom padding: dp_15 for center, dp_9 for bottom and
            // dp_5 for top.
            applyCaptionPadding(1, R.dimen.dp_15);
        } else if (checkedId == positionBottomRadio.getId()) {
            applyCaptionPadding(0, R.dimen.dp_9);
        } else if (checkedId == positionTopRadio.getId()) {
            applyCaptionPadding(2, R.dimen.dp_5);
        } else if (checkedId == sizeSmallRadio.getId()) {
            // Text sizes are given in dip: 15 for small, 17 for medium and 19 for large.
            captionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        } else if (checkedId == sizeMediumRadio.getId()) {
            captionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
        } else if (checkedId == sizeLargeRadio.getId()) {
            captionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.0f);
        }
    }

    /**
     * Turns a dimension resource into whole pixels using the current activity's resources and sets
     * it as the caption's bottom padding, with the other three sides at 0. getDimension returns a
     * float, so the cast turns 22.5 px into 22.
     */
    public final void applyCaptionPadding(int gravity, int dimensionRes) {
        Activity activity = AppBootstrap.getCurrentActivity();
        int padding = (int) activity.getResources().getDimension(dimensionRes);
        captionView.setPadding(0, 0, 0, padding);
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        } else if (view == confirmButton) {
            dismiss();
        }
    }
}
