/*
 * Gives a lighter base activity with no presenter or fragment helpers. onCreate locks portrait,
 * sets the subclass's view and creates the loading popup, then calls initView before initData, the
 * reverse of BaseBindActivity's order. onDestroy is final and only calls releaseResources after
 * super.onDestroy.
 */
package com.prilabex.baselib.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.base.ProtocolWebViewClient
import com.prilabex.baselib.widgets.LoadingPopView

abstract class BaseBindVmActivity() : AppCompatActivity(), ProtocolWebViewClient, View.OnClickListener {
    lateinit var loadingPopView: LoadingPopView

    @Override
    protected final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        this.setContentView(this.createContentView())
        // The popup is created before initView, so initView may use loadingPopView.
        this.loadingPopView = LoadingPopView(this)
        this.initView()
        this.initData()
    }

    protected abstract fun createContentView(): View?

    protected abstract fun initView()

    protected abstract fun initData()

    /**
     * 释放一些资源等。
     */
    protected abstract fun releaseResources()

    @Override
    protected final override fun onDestroy() {
        super.onDestroy()
        this.releaseResources()
    }

    @Override
    override fun onClick(v: View?) {}
}
