/*
 * Shows the personal-center settings screen by inflating a layout, checking that three required
 * child views exist and wrapping them in a binding, from which the function container and the
 * close button are later read. The activity registers itself as UserManage.webCallback so that
 * onDone can open an account-cancellation confirmation, and it removes that registration on
 * destroy. Pause and resume are passed on to the video of the container's teaching popup while
 * that popup is showing.
 */
package com.prilabex.deepstorypostai.ui

import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ToolbarBinding
import app.anim.base.DoneCallback
import com.prilabex.baselib.base.BaseBindActivity
import com.prilabex.baselib.base.BasePresenter
import com.prilabex.baselib.mgr.UserManage
import com.prilabex.baselib.pop.PopReminder
import com.prilabex.baselib.utils.AppPrefs
import com.prilabex.deepstorypostai.R
import com.prilabex.deepstorypostai.widgets.AiBoxPersonalCenterFuncContainer
import app.gallery.DispatchClickListener
import views.ViewFinder

class SettingActivity : BaseBindActivity<BasePresenter>(), DoneCallback {

    lateinit var viewBinding: ToolbarBinding

    override fun createPresenter(): BasePresenter {
        return BasePresenter(this)
    }

    override fun createContentView(): View {
        // Inflating with a null parent and attachToRoot false returns the layout root itself,
        // which becomes the binding root.
        val inflate = layoutInflater.inflate(R.layout.activity_ai_personal, null, false)
        // Bind the required child views; the id of the first missing one is reported.
        var id = 2131361956
        val container = ViewFinder.findChildViewById<AiBoxPersonalCenterFuncContainer>(2131361956, inflate)
        if (container != null) {
            id = 2131362891
            val closeView = ViewFinder.findChildViewById<ImageView>(2131362891, inflate)
            if (closeView != null) {
                id = 2131364818
                val thirdView = ViewFinder.findChildViewById<View>(2131364818, inflate)
                if (thirdView != null) {
                    // The root is cast to ConstraintLayout, so a layout with another root type
                    // fails here with a ClassCastException instead of the missing-view error.
                    viewBinding = ToolbarBinding(inflate as ConstraintLayout, container, closeView, thirdView, 1)
                    return viewBinding.root
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        val resourceName = inflate.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    lateinit var aiPersonalFunc: AiBoxPersonalCenterFuncContainer
    lateinit var imgPageClose: ImageView
    override fun initView() {
        if (UserManage.isBasicUserState()) {
            aiPersonalFunc.addLogoutButton()
        }
    }

    override fun initData() {

        // These reads need viewBinding to have been set by createContentView first, and the casts
        // fail if the binding fields hold other view types.
        aiPersonalFunc = viewBinding.group as AiBoxPersonalCenterFuncContainer
        imgPageClose = viewBinding.footer as ImageView

        imgPageClose.setOnClickListener(this)
        UserManage.webCallback = this
    }

    override fun onDone() {
        // -1: not logged in, 1: account already cancelled
        val userState = AppPrefs.getUserState()
        // Both early returns leave the popup unopened, and every other stored state goes on to the
        // confirmation.
        if (userState == -1) {
            Toast.makeText(this, "您还没有登录呢", Toast.LENGTH_SHORT).show()
            return
        } else if (userState == 1) {
            Toast.makeText(this, "您的账号已经注销", Toast.LENGTH_SHORT).show()
            return
        }
        val info = PopReminder(this)
        info.showWithConfirm(
            "注销账户\n\n您确定要清空所有数据并注销账户吗", DispatchClickListener(
                info,
                3, this
            )
        )
        info.showPopupWindow()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v == imgPageClose) {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        val popTeach = aiPersonalFunc.kfTeachPop
        // The video is paused only while the teaching popup is on screen, and onResume restarts it
        // only when it is not already playing.
        if (popTeach != null && popTeach.isShowing) {
            aiPersonalFunc.kfTeachPop.videoView?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        val popTeach = aiPersonalFunc.kfTeachPop
        if (popTeach != null && popTeach.isShowing) {
            val teach = aiPersonalFunc.kfTeachPop
            val videoView = teach.videoView
            if (videoView != null && !videoView.isPlaying) {
                teach.videoView.resume()
            }
        }
    }

    override fun onDestroy() {
        // Compared by identity so that a callback registered later by another screen is left in
        // place.
        if (UserManage.webCallback === this) {
            UserManage.webCallback = null
        }
        super.onDestroy()
    }

    override fun releaseResources() {
    }
}
