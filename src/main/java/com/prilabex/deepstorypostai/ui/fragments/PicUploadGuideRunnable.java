/*
 * A single Runnable that does one of three things for a DrawingFragment, chosen by its action
 * code. Code 0 shows a success toast. Code 1 builds and shows a guide overlay around the
 * add-picture button. Any other code marks the guide as seen, saves that flag and dismisses the
 * overlay. Action 1 schedules action 2 on the fragment's handler, so the overlay closes by itself.
 * The fragment's guideView field carries the shown overlay from the first run to the second.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.widgets.GuideView;

public final class PicUploadGuideRunnable implements Runnable {
    public final int action;
    public final DrawingFragment fragment;

    public PicUploadGuideRunnable(DrawingFragment fragment, int i) {
        action = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
            {
                Toast.makeText(fragment.fragmentActivity, "图片生成成功", Toast.LENGTH_SHORT).show();
                return;
            }
            case 1:
            {
                // The guide is built only while guideState is 1 and the user's hadPicUploadGuide
                // flag is false; any other case does nothing.
                if (fragment.guideState == 1 &&
                        !UserManage.getUserBean().hadPicUploadGuide) {
                    GuideView guideView = fragment.guideView;
                    // A guideView that is null or not showing lets a new overlay be built. One
                    // that is already showing makes this run return, so two overlays never stack.
                    if (!(guideView == null || !guideView.showing)) {
                        return;
                    }
                    // The view is inflated against rootLayout with attachToRoot false, so the view
                    // is not attached here and GuideView takes it as its tips view.
                    View inflate = LayoutInflater.from(fragment.fragmentActivity).inflate(R.layout.guide_pic_upload_init_layout, fragment.binding.rootLayout, false);
                    View findViewById = inflate.findViewById(R.id.iv_lottie_bg);
                    // The helper animates the iv_lottie_bg view inside the tips layout with a
                    // linear interpolator and repeatCount -1.
                    LottieFadeHelper lottieFadeHelper = new LottieFadeHelper();
                    lottieFadeHelper.setContext(fragment.fragmentActivity);
                    lottieFadeHelper.target = findViewById;
                    lottieFadeHelper.translateY(500, 0.0F, -20.0F, 0.0F);
                    lottieFadeHelper.interpolator = new LinearInterpolator();
                    lottieFadeHelper.repeatCount = -1;
                    lottieFadeHelper.start(0);

                    // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height of the tips
                    // view.
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
                    GuideView.Builder builder = new GuideView.Builder(fragment.fragmentActivity);
                    View[] viewArr = new View[]{fragment.binding.addPictureButton};
                    GuideView.Builder.Params params = builder.params;
                    params.targetViews = viewArr;
                    params.tipsView = inflate;
                    params.tipsLayoutParams = layoutParams;
                    params.padding = 15;
                    params.cornerRadius = 30;
                    // tipsOffset is converted from 70 dp to pixels, while padding and cornerRadius
                    // are passed as plain numbers.
                    params.tipsOffset = ViewSizeUtils.dpToPx(70);
                    GuideView.Builder.Params params2 = builder.params;
                    params2.direction = 2;
                    params2.clickListener = new UploadGuideClickListener(fragment);
                    fragment.guideView = builder.build();
                    fragment.guideView.show();
                    // Hide the guide again after four seconds
                    fragment.handler.postDelayed(new PicUploadGuideRunnable(fragment, 2), 4000);
                    return;
                }
                return;
            }
            default:
            {
                // The seen flag is saved before dismissing, so a later action 1 run finds
                // hadPicUploadGuide true and shows nothing. This branch needs guideView to have
                // been set by action 1.
                UserManage.getUserBean().hadPicUploadGuide = true;
                UserManage.saveUserBean();
                fragment.guideView.dismiss();
                return;
            }
        }
    }
}
