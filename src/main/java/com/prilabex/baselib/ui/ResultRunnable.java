/*
 * Packs two unrelated deferred UI actions into one Runnable, and the constructor used sets kind to
 * pick between them. Kind 0 zooms the restore activity's photo view around its center by a factor
 * chosen from the picture's aspect ratio. Kind 1 applies an example-list result to
 * DrawingFragment. The generic fields value, limit and payload mean different things for each
 * kind, so the constructor decides how run reads them.
 */
package com.prilabex.baselib.ui;

import android.widget.Toast;

import com.prilabex.baselib.entities.PictureExampleResultBean;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;

import java.util.List;

public final class ResultRunnable implements Runnable {
    /**
     * 0 from the restore-activity constructor and 1 from the fragment constructor; run sends every
     * value other than 0 to the fragment branch.
     */
    public final int kind;
    public final Object owner;
    public final int value;
    public final int limit;
    public final Object payload;

    public ResultRunnable(CalnoVikRestoreActivity owner, String payload, int value, int limit){
        kind = 0;
        this.owner = owner;
        this.payload = payload;
        this.value = value;
        this.limit = limit;
    }

    public ResultRunnable(DrawingFragment owner, int value, int limit, List<PictureExampleResultBean> payload){
        kind = 1;
        this.owner = owner;
        this.value = value;
        this.limit = limit;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                //根据图片比例设置预览缩放
                CalnoVikRestoreActivity activity = (CalnoVikRestoreActivity) owner;
                String picPath = (String) payload;
                // For kind 0, value is read as the height and limit as the width, in the
                // constructor's value, limit argument order.
                int height1 = value;
                int width1 = limit;
                int viewWidth = activity.photoView.getWidth();
                int viewHeight = activity.photoView.getHeight();
                float centerX = viewWidth / 2f;
                float centerY = viewHeight / 2f;
                // The ratio comes from the file at picPath, while the equal-sides test below uses
                // the passed dimensions. Every ratio except 1:1 yields 1.3. For 1:1, a 1080x1080
                // size gives 1.8, and 1080x1000 or 1000x1080 gives 1.2.
                String aspectRatio = CommonUtils.getAspectRatio(picPath);
                float scaleFactor;
                if (aspectRatio.equals("9:16")) {
                    scaleFactor = 1.3f;
                } else if (aspectRatio.equals("4:3") || aspectRatio.equals("3:4")) {
                    scaleFactor = 1.3f;
                } else if (aspectRatio.equals("16:9")) {
                    scaleFactor = 1.3f;
                } else if (aspectRatio.equals("1:1")) {
                    if (width1 > height1) {
                        scaleFactor = 1.2f;
                    } else if (width1 <= height1 && width1 >= height1) {
                        scaleFactor = 1.8f;
                    } else {
                        scaleFactor = 1.2f;
                    }
                } else {
                    scaleFactor = 1.3f;
                }
                // Scales about the view's center, so a 1080x1920 view zooms around (540, 960), and
                // the last argument is true.
                activity.photoView.setScale(scaleFactor, centerX, centerY, true);
                break;
            default:
                DrawingFragment drawingFragment = (DrawingFragment) owner;
                int code = value;
                int type = limit;
                List<PictureExampleResultBean> examResultsList = (List<PictureExampleResultBean>) payload;
                // Loading is hidden for every code; only code 1 goes on to change the list or show
                // a toast.
                drawingFragment.hideLoading();
                if (code == 1) {
                    if (type == 1) {
                        // A null list leaves the shared static CommonUtils.pictureResults at its
                        // previous value, yet null is still passed to replaceItems below.
                        if (examResultsList != null)
                            CommonUtils.pictureResults = examResultsList;
                        if (CommonUtils.pictureResults != null) {
                            for (int i = 0; i < CommonUtils.pictureResults.size(); i++) {
                                if (CommonUtils.pictureResults.get(i).getDescription().equals("")) {
                                    PictureExampleResultBean pictureExampleResultBean = CommonUtils.pictureResults.get(i);
                                    break;
                                }
                            }
                        }
                        drawingFragment.exampleAdapter.replaceItems(examResultsList);
                    } else {
                        // Code 1 with any type other than 1 is reported to the user as a failed
                        // network request.
                        Toast.makeText(drawingFragment.fragmentActivity, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
        }
    }
}
