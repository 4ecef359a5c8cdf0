package com.dalsatix.wallet.api

import android.app.Application
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.preference.PreferenceManager
import android.text.TextUtils

/**
 * Session of the three wallets (local HD, cloud, EOS) as the api module keeps it: the tokens the
 * server issued, kept in the app's default preferences under the keys the app itself reads.
 */
object ApiUtils {
    @JvmField val a = this
    @JvmField val instance = this
    @JvmStatic fun getInstance() = this

    private val prefs: SharedPreferences get() = PreferenceManager.getDefaultSharedPreferences(appContext)
    private fun read(key: String): String = prefs.getString(key, "") ?: ""
    private fun write(key: String, value: String?) = prefs.edit().putString(key, value ?: "").apply()

    /**
     * The HD session (token, uuid) is held for the process, read from the saved one at the start: the wallet's sign-in
     * sets it, clears the saved local settings, then saves what it holds (WalletManager.saveWallet).
     */
    private val held = HashMap<String, String>()
    private var heldFor: Application? = null
    private fun held(key: String): String {
        if (heldFor !== appContext) { held.clear(); heldFor = appContext }
        return held.getOrPut(key) { read(key) }
    }
    private fun hold(key: String, value: String) { held(key); held[key] = value }

    var token: String
        @JvmName("token") get() = held("token")
        @JvmName("token") set(value) = hold("token", value)
    var uuid: String
        get() = held("uuid")
        set(value) = hold("uuid", value)
    var userId: String
        get() = read("user_id")
        set(value) = write("user_id", value)
    var cloudToken: String
        get() = read("cloud_token")
        set(value) = write("cloud_token", value)

    @JvmStatic fun getToken(): String = token
    @JvmStatic fun setToken(value: String) { token = value }
    @JvmStatic fun setLocalToken(value: String) { token = value }
    @JvmStatic fun hasToken() = token.isNotEmpty()
    @JvmStatic fun isLogin() = hasToken()
    @JvmStatic fun isLoggedIn() = hasToken() || isCloudLogin()
    @JvmStatic fun localUid(): String = userId
    @JvmStatic fun localEndpoint(): String? = token.ifEmpty { null }

    @JvmStatic fun setLocalTokenCleared(cleared: Boolean) = prefs.edit().putBoolean("token_local_cleared", cleared).apply()
    @JvmStatic fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    @JvmStatic fun tokenLocalDefault() = prefs.getBoolean("token_local_default", true)
    @JvmStatic fun setLocalWalletDefault(value: Boolean) = putBoolean("token_local_default", value)

    val isCloudLogin: Boolean @JvmName("cloudLogin") get() = cloudToken.isNotEmpty()
    @JvmStatic fun isCloudLogin() = isCloudLogin
    @JvmStatic fun cloudUid(): String = cloudToken
    @JvmStatic fun cloudEndpoint(): String? = cloudToken.ifEmpty { null }

    @JvmStatic fun getEosToken(): String = read("eos_token")
    @JvmStatic fun setEosToken(value: String?) = write("eos_token", value)
    @JvmStatic fun saveEOSToken(value: String?) = setEosToken(value)
    @JvmStatic fun clearData(eosToken: String) { if (eosToken == getEosToken()) setEosToken("") }
    @JvmStatic fun eosUid(): String = getEosToken()
    @JvmStatic fun eosEndpoint(): String? = getEosToken().ifEmpty { null }
    val walletUid: String @JvmName("walletUid") get() = getEosToken()
    @JvmStatic fun getWalletUid(): String = walletUid
    @JvmStatic fun getCurrentWalletId(): String = walletUid
    @JvmStatic fun currentAccountKey(): String = walletUid
    /** The account name in the EOS account info kept (as JSON) under "eos_token_user_manager". */
    @JvmStatic fun getEosAccountName(): String =
        read("eos_token_user_manager").let { if (it.isEmpty()) "" else org.json.JSONObject(it).optString("eosAccount") }

    @JvmStatic fun hasLocalWallet() = hasToken()
    @JvmStatic fun hasCloudWallet() = isCloudLogin()
    @JvmStatic fun hasEosWallet() = getEosToken().isNotEmpty()
    val hasWallet: Boolean get() = hasLocalWallet() || hasCloudWallet() || hasEosWallet()
    @JvmStatic fun hasWallet() = hasWallet
    @JvmStatic fun isAvailable() = hasWallet
    @JvmStatic fun shouldLoadWallets() = hasWallet

    /** Wallet modules the build offers; a module is on unless the company's metadata turns it off. */
    private fun module(name: String) = getAppInfo()?.metaData?.getBoolean(name, true) ?: true
    /** A wallet of the kind is set up here (its callers: "wallet not logged in", "EOS wallet imported"). */
    val isHdEnabled: Boolean get() = hasLocalWallet()
    val isCloudEnabled: Boolean @JvmName("cloudEnabled") get() = hasCloudWallet()
    val isEosEnabled: Boolean @JvmName("eosEnabled") get() = hasEosWallet()
    @JvmStatic fun isLocalEnabled() = isHdEnabled
    @JvmStatic fun isHdWalletEnabled() = module("MODULE_HD")
    @JvmStatic fun isHdWalletOpen() = isHdEnabled
    @JvmStatic fun isCloudEnabled() = isCloudEnabled
    @JvmStatic fun isCloudWalletEnabled() = module("MODULE_CLOUD")
    @JvmStatic fun isEosEnabled() = isEosEnabled
    @JvmStatic fun isEosWalletEnabled() = module("MODULE_EOS")
    @JvmStatic fun isEosWalletOpen() = isEosEnabled
    val isEnableApi: Boolean get() = module("MODULE_API")
    @JvmStatic fun isShowTotal() = module("MODULE_TOTAL")
    @JvmStatic fun isPriceReady() = isShowTotal()
    fun m() = isShowTotal()

    @JvmStatic fun setCompanyId(companyId: String) = write("COMPANY_ID", companyId)

    @JvmStatic fun getAppInfo(): ApplicationInfo? = getApplicationInfo()
    @JvmStatic fun getApplicationInfo(): ApplicationInfo? = try {
        appContext.packageManager.getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    @JvmStatic fun joinUrl(host: String, path: String): String =
        if (host.endsWith("/") || path.startsWith("/")) host + path else "$host/$path"

    /** The url with the params appended as its query string. */
    fun a(url: String, params: Map<String, List<String>>): String {
        val query = params.flatMap { (k, vs) -> vs.map { k + "=" + java.net.URLEncoder.encode(it, "UTF-8") } }
        if (query.isEmpty()) return url
        return url + (if (url.contains("?")) "&" else "?") + TextUtils.join("&", query)
    }
}
