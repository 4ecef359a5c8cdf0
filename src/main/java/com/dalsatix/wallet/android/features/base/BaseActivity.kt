/*
 * Base for the app's activities. onCreate gives each activity an id and builds its Dagger
 * ActivityComponent from a ConfigPersistentComponent held in a static map under that id.
 * onSaveInstanceState stores the id so a recreated instance finds the same parent component, and
 * onDestroy removes the entry only when the activity is not being recreated. The class also sets
 * the secure flag and status bar style, wires the shared header view, and ties presenter callbacks
 * and Rx disposables to the lifecycle. Small helpers show a loading dialog, clear the task on
 * navigation and start push handling.
 */
package com.dalsatix.wallet.android.features.base

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.LongSparseArray
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.common.ChainHeaderView
import com.dalsatix.wallet.android.features.dialog.EosLoadingDialog
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.push.HandlePushIntentService
import com.dalsatix.wallet.android.features.push.PushMsgQueue
import com.dalsatix.wallet.android.injection.component.ActivityComponent
import com.dalsatix.wallet.android.injection.component.ConfigPersistentComponent
import com.dalsatix.wallet.android.injection.component.DaggerConfigPersistentComponent
import com.dalsatix.wallet.android.injection.module.ActivityModule
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.base.utils.I18NUtil
import com.igexin.sdk.PushManager
import com.igexin.sdk.PushService
import com.jaeger.library.StatusBarUtil
import io.reactivex.disposables.CompositeDisposable
import me.yokeyword.fragmentation.SupportActivity
import timber.log.Timber
import java.util.concurrent.atomic.AtomicLong

abstract class BaseActivity : SupportActivity() {
    companion object {
        /**
         * Bundle key holding the activity id between onSaveInstanceState and the next onCreate.
         */
        private const val activityIdKey = "KEY_ACTIVITY_ID"
        /**
         * Shared by every BaseActivity subclass in the process, and hands out ids starting at 0.
         */
        private val activityIdGenerator: AtomicLong = AtomicLong()
        /**
         * Static, so an entry outlives the activity instance across recreation and stays until a
         * non-configuration onDestroy removes it.
         */
        private val componentsArray = LongSparseArray<ConfigPersistentComponent>()
    }

    private var activityId: Long = 0
    lateinit var activityComponent: ActivityComponent
    private var loadingDialog: EosLoadingDialog? = null

    /**
     * Subclasses add their subscriptions here, and onDestroy clears them.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Create the ActivityComponent, reusing a ConfigPersistentComponent kept in componentsArray across configuration changes.
        activityId = savedInstanceState?.getLong(activityIdKey)?.also { savedId ->
            // Keep the counter ahead of restored ids so new activities never reuse one.
            while (true) {
                val current = activityIdGenerator.get()
                // Example: after process death the counter restarts at 0, and a restored id of 5
                // moves it to 6, so the next new activity gets 6. If the counter is already 7, the
                // loop stops at once.
                if (current > savedId || activityIdGenerator.compareAndSet(current, savedId + 1)) break
            }
        } ?: activityIdGenerator.getAndIncrement()
        val configPersistentComponent: ConfigPersistentComponent
        // A miss means a first launch or a restore after process death, so a new component is
        // built. After a rotation the saved id finds the kept one.
        if (componentsArray.get(activityId) == null) {
            Timber.i("Creating new ConfigPersistentComponent id=%d", activityId)
            configPersistentComponent = DaggerConfigPersistentComponent.builder()
                    .applicationComponent(ChainApp.from(this).applicationComponent)
                    .build()
            componentsArray.put(activityId, configPersistentComponent)
        } else {
            Timber.i("Reusing ConfigPersistentComponent id=%d", activityId)
            configPersistentComponent = componentsArray.get(activityId)
        }
        // A new ActivityComponent bound to this instance is made on every onCreate, while its
        // persistent parent may be shared with earlier instances.
        activityComponent = configPersistentComponent.createActivityComponent(ActivityModule(this))
        activityComponent?.inject(this)

        // FLAG_SECURE is set only when a subclass reports full screen, and every other activity
        // has it cleared explicitly.
        if (!isFullScreen()) {
            disableSecureWindow()
        } else {
            enableSecureWindow()
        }
        // True when this class's name is contained in MainActivity's name, as for MainActivity
        // itself. Only such activities take setStatusBarColor.
        if (MainActivity::class.java.name.contains(this::class.java.name)) {
            setStatusBarColor()
        } else {
            setLightStatusBar()
        }

    }

    open fun setStatusBarColor() {
        StatusBarUtil.a(this, resources.getColor(R.color.white))
    }

    /**
     * Every resource lookup in the activity goes through the context that I18NUtil.wrapContext
     * returns.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(I18NUtil.wrapContext(newBase))
    }

    fun setLightStatusBar() {
        // Below API 21 the status bar is left untouched.
        if (Build.VERSION.SDK_INT < 21) {
            return
        }
        StatusBarUtil.b(this, CtxUtil.getColor(R.color.white))
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light status bar flag, from API 23, draws dark status bar icons. The assignment
            // replaces any other flags already set on the decor view.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * Runs after each setContentView. Layouts that contain chain_layout_header get back presses
     * routed through onBackPressedSupport and the title from getHeaderTitle, and other layouts are
     * skipped.
     */
    override  fun onContentChanged() {
        findViewById<ChainHeaderView>(R.id.chain_layout_header)?.apply {
            setOnBackPressListener(View.OnClickListener { this@BaseActivity.onBackPressedSupport() })
            setTitle(this@BaseActivity.getHeaderTitle())
        }
    }

