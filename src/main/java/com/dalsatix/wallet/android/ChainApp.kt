/*
 * Application class that builds the Dagger graph on demand, starts logging, analytics, image
 * picking and cropping, toasts and other SDKs, then refreshes the stored local EOS account's name.
 * onCreate stores the instance in the companion's app field and creates the analytics tracker;
 * every static accessor and event helper reads these, so they work only after onCreate has set
 * them.
 */
package com.dalsatix.wallet.android

import android.content.Context
import android.graphics.Color
import android.util.Log

import com.bilibili.boxing.BoxingCrop
import com.bilibili.boxing.BoxingMediaLoader
import com.dalsatix.wallet.android.data.db.EosAccountEntity
import com.dalsatix.wallet.android.data.model.AccountInfoBean
import com.dalsatix.wallet.android.features.zxing.BoxingGlideLoader
import com.dalsatix.wallet.android.impl.BoxingUcrop
import com.dalsatix.wallet.android.injection.component.ApplicationComponent
import com.dalsatix.wallet.android.injection.component.DaggerApplicationComponent
import com.dalsatix.wallet.android.injection.module.ApplicationModule
import com.dalsatix.wallet.api.init
import com.dalsatix.wallet.base.BaseApp
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.mob.MobSDK
import com.oraclechain.pocketeos.blockchain.util.GsonEosTypeAdapterFactory
import com.oraclechain.pocketeos.utils.Utils
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import es.dmoral.toasty.Toasty

import net.idik.lib.cipher.so.CipherClient

import timber.log.Timber

class ChainApp : BaseApp() {
    private var component: ApplicationComponent? = null
    /**
     * JvmName keeps this getter from clashing on the JVM with the explicit
     * getApplicationComponent(); both return the same lazily built graph.
     */
    val applicationComponent: ApplicationComponent @JvmName("applicationComponent") get() = getApplicationComponent()

    val mGson: Gson = GsonBuilder()
        .create()
    val eosGson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(GsonEosTypeAdapterFactory())
        .excludeFieldsWithoutExposeAnnotation()
        .create()

    fun getApplicationComponent(): ApplicationComponent {
        // Built on the first call and reused after; the check is not synchronized.
        if (component == null) {
            component = DaggerApplicationComponent.builder()
                .applicationModule(ApplicationModule(this))
                .build()
        }
        return component as ApplicationComponent
    }

    override fun onCreate() {
        // Runs before super.onCreate(), so the api module is set up before BaseApp's own startup.
        init(this, CipherClient.a())
        super.onCreate()
        Utils.init(this)
        Logger.addLogAdapter(AndroidLogAdapter())
        // Calling any companion accessor before this assignment throws
        // UninitializedPropertyAccessException.
        app = this
        analytics = GoogleAnalytics.getInstance(this)
        tracker = analytics.newTracker(R.xml.global_tracker)
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(true)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        Timber.plant(object : Timber.Tree() {
            override fun log(level: Int, tag: String?, message: String, t: Throwable?) {
                if (level != Log.VERBOSE && level != Log.DEBUG) {
                    return
                }
            }
        })
        initToasty()
        BoxingMediaLoader.getInstance().init(BoxingGlideLoader())
        BoxingCrop.getInstance().init(BoxingUcrop())
        AppManager.init()
        MobSDK.init(this)
        // 加载本地eos账户
        loadLocalEosAccount()

    }

    /**
     * 加载本地eos账户
     */
    private fun loadLocalEosAccount() {
        // Reads through ChainApp.getApp(), so it depends on app being assigned in onCreate; the
        // row fetched is the one with wallet uid "local_eos".
        val localEos = ChainApp.getApp().getApplicationComponent()
            .chainDB
            .eosAccountDao()
            .findByWalletUid(
                "local_eos"
            )
        // With no such row nothing changes; otherwise accountInfo {"account_name":"abc"} sets
        // walletName to "abc" and the row is written back.
        if (null != localEos) {
            //解析accountInfo字段，更新钱包名称
            val account: AccountInfoBean = Gson().fromJson(localEos.accountInfo, AccountInfoBean::class.java)
            val account_name = account.account_name
            localEos.walletName = account_name
            ChainApp.getApp().getApplicationComponent()
                .chainDB
                .eosAccountDao()
                .update(localEos)

        }
    }

    /**
     * app, getApp(), getInstance(), instance, eosAccount, getEosAccount() and appContext all
     * return the same object.
     */
    companion object {

        /**
         * JvmName on both accessors avoids a JVM clash with getApp() below.
         */
        @get:JvmName("app") @set:JvmName("app")
        lateinit var app: ChainApp

        private lateinit var analytics: com.google.android.gms.analytics.GoogleAnalytics

        private lateinit var tracker: Tracker

        fun getApp(): ChainApp = app

        fun getTracker(): Tracker = tracker

        @JvmStatic
        fun getInstance(): ChainApp = app

        /**
         * These JvmNames avoid clashes with getInstance() and getEosAccount(), which share the
         * default getter names.
         */
        val instance: ChainApp @JvmName("instance") get() = app

        val eosAccount: ChainApp @JvmName("eosAccountApp") get() = app

        fun getEosAccount(): ChainApp = app

        val appContext: ChainApp get() = app

        /**
         * Throws ClassCastException when the running Application is not a ChainApp.
         */
        fun from(context: Context): ChainApp {
            return context.applicationContext as ChainApp
        }

        fun sendEvent(category: String, label: String, action: String) {
            getTracker().send(
                HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)  // 动作类型事件
                    .setLabel(label)   // 事件label
                    .build()
            )
        }

        fun trackEvent(category: String, label: String, action: String) = sendEvent(category, label, action)

        fun onEvent(category: String, label: String, action: String) = sendEvent(category, label, action)

        fun logEvent(category: String, label: String, action: String) = sendEvent(category, label, action)

        /**
         * sendAssetEvent("Transfer", "Click") sends category Asset_eos, label Transfer, action
         * Click.
         */
        fun sendAssetEvent(label: String, action: String) {
            sendEvent("Asset_eos", label, action)
        }
    }

    /**
     * Starts as an empty entity, never null, and is separate from the companion's eosAccount,
     * which returns the app.
     */
    var eosAccount: EosAccountEntity = EosAccountEntity()


    fun initToasty() {
        Toasty.Config.getInstance()
            .b(Color.RED)
            .c(Color.GRAY)
            .d(Color.GREEN)
            .e(Color.YELLOW)
            .a(Color.BLACK)
            .apply()
    }
}
