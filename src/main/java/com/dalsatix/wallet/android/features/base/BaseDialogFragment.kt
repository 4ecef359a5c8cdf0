/*
 * Gives dialog fragments the same id-keyed Dagger setup as BaseActivity, producing a
 * FragmentComponent instead. The fragment id is saved with the instance state and restored in
 * onCreate, so a recreated dialog reuses the ConfigPersistentComponent from its static map. The
 * entry is removed on destroy only when the host activity is not changing configuration. The
 * generator and map belong to this class alone, so ids may repeat those used by activities or
 * BaseFragment without conflict.
 */
package com.dalsatix.wallet.android.features.base

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatDialogFragment
import android.util.LongSparseArray
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.injection.component.ConfigPersistentComponent
import com.dalsatix.wallet.android.injection.component.DaggerConfigPersistentComponent
import com.dalsatix.wallet.android.injection.component.FragmentComponent
import com.dalsatix.wallet.android.injection.module.FragmentModule
import timber.log.Timber
import java.util.concurrent.atomic.AtomicLong

abstract class BaseDialogFragment : AppCompatDialogFragment() {
    companion object {
        private const val fragmentIdKey = "KEY_FRAGMENT_ID"
        private val componentsArray = LongSparseArray<ConfigPersistentComponent>()
        private val fragmentIdGenerator = AtomicLong()

    }


    private var fragmentId: Long = 0
    lateinit var fragmentComponent: FragmentComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Create the FragmentComponent, reusing a ConfigPersistentComponent
        // kept in componentsArray across configuration changes.
        fragmentId = savedInstanceState?.getLong(fragmentIdKey)?.also { savedId ->
            // Keep the counter ahead of restored ids so new fragments never reuse one.
            while (true) {
                val current = fragmentIdGenerator.get()
                // Example: a restored id of 3 with the counter at 0 sets the counter to 4, and a
                // counter already at 4 or above is left alone.
                if (current > savedId || fragmentIdGenerator.compareAndSet(current, savedId + 1)) break
            }
        } ?: fragmentIdGenerator.getAndIncrement()

        val configPersistentComponent: ConfigPersistentComponent
        // A miss happens on first creation or after process death, and builds a new component from
        // the application one.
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
        // Rebuilt on every onCreate and bound to this fragment through FragmentModule.
        fragmentComponent = configPersistentComponent.createFragmentComponent(FragmentModule(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(fragmentIdKey, fragmentId)
    }

    override fun onDestroy() {
        // Checks the host activity, because it decides whether the dialog will be recreated.
        // Requires the fragment to still have an activity at this point.
        if (!activity!!.isChangingConfigurations) {
            Timber.i("Clearing ConfigPersistentComponent id=%d", fragmentId)
            componentsArray.remove(fragmentId)
        }
        getPresenter()?.detachView()
        super.onDestroy()
    }

    fun fragmentComponent(): FragmentComponent = fragmentComponent as FragmentComponent

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * When this returns null, onDestroy skips detaching a presenter.
     */
    open fun getPresenter(): BasePresenter<*>? {
        return null
    }

}
