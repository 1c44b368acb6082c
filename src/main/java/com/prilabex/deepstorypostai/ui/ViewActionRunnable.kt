package com.prilabex.deepstorypostai.ui

import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.prilabex.baselib.R
import com.prilabex.baselib.mgr.StoryboardPictureManageV2
import com.prilabex.baselib.mgr.UserManage
import com.prilabex.baselib.utils.ActionRecorder
import com.prilabex.baselib.utils.ImageLoader
import com.prilabex.baselib.utils.LottieFadeHelper
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardHistoryActivity
import com.prilabex.deepstorypostai.ui.guide.SecondAiMosaicEnhanceGuideActivity
import com.prilabex.deepstorypostai.ui.guide.SecondPhotoSingGuideActivity
import com.prilabex.deepstorypostai.ui.guide.SecondPowerPointGuideActivity
import com.prilabex.deepstorypostai.ui.trailer.AiTrailerVideoPlayActivity
import com.prilabex.deepstorypostai.ui.fragments.ProductTabFragment
import com.prilabex.deepstorypostai.viewmodel.ImageAuditCallback
import com.prilabex.deepstorypostai.widgets.AiBoxBgmVoiceSelectWidget
import com.prilabex.libaimusic.ui.fragment.AiMusicFragment
import com.prilabex.libaimusic.viewmodel.AiMusicPlayViewModel
import com.prilabex.libaiperson.DallaVoMakeActivity
import com.prilabex.libaiperson.ui.DallaVoCorrectActivity
import com.prilabex.libaiperson.ui.DallaVoPlayActivity
import com.prilabex.libaipicmosaic.MellaZoMosaicActivity
import com.prilabex.libaipicsing.ui.CalnoVikPlayActivity
import com.prilabex.libaipicsing.widgets.CalnoVikModeUploadWidget
import com.prilabex.libaippt.entities.AiPPTTaskEntity
import com.prilabex.libaippt.mgr.AiChatManage
import com.prilabex.libaippt.ui.fragment.AiPPTHistoryFragment
import com.prilabex.libimgvideo.ui.AiImgVideoPlayActivity
import com.prilabex.libpicdance.ui.MellaZoDanceMoreTemplateActivity
import sytevo.HomeTab
import syrolin.SyroLinFragment
import content.ContentRuleCallback
import app.intro.OptionsFragment2
import app.intro.VideoIntroFragment2
import java.util.ArrayList

/**
 * One Runnable serves many screens. caseId picks the branch, and target must be the type that
 * branch casts to, or run() throws ClassCastException. Ids outside 0 to 27 fall to the else
 * branch.
 */
class ViewActionRunnable(val caseId: Int, val target: Any) : Runnable {

