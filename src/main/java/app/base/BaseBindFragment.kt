/*
 * Base fragment that ties a presenter to its host activity. onCreateView builds the presenter
 * first, then calls createView, initListener and initView in that order, and onStart calls
 * initData. Loading indicators and fragment commits are forwarded to the host only when it is a
 * BaseBindActivity and are skipped otherwise. onDestroyView detaches the presenter's view, cancels
 * every call on the shared OkHttp dispatcher and disposes the presenter's subscription.
 */
package app.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.activity.AppBootstrap
import com.prilabex.baselib.base.BaseBindActivity
import com.prilabex.baselib.base.BasePresenter
import com.prilabex.baselib.net.DataService
import java.lang.ref.WeakReference

abstract class BaseBindFragment<P : BasePresenter> : Fragment(), ProtocolWebViewClient,
    View.OnClickListener {
    lateinit var currentActivity: Activity
    lateinit var presenter: P
    lateinit var fragmentActivity: FragmentActivity
    @JvmField var rootView: View? = null

    /** The host activity as a Context (the name dispatchers read). */
    val mContext: Context
        get() = fragmentActivity

    /** The host activity as a field, for the Java callers that read fragment.activity (set in onAttach). */
    @JvmField var activity: FragmentActivity? = null

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // The weak reference is dereferenced at once, so the field keeps the activity itself.
        // requireActivity throws if there is no host.
        fragmentActivity = WeakReference<Any?>(requireActivity()).get()!! as FragmentActivity
        activity = fragmentActivity
    }



    override fun showLoading() {
        if (fragmentActivity is BaseBindActivity<*>) {
            (fragmentActivity as BaseBindActivity<*>).showLoading()
        }
    }

    override fun hideLoading() {
        if (fragmentActivity is BaseBindActivity<*>) {
            (fragmentActivity as BaseBindActivity<*>).hideLoading()
        }
    }



    final override fun onDestroyView() {
        super.onDestroyView()
        presenter.view = null
        // The dispatcher belongs to the shared client, so this cancels every queued and running
        // call, not just this fragment's.
        DataService.Companion.getOkHttpClient().dispatcher.cancelAll()
        presenter.disposable?.dispose()
        rootView = null
    }




    /**
     * Uses the class name as the tag. Nothing is committed if the host is not a BaseBindActivity.
     */
    fun showFragment(
        fragmentManager: FragmentManager,
        cls: Class<out BaseBindFragment<*>>,
        containerViewId: Int
    ) {
        val fragmentName = cls.name

        if (fragmentActivity is BaseBindActivity<*>) {
            (fragmentActivity as BaseBindActivity<*>).commitFragment(
                fragmentManager,
                cls,
                containerViewId,
                null,
                fragmentName
            )
        }
    }

    fun addFragment(
        manager: FragmentManager,
        cls: Class<out BaseBindFragment<*>>,
        containerViewId: Int
    ) {
        val fragmentName = cls.name

        // When a fragment tagged with the class name exists, the container is replaced by a new
        // cls instance that the framework creates without a tag.
        val fragment = manager.findFragmentByTag(fragmentName)
        val ft = manager.beginTransaction()
        if (fragment != null) {
            ft.replace(containerViewId, cls, null)
        } else {
            // cls needs an accessible no-argument constructor, and reflection errors propagate to
            // the caller.
            val f = cls.getDeclaredConstructor().newInstance()

            // hide every other fragment before adding the new one
            val hideFt = manager.beginTransaction()
            // f was just created and is not in the manager yet, so every existing fragment, in any
            // container, gets hidden.
            for (fm in manager.fragments) {
                if (fm !== f) {
                    hideFt.hide(fm)
                }
            }
            // Hiding and adding are two separate transactions, and the hide is committed first.
            hideFt.commit()
            ft.add(containerViewId, f, fragmentName)
        }
        ft.commit()
    }




    final override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // currentActivity is whatever AppBootstrap reports as current, not read from this
        // fragment.
        currentActivity = AppBootstrap.getCurrentActivity()

        fragmentActivity = WeakReference<Any?>(requireActivity()).get()!! as FragmentActivity
        // The presenter exists before createView and both init hooks run, so subclasses can use it
        // while building views.
        this.presenter = createPresenter()
        rootView = this.createView(inflater, group)
        initListener()
        initView()
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // initData runs on every onStart, including returns to the foreground, so it must tolerate
        // repeated calls.
        initData()
    }



    override fun onClick(v: View) {
    }



    abstract fun createView(inflater: LayoutInflater?, container: ViewGroup?): View
    abstract fun createPresenter(): P
    abstract fun initView()
    abstract fun initData()
    abstract fun initListener()

    /**
     * fragmentActivity is lateinit, so calling this before onAttach or onCreateView throws.
     */
    override fun getViewContext(): Context {
        return fragmentActivity
    }
}
