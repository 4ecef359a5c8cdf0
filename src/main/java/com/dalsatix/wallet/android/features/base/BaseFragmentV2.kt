/*
 * Gives each fragment a numeric id, keeps a dependency-injection component per id across
 * configuration changes, and calls lazyLoad once the fragment is both visible and has a view. In
 * onCreate the id is either restored from the saved state or taken from a shared counter. That id
 * looks up or builds a ConfigPersistentComponent in a static map, which then yields this
 * instance's FragmentComponent. onViewCreated, setUserVisibleHint and onActivityCreated each feed
 * the loadIfReady check. onDestroy drops the map entry unless the activity is only changing
 * configuration, then detaches the presenter, clears subscriptions and dismisses the progress
 * dialog.
 */
package com.dalsatix.wallet.android.features.base

import android.content.Context
import android.os.Bundle
import android.util.LongSparseArray
import android.view.View
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.injection.component.ConfigPersistentComponent
import com.dalsatix.wallet.android.injection.component.DaggerConfigPersistentComponent
import com.dalsatix.wallet.android.injection.component.FragmentComponent
import com.dalsatix.wallet.android.injection.module.FragmentModule
import io.reactivex.disposables.CompositeDisposable
import me.yokeyword.fragmentation.SupportFragment
import timber.log.Timber
import java.util.concurrent.atomic.AtomicLong

abstract class BaseFragmentV2 : SupportFragment() {
    /**
     * Rebuilt on every onCreate, so a recreated fragment gets a new one even when the persistent
     * component above it is reused.
     */
    private var fragmentComponent: FragmentComponent? = null
    /**
     * Key into componentsArray; it is written in onSaveInstanceState so a recreated fragment finds
     * the same component.
     */
    private var fragmentId: Long = 0

    /**
     * 当前 Fragment 显示状态 --> 可见/不可见
     */
    private var dataLoaded = false
    /**
     * Last value given to setUserVisibleHint; one of the three conditions loadIfReady checks.
     */
    private var userVisible = false
    /**
     * Set in onViewCreated and never reset here, so it stays true after onDestroyView.
     */
    private var viewCreated = false
    private var progressDialog: ChainProgressDialog? = null

    /**
     * Cleared, not disposed, in onDestroy, so the container stays usable.
     */
    protected val disposables = CompositeDisposable()

    /**
     * Subclasses override this to expose their presenter; with the default null, onDestroy has
     * nothing to detach.
     */
    open val presenter: BasePresenter<*>?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentId = if (savedInstanceState != null) {
            savedInstanceState.getLong(fragmentIdKey).also { savedId ->
                // Keep the counter ahead of restored ids so new fragments never reuse one.
                while (true) {
                    val current = fragmentIdCounter.get()
                    // Example: if the counter is 3 and the restored id is 7, the compare-and-set
                    // moves the counter to 8; if the counter is already 9, the loop exits
                    // unchanged.
                    if (current > savedId || fragmentIdCounter.compareAndSet(current, savedId + 1)) break
                }
            }
        } else {
            fragmentIdCounter.getAndIncrement()
        }
        // A hit here means an earlier instance with this id was destroyed only for a configuration
        // change, so its component is reused.
        val configPersistentComponent: ConfigPersistentComponent = if (componentsArray.get(fragmentId) == null) {
            Timber.i("Creating new ConfigPersistentComponent id=%d", fragmentId)
            val newBuilder = DaggerConfigPersistentComponent.builder()
            // Needs an attached activity, which holds during onCreate.
            newBuilder.applicationComponent(ChainApp.from(activity as Context).applicationComponent)
                .build()
                .also { componentsArray.put(fragmentId, it) }
        } else {
            Timber.i("Reusing ConfigPersistentComponent id=%d", fragmentId)
            componentsArray.get(fragmentId)
        }
        fragmentComponent = configPersistentComponent.createFragmentComponent(FragmentModule(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view already exists by this point, so a visibility hint that came earlier can
        // trigger the load now.
        loadIfReady()
    }

    /**
     * 判断是否需要加载
     */
    private fun loadIfReady() {
        // dataLoaded is set before lazyLoad runs, so later visibility changes never call it again
        // for this instance.
        if (!dataLoaded && userVisible && viewCreated) {
            dataLoaded = true
            lazyLoad()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        loadIfReady()
    }

    /**
     * lazyLoad --> 仅加载一次
     */
    abstract fun lazyLoad()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(fragmentIdKey, fragmentId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // During rotation the entry stays in the map for the recreated fragment; activity!! throws
        // if the fragment is already detached.
        if (!activity!!.isChangingConfigurations){
            Timber.i("Clearing ConfigPersistentComponent id=%d", fragmentId)
            componentsArray.remove(fragmentId)
        }
        presenter?.let {
            it.detachView()
        }
        if (!disposables.isDisposed) {
            disposables.clear()
        }
        super.onDestroy()
        // Runs after super.onDestroy, then the reference is dropped so the dialog is not kept
        // alive.
        dismissProgressDialog()
        progressDialog = null
    }

    open fun dismissProgressDialog() {
        progressDialog?.let {
            it.dismiss()
        }
    }

    companion object {
        private const val fragmentIdKey = "KEY_FRAGMENT_ID"
        /**
         * Static, so it is shared by every subclass instance and survives activity recreation
         * within the process.
         */
        private val componentsArray = LongSparseArray<ConfigPersistentComponent>()
        /**
         * Atomic, so concurrent onCreate calls cannot hand out the same id.
         */
        private val fragmentIdCounter = AtomicLong(0)
    }
}
