/*
 * Applies a tapped three-picture template to an AiImgVideoThreeFragment. It sets the prompt text
 * and loads the template's images into the left, middle and, when present, right slots. It then
 * records the paths and the template on the fragment and registers each path with CropImageManager
 * under its PicLayout slot id. allImg must hold at least two entries, and a third fills the right
 * slot.
 */
package imgvideo.adapters;

import android.view.View;

import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libimgvideo.entities.InspirationListDTO;
import com.prilabex.libimgvideo.ui.fragment.AiImgVideoThreeFragment;

import sytevo.PicLayout;
import com.prilabex.baselib.mgr.CropImageManager;
import com.prilabex.baselib.utils.ViewSizeUtils;

public final class ThreePicDemoClickHandler implements View.OnClickListener {

    public final ThreePicDemoAdapter adapter;
    public final InspirationListDTO inspiration;

    public ThreePicDemoClickHandler(ThreePicDemoAdapter adapter, InspirationListDTO inspiration) {
        this.adapter = adapter;
        this.inspiration = inspiration;
    }

    @Override
    public final void onClick(View v) {
        ThreePicDemoAdapter.ThreePicDemoClickListener l = adapter.listener;

        if (l != null) {
            // The listener must be an AiImgVideoThreeFragment or this cast throws.
            AiImgVideoThreeFragment fragment = (AiImgVideoThreeFragment) l;
            InspirationListDTO demoTemplate = inspiration;
            fragment.binding.thirdAiBoxPrinter.setText(demoTemplate.inspirationWords);
            ImageLoader.loadImage(
                    fragment.fragmentActivity,
                    fragment.binding.thirdLeftImgChooseLocal,
                    demoTemplate.allImg.get(0),
                    ViewSizeUtils.dpToPx(94),
                    fragment.getThumbnailSize());
            ImageLoader.loadImage(
                    fragment.fragmentActivity,
                    fragment.binding.thirdMiddleImgChooseLocal,
                    demoTemplate.allImg.get(1),
                    ViewSizeUtils.dpToPx(94),
                    fragment.getThumbnailSize());
            // Only a list of exactly 3 images fills the right slot. Any other size, such as 2 or
            // 4, clears it.
            if (demoTemplate.allImg.size() == 3) {
                ImageLoader.loadImage(
                        fragment.fragmentActivity,
                        fragment.binding.thirdRightImgChooseLocal,
                        demoTemplate.allImg.get(2),
                        ViewSizeUtils.dpToPx(94),
                        fragment.getThumbnailSize());
                fragment.rightImgPath = demoTemplate.allImg.get(2);
                fragment.updateRightImageState(1);
            } else {
                fragment.clearRightImage();
            }
            fragment.leftImgPath = demoTemplate.allImg.get(0);
            fragment.middleImgPath = demoTemplate.allImg.get(1);
            fragment.inspirationDto = demoTemplate;

            // 选择灵感否和原来的记录属于同一类型
            if (null != fragment.historyItem) {
                if (fragment.historyItem.videoType == demoTemplate.videoType) {
                    fragment.historyItem = null;
                }
            }

            fragment.updateLeftImageState(1);
            fragment.updateMiddleImageState(1);
            // Paths are read back from inspirationDto, so the assignment of this template above
            // must come first.
            String imagePath = fragment.inspirationDto.allImg.get(0);
            CropImageManager.insertSourceImage(PicLayout.ThirdLeft.id, imagePath);
            String imagePath2 = fragment.inspirationDto.allImg.get(1);
            CropImageManager.insertSourceImage(PicLayout.ThirdMiddle.id, imagePath2);

            // The right source is registered only for exactly 3 images, matching the load above.
            // With 2 images, no ThirdRight source is inserted here.
            if (fragment.inspirationDto.allImg.size() == 3) {
                String imagePath3 = fragment.inspirationDto.allImg.get(2);
                CropImageManager.insertSourceImage(PicLayout.ThirdRight.id, imagePath3);
            }
        }
    }
}
