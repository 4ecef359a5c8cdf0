/*
 * Manages the app language. The chosen SupportLanguage id is kept through SPUtil under
 * "locale_language", and getLanguage falls back to the system locale when nothing is saved.
 * applyLanguage pushes a changed locale into the application resources and can relaunch the main
 * screen. wrapContext builds a locale-bound Context on API 24+ for attachBaseContext. localeTag
 * holds the last locale passed to setLocale and stays empty until setLocale runs.
 */
package com.dalsatix.wallet.base.utils

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.LocaleList
import android.webkit.WebView
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Locale
import com.dalsatix.wallet.android.util.Zlog

/**
 * I18NUtil
 *
 * 国际化工具类,需要在主module下调用到该类,只需要调用 setLocale 方法,并重启app(最好通过alias关闭应用)即可做到运行时切换语言
 */
object I18NUtil {

    private var localeTag = "";

    fun getLocaleTag(): String {
        return localeTag;
    }
    /**
     * 应用语言设置
     * 需要在 Activity#attachBaseContext 和 Application#attachBaseContext 中使用该方法
     */
    fun applyLanguage(context: Context, newLanguage: SupportLanguage, restart: Boolean = false) {

        // When the context already shows the target locale, nothing is updated, saved or
        // restarted, so repeated calls have no effect.
        if (!isSameLanguage(context, newLanguage)) {
            setLocale(context, locale = newLanguage.locale)
            // Saved only after the resources are updated; from then on getLanguage returns this
            // choice instead of following the system.
            saveLanguage(newLanguage)
            if (restart) {
                restartApp(context)
            }
        }
    }

    /**
     * 应用已保存的语言设置
     */
    fun applyCurrentLanguage(context: Context) {
        // Re-applies the saved choice, or the system-derived language when none is stored.
        applyLanguage(context, getLanguage())
    }

    /**
     * 使BaseContext通过wrapper方式代理getContext方法
     * 在application和activity的attachBaseContex方法中调用
     */
    fun wrapContext(context: Context): Context {

        // Below API 24 the context is returned unchanged, and the locale comes only from
        // setLocale's updateConfiguration.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            createLocalizedContext(context)
        } else context
    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun createLocalizedContext(context: Context): Context {

        val resources = context.resources
        val locale = getLanguage().locale
        val config = resources.configuration
        config.setLocale(locale)

        // The locale list holds just this one locale, so resource lookup does not fall back to the
        // user's other preferred languages.
        config.setLocales(LocaleList(locale))

        // Only the returned context carries the new configuration, so callers must use it in place
        // of the one passed in.
        return context.createConfigurationContext(config)
    }

    /**
     * 切换语言,注意这里尽可能传递Application的Context
     */
    fun setLocale(context: Context, locale: Locale) {
        // 在修改语言配置前创建一次WebView
        WebView(context).destroy()
        //获取appContext
        val resources = context.applicationContext.resources
        // configuration.locale is set on both branches. On API 24+ the locale list, which
        // getContextLocale reads there, is replaced as well.
        val configuration = resources.configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.locale = locale
            configuration.setLocales(LocaleList(locale))

        } else {
            configuration.locale = locale
        }
        resources.updateConfiguration(configuration, resources.displayMetrics)
       // Recorded after the update; for example, Locale.SIMPLIFIED_CHINESE gives "zh_CN".
       localeTag = locale.toString();
        Zlog.d("I18NUtil", "setLocale: " + locale.toString())
    }

    /**
     * 判断当前语言和目标语言是否相同
     */
    fun isSameLanguage(context: Context, language: SupportLanguage): Boolean {

        // Uses full Locale equality, so language, country and variant must all match; zh_CN does
        // not equal zh_TW.
        return getContextLocale(context) == language.locale
    }

    /**
     * 获得保存的语言设置,默认为跟随系统
     */
    fun getLanguage(): SupportLanguage {
        val lang = getSavedLanguage()
        // When no saved id maps to a language, the system's first locale is converted through
        // SupportLanguage.fromLocale.
        return lang ?: SupportLanguage.fromLocale(getSystemLocale())
    }

    /**
     * 获得系统的语言首选项
     */
    fun getSystemLocale(): Locale {

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Takes the first entry of the user's preferred locale list.
            LocaleList.getDefault()[0]
        } else {
            Locale.getDefault()
        }
    }

    /**
     * 获得当前上下文的本地资源
     */
    fun getContextLocale(context: Context): Locale {

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            context.resources.configuration.locale
        }
    }

    /**
     * 保存语言设置到 SharedPreference 中
     */
    fun saveLanguage(language: SupportLanguage) {
        // Stores the numeric id rather than the locale, and getSavedLanguage turns it back through
        // SupportLanguage.fromId.
        SPUtil.put("locale_language", language.id)
    }

    /**
     * 获得保存的语言设置
     */
    fun getSavedLanguage(): SupportLanguage? {
        // The default of -1 is returned when the key is absent; what fromId makes of it is up to
        // SupportLanguage.
        val id = SPUtil.getInt("locale_language", -1)
        return SupportLanguage.fromId(id)
    }


    /**
     * 重启应用到主页,慎用
     */
    fun restartApp(context: Context) {

        // CLEAR_TASK finishes every existing activity before "/app/main" starts. NEW_TASK is
        // needed because navigation() is given no Activity to launch from.
        ARouter.getInstance()
            .build("/app/main")  // 跳转到主页
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK  or Intent.FLAG_ACTIVITY_NEW_TASK)// 如果要关闭当前页面可以请添加这行代码
            .navigation()

    }
}