    override fun run() {
        when (caseId) {
            0 -> {
                val activity = target as AiVideoPlayActivity
                activity.tipView.visibility = View.GONE
            }

            1 -> {
                val activity = target as AiVideoScheduleActivity
                activity.videoContainer.visibility = View.GONE
                activity.progressView.visibility = View.GONE
                activity.placeholderView.visibility = View.VISIBLE
                activity.controlBar.visibility = View.GONE
                activity.playButton.isEnabled = false
                activity.downloadButton.isEnabled = false
                activity.durationText.text = "00:00"
                activity.shareButton.isEnabled = false
                activity.failedView.visibility = View.VISIBLE
                activity.retryButton.visibility = View.VISIBLE
            }

            2 -> {
                val activity = target as AiChangeBoardHistoryActivity
                activity.previewImage.visibility = View.VISIBLE
                activity.binding.emptyLayout.visibility = View.GONE
                activity.binding.contentLayout.visibility = View.VISIBLE
                activity.videoView.visibility = View.GONE
                activity.binding.confirmText.text = "使用图片"
            }

            // tabSelectedListener is invoked by hand with tab 0 after the r(0, false) call.
            3 -> {
                val activity = target as ProductTabFragment
                (activity.binding.tabLayoutView as TabLayout).setScrollPosition(0, 0f, false)
                activity.tabListener.onTabSelected((activity.binding.tabLayoutView as TabLayout).getTabAt(0))
            }

            4 -> {
                val activity = target as VideoIntroFragment2
                val fadeHelper = LottieFadeHelper()
                fadeHelper.setContext(activity.mContext)
                fadeHelper.animationView = activity.binding.lottieView as LottieAnimationView
                // Alpha goes from 1.0 to 0.0, with 200 passed as the first argument; cases 4 and 5
                // differ only in the fragment type and its FadeOutListener.
                fadeHelper.setAlphaRange(200, 1.0f, 0.0f)
                fadeHelper.listener = VideoIntroFragment2.FadeOutListener(activity)
                fadeHelper.start(0)
            }

            5 -> {
                val activity = target as OptionsFragment2
                val fadeHelper = LottieFadeHelper()
                fadeHelper.setContext(activity.mContext)
                fadeHelper.animationView = activity.binding.lottieView as LottieAnimationView
                fadeHelper.setAlphaRange(200, 1.0f, 0.0f)
                fadeHelper.listener = OptionsFragment2.FadeOutListener(activity)
                fadeHelper.start(0)
            }

            // Cases 6 to 8 show the same toast but stay separate because each casts to its own
            // callback class to reach outer.
            6 -> {
                val activity = target as SecondAiMosaicEnhanceGuideActivity.BackPressedCallback
                Toast.makeText(activity.outer, "再按一次退出", Toast.LENGTH_SHORT).show()
            }

            7 -> {
                val activity = target as SecondPhotoSingGuideActivity.BackPressedCallback
                Toast.makeText(activity.outer, "再按一次退出", Toast.LENGTH_SHORT).show()
            }

            8 -> {
                val activity = target as SecondPowerPointGuideActivity.BackPressedCallback
                Toast.makeText(activity.outer, "再按一次退出", Toast.LENGTH_SHORT).show()
            }

            9 -> {
                val activity = target as AiTrailerVideoPlayActivity
                activity.playButton.setImageResource(R.mipmap.fullscreen_video_play)
                // Both pending callbacks are removed so progress updates and auto-hide stop once
                // playback is reset to the start.
                activity.playHandler.removeCallbacks(activity.progressRunnable)
                activity.playHandler.removeCallbacks(activity.hideControlsRunnable)
                activity.isPlaying = false
                if (!activity.isControlsShown) {
                    activity.showControls()
                }
                // Here the controls are shown before seeking, while case 19 seeks first and shows
                // them afterwards.
                activity.videoView.seekTo(0)
                activity.progressTracker.update(0L)
            }

            10 -> {
                val activity = target as ImageAuditCallback
                activity.viewModel.auditResult.value = null
            }

            11 -> {
                val activity = target as AiBoxBgmVoiceSelectWidget
                activity.binding.selectedMark.visibility = View.VISIBLE
            }

            12 -> {
                val activity = target as AiMusicFragment
                activity.inputText.setTextNow("")
            }

            13 -> {
                val activity = target as AiMusicFragment.ContentAuditCallback
                Toast.makeText(activity.outer.mContext, "内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }

            14 -> {
                val activity = target as AiMusicPlayViewModel.PlayCallback
                activity.outer.playState.value = -1
            }

            15 -> {
                // Unlike the other cases, target is a String path rather than a UI object, and
                // processPicture receives null as its first argument.
                val path = target as String
                StoryboardPictureManageV2.processPicture(null, path)
            }

            16 -> {
                val activity = target as DallaVoMakeActivity
                val currentItem = activity.rvAdapter.currentItem
                // No task query is made when no item is selected.
                if (currentItem != null) {
                    activity.dallaVoDataViewModel.queryCharacterTask(currentItem.taskId)
                }
            }

            17 -> {
                val activity = target as ContentRuleCallback
                Toast.makeText(
                    activity.context,
                    "生成的文案内容不合规,请进行修改", Toast.LENGTH_SHORT
                ).show()
            }

            18 -> {
                val activity = target as DallaVoCorrectActivity
                activity.sourceBitmap?.let {
                    // ratio is width over height. For an 800x1200 bitmap, ratio is about 0.667, so
                    // height is -1 (MATCH_PARENT) and a measured height of 900 gives width 600.
                    // For 1600x900, ratio is about 1.78, so width is -1 and a measured width of
                    // 1080 gives height 607. A square bitmap takes the else branch. Measured sizes
                    // are read, so this needs the image view laid out first.
                    val ratio = it.width.toFloat() / it.height
                    val params = activity.viewBinding.imageContainer.layoutParams
                    if (ratio < 1.0) {
                        params.height = -1
                        params.width = (activity.viewBinding.imageView.measuredHeight * ratio).toInt()
                    } else {
                        params.width = -1
                        params.height = (activity.viewBinding.imageView.measuredWidth / ratio).toInt()
                    }
                    (activity.viewBinding.previewLayout.layoutParams as ConstraintLayout.LayoutParams).let {
                        // Setting the layout params again makes the view request a new layout.
                        activity.viewBinding.previewLayout.layoutParams = it
                    }
                    ImageLoader.loadImage(activity, activity.imgFirstFrame, activity.sourceBitmap, true)
                }
            }

            19 -> {
                val activity = target as DallaVoPlayActivity
                activity.playButton.setImageResource(R.mipmap.fullscreen_video_play)
                activity.playHandler.removeCallbacks(activity.progressRunnable)
                activity.playHandler.removeCallbacks(activity.hideControlsRunnable)
                activity.isPlaying = false
                activity.videoView.seekTo(0)
                activity.progressTracker.update(0L)
                if (!activity.isControlsShown) {
                    activity.showControls(true)
                }
            }

            20 -> {
                val activity = target as SyroLinFragment
                activity.analysisPopup.dismiss()
                // The AI_PIC_ENHANCE tab id is recorded after the popup call.
                ActionRecorder.getInstance().record(HomeTab.AI_PIC_ENHANCE.id)
            }

            21 -> {
            }

            22 -> {
                val activity = target as MellaZoMosaicActivity
                activity.loadData()
            }

            23 -> {
                val activity = target as CalnoVikPlayActivity
                activity.downloadFailedView.visibility = View.GONE
            }

            24 -> {
                val widget = target as CalnoVikModeUploadWidget
                widget.uploadingView.visibility = View.GONE
                widget.progressText.visibility = View.GONE
                widget.uploadButton.visibility = View.VISIBLE
            }

            25 -> {
                val callback = target as AiChatManage.ChatCallback
                Toast.makeText(
                    callback.manager.answerView.viewContext,
                    "当前时段使用人数较多，请稍后重试", Toast.LENGTH_SHORT
                ).show()
            }

            26 -> {
                val fragment = target as AiPPTHistoryFragment
                // The adapter list is replaced with one locally built entry marked as successful,
                // using the user's test image path as its cover.
                val data = ArrayList<AiPPTTaskEntity>().apply {
                    val entity = AiPPTTaskEntity()
                    entity.coverUrl = UserManage.getUserBean().aiPptFuncTestImgPath
                    entity.title = "我的 PPT"
                    entity.setSuccess()
                    add(entity)
                }
                fragment.adapter.replaceItems(data)
            }

            27 -> {
                (target as AiImgVideoPlayActivity).run {
                    // When fastProgressContainer is null, nothing happens.
                    fastProgressContainer?.visibility = View.GONE
                }

            }

            else -> {
                // Any caseId not matched above lands here.
                val activity = target as MellaZoDanceMoreTemplateActivity
                activity.loadData()
            }
        }
    }
}
