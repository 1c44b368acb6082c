/*
 * Provides a base activity that builds its content view, loading popup and presenter in a fixed
 * onCreate sequence and tears them down in onDestroy. Subclasses supply the view, the presenter
 * and the init steps. commitFragment swaps fragments into a container in one transaction: it
 * reuses a fragment found by tag and queues removal of every other fragment in the manager.
 * showLoading and hideLoading hop to the UI thread, so they may be called from any thread once
 * onCreate has set the popup. onDestroy detaches the presenter's view, cancels network calls and
 * disposes the presenter's subscriptions.
 */
package com.prilabex.baselib.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.base.BaseBindFragment
import app.base.ProtocolWebViewClient
import com.prilabex.baselib.net.DataService
import com.prilabex.baselib.utils.ActivityStack
import com.prilabex.baselib.utils.ActivityStackHolder
import com.prilabex.baselib.widgets.LoadingPopView
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

abstract class BaseBindActivity<P : BasePresenter>() : AppCompatActivity(), ProtocolWebViewClient,
    View.OnClickListener {
    override fun getViewContext(): Context {
            // The weak reference is read while this is still strongly held, so get() returns this
            // activity here.
            val weakReference = WeakReference(this)
            return weakReference.get()!!
        }

    lateinit var loadingPopView: LoadingPopView
    private val baseHandler = Handler(Looper.getMainLooper())
    lateinit var presenter: P

    override fun hideLoading() {
        runOnUiThread { loadingPopView.dismiss() }
    }

    /**
     * Looks up the fragment by tag, which defaults to the class name, so one class maps to one
     * instance per manager. New instances need a no-arg constructor. Everything goes into one
     * transaction, and commit() applies it asynchronously.
     */
    fun commitFragment(
        manager: FragmentManager,
        cls: Class<out BaseBindFragment<*>>,
        containerId: Int,
        args: Bundle? = null,
        tag: String = cls.name
    ) {
        // 检查指定tag的Fragment是否已存在
        val existingFragment = manager.findFragmentByTag(tag)

        // 开始事务
        val transaction: FragmentTransaction = manager.beginTransaction()

        // Example: if the tagged fragment exists and is visible, args are ignored and nothing is
        // shown. If it is hidden, its arguments are replaced, including by null, and it is shown.
        if (existingFragment == null) {
            // Fragment不存在，创建新实例
            val newFragment: Fragment = cls.getDeclaredConstructor().newInstance() as Fragment

            // 设置参数
            if (args != null) {
                (newFragment as BaseBindFragment<*>).arguments = args
            }

            // 移除其他Fragment
            removeOtherFragments(manager, transaction, newFragment)

            // 添加新Fragment
            transaction.add(containerId, newFragment, tag)
        } else {
            // 移除其他Fragment
            removeOtherFragments(manager, transaction, existingFragment)

            // Fragment已存在，复用它
            if (existingFragment.isHidden) {
                // 更新参数
                existingFragment.arguments = args

                // 如果Fragment当前是隐藏的，则显示它
                // Throws if the reused fragment belongs to a manager other than the one this
                // transaction was built on.
                transaction.show(existingFragment)
            }
        }

        // 提交事务
        transaction.commit()
    }

    /**
     * Returns the first added, visible fragment in the manager's list order. The cast throws if
     * that fragment is not a BaseBindFragment.
     */
    fun getCurrentFragment(): BaseBindFragment<*>? {
        val fm: FragmentManager = supportFragmentManager
        for (fragment: Fragment in fm.fragments) {
            if (fragment.isAdded && !fragment.isHidden) {
                return fragment as BaseBindFragment<*>
            }
        }
        return null
    }

    override fun showLoading() {
        runOnUiThread { loadingPopView.showPopupWindow() }
    }

    fun showFragment(manager: FragmentManager, cls: Class<out BaseBindFragment<*>>, containerId: Int) {
        this.commitFragment(manager, cls, containerId)
    }

    fun showFragmentWithArgs(
        manager: FragmentManager,
        cls: Class<out BaseBindFragment<*>>,
        containerId: Int,
        args: Bundle?
    ) {
        this.commitFragment(manager, cls, containerId, args)
    }

    override fun onClick(v: View) {}

    @Override
    protected final override fun onCreate(savedInstanceState: Bundle?) {
        // onCreate is final so this order holds: the content view is set before the popup and
        // presenter, and the presenter exists before initData and initView. That lets both init
        // steps use the presenter and the popup.
        super.onCreate(savedInstanceState)
        ActivityStack.activities.add(this)
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        this.setContentView(this.createContentView())
        this.loadingPopView = LoadingPopView(this)
        this.presenter = this.createPresenter()
        this.initData()
        this.initView()
    }

    protected abstract fun createContentView(): View?

    protected abstract fun initView()

    protected abstract fun initData()

    /**
     * 释放一些资源等。
     */
    protected abstract fun releaseResources()

    protected abstract fun createPresenter(): P

    @Override
    protected override fun onDestroy() {
        // releaseResources runs after super.onDestroy. Clearing presenter.view means later
        // presenter callbacks find no view.
        super.onDestroy()
        this.releaseResources()
        presenter.view = null
        // cancelAll cancels every queued and running call on this client's dispatcher, not only
        // the calls this activity started.
        DataService.getOkHttpClient().dispatcher.cancelAll()
        val compositeDisposable: CompositeDisposable? = presenter.disposable
        if (compositeDisposable != null) {
            compositeDisposable.dispose()
        }
        ActivityStackHolder.activityStack.removeActivity(this)
    }

    companion object {
        /**
         * This only queues removals on the given transaction, and nothing changes until the caller
         * commits it. Example: with A, B and C added and B current, A and C are queued for
         * removal. A null currentFragment queues all of them.
         */
        fun removeOtherFragments(
            fm: FragmentManager,
            transaction: FragmentTransaction,
            currentFragment: Fragment?
        ) {
            val fis: List<Fragment> = fm.fragments
            val count = fis!!.size
            if (count <= 0) {
                return
            }
            // A single fragment is removed only when it is not currentFragment. With more than
            // one, currentFragment is skipped by equality.
            if (count == 1) {
                val fragment: Fragment = fis!!.get(0)
                if (fragment != currentFragment) {
                    transaction.remove(fragment)
                }
                return
            }
            for (fragment: Fragment in fis) {
                if (fragment != currentFragment) {
                    transaction.remove(fragment)
                }
            }
        }
    }
}
