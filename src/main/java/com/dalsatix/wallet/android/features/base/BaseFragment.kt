/*
 * Base for SupportFragment screens, with the same id-keyed Dagger scheme as BaseActivity. onCreate
 * restores or issues a fragment id and builds a FragmentComponent from a ConfigPersistentComponent
 * kept in this class's own static map. onSaveInstanceState keeps the id, and onDestroy drops the
 * entry unless the host activity is changing configuration. It also releases the presenter and Rx
 * subscriptions, manages two kinds of loading dialog and turns the library's visibility callbacks
 * into onVisible and onInvisible hooks.
 */
package com.dalsatix.wallet.android.features.base

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.util.LongSparseArray
import android.view.View
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.features.dialog.EosLoadingDialog
import com.dalsatix.wallet.android.injection.component.ConfigPersistentComponent
import com.dalsatix.wallet.android.injection.component.DaggerConfigPersistentComponent
import com.dalsatix.wallet.android.injection.component.FragmentComponent
import com.dalsatix.wallet.android.injection.module.FragmentModule
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import io.reactivex.disposables.CompositeDisposable
import me.yokeyword.fragmentation.SupportFragment
import timber.log.Timber
import java.util.concurrent.atomic.AtomicLong

abstract class BaseFragment : SupportFragment() {
    companion object {
        private const val fragmentIdKey = "KEY_FRAGMENT_ID"
        /**
         * Separate from the maps in BaseActivity and BaseDialogFragment, so equal ids in those
         * classes never meet.
         */
        private val componentsArray = LongSparseArray<ConfigPersistentComponent>()
        private val fragmentIdGenerator = AtomicLong()

    }

    lateinit var fragmentComponent: FragmentComponent
    private var fragmentId: Long = 0
    /**
     * Pixel height of the system status bar, read in onCreate.
     */
    private var statusBarHeight = 0
    private var progressDialog: ChainProgressDialog? = null
    private var loadingDialog: EosLoadingDialog? = null
    /**
     * Subclasses add subscriptions here, and onDestroy clears them.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    private val smallPadding = ViewUtil.dpToPx(10f)
    private val largePadding = ViewUtil.dpToPx(60f)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Create the FragmentComponent, reusing a ConfigPersistentComponent
        // kept in componentsArray across configuration changes.
        fragmentId = savedInstanceState?.getLong(fragmentIdKey)?.also { savedId ->
            // Keep the counter ahead of restored ids so new fragments never reuse one.
            while (true) {
                val current = fragmentIdGenerator.get()
                // Example: a restored id of 9 with the counter at 2 sets it to 10, so later new
                // fragments start at 10.
                if (current > savedId || fragmentIdGenerator.compareAndSet(current, savedId + 1)) break
            }
        } ?: fragmentIdGenerator.getAndIncrement()
        // Looked up by name in the platform's own resources, not the app's.
        statusBarHeight = resources.getDimensionPixelSize(resources
            .getIdentifier("status_bar_height", "dimen", "android"))

        val configPersistentComponent: ConfigPersistentComponent
        // A miss means first creation or a restore after process death, and a new component is
        // built.
        if (componentsArray.get(fragmentId) == null) {
            Timber.i("Creating new ConfigPersistentComponent id=%d", fragmentId)
            configPersistentComponent = DaggerConfigPersistentComponent.builder()
                    .applicationComponent(ChainApp.from(activity as Context).applicationComponent)
                    .build()
            componentsArray.put(fragmentId, configPersistentComponent)
        } else {
            Timber.i("Reusing ConfigPersistentComponent id=%d", fragmentId)
            configPersistentComponent = componentsArray.get(fragmentId)
        }

        Timber.i("initView()  statusBarHeight=%d", statusBarHeight)

        // Rebuilt on every onCreate and bound to this instance, while the parent component may be
        // shared.
        fragmentComponent = configPersistentComponent.createFragmentComponent(FragmentModule(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(fragmentIdKey, fragmentId)
    }

    override fun onDestroy() {
        // Asks the host activity, because the fragment is recreated with it. Requires the fragment
        // to still have an activity here.
        if (!activity!!.isChangingConfigurations) {
            Timber.i("Clearing ConfigPersistentComponent id=%d", fragmentId)
            componentsArray.remove(fragmentId)
        }
        getPresenter()?.detachView()
        if (!disposables.isDisposed)
            disposables.clear()
        super.onDestroy()
        // The progress dialog is closed after super.onDestroy and its reference dropped, so no
        // later call reuses it.
        dismissProgressDialog()
        progressDialog = null
    }

    fun fragmentComponent(): FragmentComponent = fragmentComponent as FragmentComponent

    /**
     * The activity that SupportFragment holds for this fragment.
     */
    val hostActivity: FragmentActivity get() = _mActivity

    /**
     * Searches the current root view, so it returns null before onCreateView or after the view is
     * destroyed.
     */
    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    open fun clearViews() {
    }

    /**
     * Maps the library's visibility callback onto the simpler onVisible hook.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        onVisible()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        onInvisible()
    }

    open fun onVisible() {
    }

    open fun onInvisible() {
    }

    /**
     * The default prompt is read from resources at call time. The existing dialog is reused with
     * the new message, and it is only shown while the fragment is visible to the user.
     */
    open fun showLoadingDialog(prompt: String = CtxUtil.getString2(R.string.prompt_loading)) {
        dismissProgressDialog()
        if (progressDialog == null) {
            progressDialog = ChainProgressDialog(_mActivity)
        }
        progressDialog?.apply {
            setCancelable(false)
            setMessage(prompt)
            if (this@BaseFragment.isSupportVisible())
                show()
        }
    }

    /**
     * Keeps the instance so showLoadingDialog can show it again.
     */
    open fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    open fun showLoading() = showLoadingDialog()

    open fun dismissLoading() = dismissProgressDialog()


    /**
     * Same flow as BaseActivity.showProgressDialog, but it checks whether the host activity is
     * finishing.
     */
    fun showProgresLoadingsDialog(messageId: Int = R.string.base_sys_loading) {
        dismissLoadingDialog()
        loadingDialog = EosLoadingDialog(_mActivity)
        loadingDialog?.apply {
            setCancelable(false)
            if (!_mActivity.isFinishing) {
                show()
            }
        }
    }

    /**
     * Dropping the reference makes the next call build a fresh dialog.
     */
    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Subclasses with a presenter return it so onDestroy can detach its view.
     */
    open fun getPresenter(): BasePresenter<*>? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
