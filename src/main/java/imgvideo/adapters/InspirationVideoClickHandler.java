/*
 * Handles a click on a video inspiration card by opening a preview popup owned by the listener,
 * which must be an AiWordVideoFragment. Items whose widthRatio divided by heightRatio in integer
 * math equals 1 open the fragment's PopMaterialHeng16Video, sized to fit the screen. Any other
 * ratio opens PopMaterialVideoV2. Each popup is created once, reused on later clicks, given the
 * item and the fragment as its listener, and shown only when the network is available; without a
 * network a short toast is shown instead.
 */
package imgvideo.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.prilabex.baselib.R;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.libimgvideo.entities.InspirationListDTO;
import com.prilabex.libimgvideo.pop.PopMaterialHeng16Video;
import com.prilabex.libimgvideo.pop.PopMaterialVideoV2;
import com.prilabex.libimgvideo.ui.fragment.AiWordVideoFragment;

import app.activity.AppBootstrap;
import popup.PreviewLoadTask;

public final class InspirationVideoClickHandler implements View.OnClickListener {

    public final InspirationVideoAdapter adapter;
    public final InspirationListDTO inspiration;

    public InspirationVideoClickHandler(InspirationVideoAdapter adapter, InspirationListDTO inspiration) {
        this.adapter = adapter;
        this.inspiration = inspiration;
    }

    @Override
    public final void onClick(View v) {
        InspirationVideoAdapter.VideoClickListener l = adapter.listener;

        if (l != null) {
            InspirationListDTO bean = this.inspiration;

            // The listener must be an AiWordVideoFragment; any other type throws
            // ClassCastException here.
            AiWordVideoFragment ctx = (AiWordVideoFragment) l;
            // Integer division: 16:9 gives 1 and takes this branch, while 9:16 gives 0 and 2:1
            // gives 2, and both of those go to the other popup.
            if (1 == bean.widthRatio / bean.heightRatio) {
                boolean b = CommonUtils.isNetworkAvailable(ctx.fragmentActivity);
                if (b) {
// 用户手机网络可以正常使用
                    if (ctx.materialHengPopup == null) {
                        ctx.materialHengPopup = new PopMaterialHeng16Video(ctx.fragmentActivity);
                    }
                    ctx.materialHengPopup.useButton.setText("使用咒语");
                    ctx.materialHengPopup.inspiration = bean;
                    // 获取视频+封面的总容器
                    ViewGroup.LayoutParams layoutParams = ctx.materialHengPopup.mediaContainer.getLayoutParams();
                    // 获取屏幕宽高
                    int screenMaxWidth = CommonUtils.getScreenWidth(AppBootstrap.getCurrentActivity()) - ViewSizeUtils.dpToPx(54);
                    int screenMaxHeight = ViewSizeUtils.dpToPx(500);
                    int originalHeight = screenMaxWidth * bean.heightRatio / bean.widthRatio;
                    int finalWidth, finalHeight;
                    if (originalHeight > screenMaxHeight) {
                        finalHeight = screenMaxHeight;
                        finalWidth = finalHeight * bean.widthRatio / bean.heightRatio;
                    } else {
                        finalHeight = originalHeight;
                        finalWidth = screenMaxWidth;
                    }
                    layoutParams.height = finalHeight;
                    layoutParams.width = finalWidth;
                    ctx.materialHengPopup.mediaContainer.setLayoutParams(layoutParams);

                    // 设置播放图标
                    if (bean.tabType == 1) {
                        ctx.materialHengPopup.playIcon.setVisibility(View.GONE);
                    } else {
                        ctx.materialHengPopup.playIcon.setVisibility(View.VISIBLE);
                        ctx.materialHengPopup.playIcon.setImageResource(R.mipmap.pay_audio);
                    }

                    // The preview load is posted to the container rather than run at once, so it
                    // runs on a later main-thread pass, after the new layout params have been set.
                    ctx.materialHengPopup.mediaContainer.post(new PreviewLoadTask(ctx.materialHengPopup, bean));

                    // The listener is reassigned on every click before the popup is shown.
                    ctx.materialHengPopup.listener = ctx;
                    ctx.materialHengPopup.showPopupWindow();
                } else {
// 用户手机网络未连接
                    Toast.makeText(ctx.fragmentActivity, "无法连接到网络", Toast.LENGTH_SHORT).show();
                }
            } else {
                boolean b = CommonUtils.isNetworkAvailable(ctx.fragmentActivity);
                if (b) {
// 用户手机网络可以正常使用
                    if (ctx.materialPopup == null) {
                        ctx.materialPopup = new PopMaterialVideoV2(ctx.fragmentActivity);
                    }
                    ctx.materialPopup.setUseText("使用咒语");
                    ctx.materialPopup.setInspiration(bean);
                    ctx.materialPopup.listener = ctx;
                    ctx.materialPopup.showPopupWindow();
                } else {
// 用户手机网络未连接
                    Toast.makeText(ctx.fragmentActivity, "无法连接到网络", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
