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
import androidx.fragment.app.a_2
import androidx.fragment.app.d0_2
import androidx.fragment.app.y_2
import app.base.BaseBindFragment
import base.ProtocolWebViewClient
import com.prilabex.baselib.net.DataService
import com.prilabex.baselib.utils.ActivityStack
import com.prilabex.baselib.utils.ActivityStackHolder
import com.prilabex.baselib.widgets.LoadingPopView
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

abstract class BaseBindActivity<P : BasePresenter>() : AppCompatActivity(), ProtocolWebViewClient,
    View.OnClickListener {
    /**
     * Always returns this activity. The weak reference is only a local and does not outlive the
     * call.
     */
    val viewContext: Context
        get() {
            val weakReference = WeakReference(this)
            return weakReference.get()!!
        }

    lateinit var loadingPopView: LoadingPopView
    private val handler = Handler(Looper.getMainLooper())
    lateinit var presenter: P

    /**
     * Can be called from any thread because dismissal is posted to the UI thread. It needs
     * onCreate to have run, since loadingPopView is lateinit.
     */
    fun hideLoading() {
        runOnUiThread { loadingPopView.dismiss() }
    }

    /**
     * Reuses the fragment stored under tag, which defaults to the class name, or creates one if
     * none exists. The other fragments go through removeOtherFragments in the same transaction,
     * and everything is committed once at the end.
     */
    fun commitFragment(
        manager: FragmentManager,
        cls: Class<out BaseBindFragment<*>>,
        containerId: Int,
        args: Bundle? = null,
        tag: String = cls.name
    ) {
        // 检查指定tag的Fragment是否已存在
        val existingFragment = manager.C(tag)

        // 开始事务
        val transaction: a_2 = a_2(manager)

        // cls needs a no-argument constructor. On a new instance, args are set only when non-null
        // and before it is added. A reused instance receives args even when they are null.
        if (existingFragment == null) {
            // Fragment不存在，创建新实例
            val newFragment: Fragment = cls.getDeclaredConstructor().newInstance() as Fragment

            // 设置参数
            if (args != null) {
                (newFragment as BaseBindFragment<*>).M0(args)
            }

            // 移除其他Fragment
            removeOtherFragments(manager, transaction, newFragment)

            // 添加新Fragment
            transaction.c(containerId, newFragment, tag, 1)
        } else {
            // 移除其他Fragment
            removeOtherFragments(manager, transaction, existingFragment)

            // Fragment已存在，复用它
            if (existingFragment.h0()) {
                // 更新参数
                existingFragment.M0(args)

                // 如果Fragment当前是隐藏的，则显示它
                val currentFm = existingFragment.r
                // Throws if the reused fragment belongs to a manager other than the one this
                // transaction was built on.
                if (currentFm != null && currentFm !== transaction.s) {
                    throw IllegalStateException(
                        "Cannot show Fragment attached to a different FragmentManager. "
                                + "Fragment " + existingFragment.toString() + " is already "
                                + "attached to a FragmentManager."
                    )
                }
                transaction.b(d0_2.a_2(5, existingFragment))
            }
        }

        // 提交事务
        transaction.f()
    }

    /**
     * Returns the first fragment that passes both checks. Each match is cast, so a fragment that
     * is not a BaseBindFragment throws ClassCastException.
     */
    fun getCurrentFragment(): BaseBindFragment<*>? {
        val fm: FragmentManager = h0()
        for (fragment: Fragment in fm.G()) {
            if (fragment.k0() && !fragment.h0()) {
                return fragment as BaseBindFragment<*>
            }
        }
        return null
    }

    fun showLoading() {
        runOnUiThread { loadingPopView.show() }
    }

    fun showFragment(manager: FragmentManager, cls: Class<out BaseBindFragment<*>>, containerId: Int) {
        this.commitFragment(manager, cls, containerId)
    }

    fun showFragmentWithArgs(
        manager: y_2,
        cls: Class<out BaseBindFragment<*>>,
        containerId: Int,
        args: Bundle?
    ) {
        this.commitFragment(manager, cls, containerId, args)
    }

    override fun onClick(v: View) {}

    @Override
    protected final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onDestroy removes the activity through ActivityStackHolder.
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
        super.onDestroy()
        this.releaseResources()
        presenter.view = null
        // Cancels every call on DataService's shared client, not only this activity's calls.
        DataService.okHttpClient.dispatcher().cancelAll()
        val compositeDisposable: CompositeDisposable? = presenter.disposable
        if (compositeDisposable != null) {
            compositeDisposable.dispose()
        }
        ActivityStackHolder.activityStack.removeActivity(this)
    }

    companion object {
        fun removeOtherFragments(
            fm: FragmentManager,
            transaction: a_2,
            currentFragment: Fragment?
        ) {
            val fis: List<Fragment> = fm.G()
            val count = fis!!.size
            if (count <= 0) {
                return
            }
            // A single fragment is passed to j even when it is currentFragment. With more than
            // one, currentFragment is skipped by equality.
            if (count == 1) {
                val fragment: Fragment = fis!!.get(0)
                transaction.j(fragment)
                return
            }
            for (fragment: Fragment in fis) {
                if (fragment != currentFragment) {
                    transaction.j(fragment)
                }
            }
        }
    }
}