    /**
     * Property form for Java callers. It repeats the findViewById lookup on each access and caches
     * nothing.
     */
    val headerView: ChainHeaderView @JvmName("headerView") get() = getHeaderView()

    fun getHeaderView(): ChainHeaderView {
        return findViewById<ChainHeaderView>(R.id.chain_layout_header)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets onCreate of the recreated instance find the same ConfigPersistentComponent.
        outState.putLong(activityIdKey, activityId)
    }

    override fun onDestroy() {
        // During a rotation the entry is kept for the next instance; otherwise it is removed so
        // the static map does not keep it.
        if (!isChangingConfigurations) {
            Timber.i("Clearing ConfigPersistentComponent id=%d", activityId)
            componentsArray.remove(activityId)
        }
        if (!disposables.isDisposed)
            // clear disposes the held subscriptions but leaves the composite usable.
            disposables.clear()
        getPresenter()?.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Called after every resume, including the first, so subclasses can refresh data.
        onActivityVisible()
    }

    open fun onActivityVisible() {
    }

    open fun onBackClick() {
        onBackPressedSupport()
    }

    open fun closeActivity() {
        finish()
    }

    override fun onPause() {
        getPresenter()?.onViewDetached()
        super.onPause()
    }


    /**
     * Any earlier dialog is dismissed first, so at most one is tracked. The new one cannot be
     * cancelled by the user and is not shown once the activity is finishing.
     */
    fun showProgressDialog(messageId: Int = R.string.base_sys_loading) {
        dismissLoadingDialog()
        loadingDialog = EosLoadingDialog(this)
        loadingDialog?.apply {
            setCancelable(false)
            if (!isFinishing) {
                show()
            }
        }
    }

    fun hideLoadingDialog() = dismissLoadingDialog()

    /**
     * Does nothing when no dialog is held, and drops the reference so the next show builds a new
     * one.
     */
    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Empty by default; onContentChanged reads it for the header title.
     */
    open fun getHeaderTitle():String{
        return ""
    }

    /**
     * When this returns null, onPause and onDestroy skip the presenter calls.
     */
    open fun getPresenter(): BasePresenter<*>? {
        return null
    }

    /**
     * Back presses go through onNavigateBack so subclasses can intercept them, and the default
     * falls back to SupportActivity's handling.
     */
    override fun onBackPressedSupport() = onNavigateBack()

    open fun onNavigateBack() = super.onBackPressedSupport()

    open fun isFullScreen(): Boolean {
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // The toolbar home item finishes the activity instead of going back.
            item.itemId == android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun activityComponent(): ActivityComponent = activityComponent as ActivityComponent

    /**
     * FLAG_SECURE blocks screenshots and display on non-secure screens.
     */
    fun enableSecureWindow() {
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
    }

    fun disableSecureWindow() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    fun navigateTo(clazz: Class<*>, extras: Bundle?) {
        val intent = Intent(this@BaseActivity, clazz)
        // The target starts a fresh task as its only activity, so back does not return to earlier
        // screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        if (extras != null) {
            intent.putExtras(extras)
        }
        startActivity(intent)
    }

    /**
     * Starts the push SDK with its service, sends received messages to HandlePushIntentService,
     * then calls PushMsgQueue.registerAuthEvent.
     */
    protected fun initPush() {
        PushManager.getInstance().initialize(this, PushService::class.java)
        PushManager.getInstance().registerPushIntentService(
            applicationContext,
            HandlePushIntentService::class.java
        )
        PushMsgQueue.registerAuthEvent()
    }
}
