/*
 * Wraps the application's default SharedPreferences with typed reads and writes, plus grouped
 * removals that reset local, cloud and EOS wallet state. The preferences object is fetched again
 * on every access through its getter. Writes that end in apply return at once, while the Sync
 * variants and putInt use commit and block until the write finishes. Clearing the local default
 * token also updates ApiUtils and posts an event on RxBus so that subscribers can react.
 */
package com.dalsatix.wallet.android.util

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.EventTokenChanged
import com.just.agentweb.LogUtils

object PrefsUtil {
    @JvmField val instance = this

    /**
     * Lets Java callers reach the object through a static getter.
     */
    @JvmStatic fun getInstance() = this

    private val context get() = ChainApp.eosAccount
    private val preferences: SharedPreferences get() = PreferenceManager.getDefaultSharedPreferences(context)

    val signatureHashes: ArrayList<String>
        get() = arrayListOf(
            "ee7dec3e8e21938cb31635899b52619db7b299a00b219fa867ab9833ec480dbc",
            "aca8f6cd950449fa5b37c52229dddd61a99cd35e864fb21bd5f8cc3309e9105e"
        )

    /**
     * Kept only in memory, so the value is lost when the process ends.
     */
    private var tempString : String = ""

    fun getTempString() = tempString

    fun setTempString(value: String) { tempString = value }

    //服务条款地址
    @get:JvmName("termsOfServiceUrl") @set:JvmName("termsOfServiceUrl")
    var termsOfServiceUrl = "https://help.example/hc/en-us/articles/terms-of-service"

    fun getTermsOfServiceUrl() = termsOfServiceUrl

    fun setTermsOfServiceUrl(value: String) { termsOfServiceUrl = value }

    fun getString(name: String, defaultValue: String): String {
        return preferences.getString(name, defaultValue)
    }

    /**
     * Null and empty input are both stored as "".
     */
    fun putString(name: String, s: String?) {
        val editor = preferences.edit()
        editor.putString(name, if (s == null || s.isEmpty()) "" else s)
        editor.apply()
    }



    fun putStringSync(name: String, value: String?): Boolean {
        val editor = preferences.edit()
        editor.putString(name, if (value != null && !value.isEmpty()) value else "")
        return editor.commit()
    }

    fun getInt(name: String, defaultValue: Int): Int {
        return preferences.getInt(name, defaultValue)
    }

    /**
     * Negative values are stored as 0, for example -5 becomes 0, and commit blocks the caller.
     */
    fun putInt(name: String, i: Int) {
        val editor = preferences.edit()
        editor.putInt(name, if (i < 0) 0 else i)
        editor.commit()
    }

    /**
     * Uses the same clamp to 0 as putInt, but is written asynchronously.
     */
    fun putLong(name: String, i: Long) {
        val editor = preferences.edit()
        editor.putLong(name, if (i < 0) 0 else i)
        editor.apply()
    }

    fun getLong(name: String, defaultValue: Long): Long {
        // getLong throws when the key was stored as an Int, and the fallback then reads it as an
        // Int and widens it.
        return try {
            preferences.getLong(name, defaultValue)
        } catch (e:Exception) {
            getInt(name,defaultValue.toInt()).toLong()
        }
    }

    fun getBoolean(name: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(name, defaultValue)
    }

    fun putBoolean(name: String, value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(name, value)
        editor.apply()
    }

    fun remove(name: String) {
        val editor = preferences.edit()
        editor.remove(name)
        editor.apply()
    }





    /**
     * Returns commit's result, so callers learn whether the removal reached storage.
     */
    fun removeSync(name: String): Boolean {
        val editor = preferences.edit()
        editor.remove(name)
        return editor.commit()
    }



    fun clearAll() {
        val editor = preferences.edit()
        editor.clear()
        editor.apply()
    }


    /**
     * Removes the session keys but leaves token_local_default in place.
     */
    fun clearLocalWalletSetting() {
        LogUtils.b("LogUtils", "remote clearLocalWalletSetting")
        remove("uuid")
        remove("need_backup")
        remove("legal_tender")
        remove("token")
        remove("mnemonic_language")
        remove("pre_scene")
    }

    fun clearLocalWallet() {
        clearLocalWalletSetting()
        clearLocalWalletDefault()
    }

    /**
     * Also empties the ApiUtils local token, marks it cleared and posts TOKEN_CHANGED_LOCAL.
     */
    fun clearLocalWalletDefault() {
        LogUtils.b("LogUtils", "remote clearLocalWalletDefault")
        remove("token_local_default")
        ApiUtils.setLocalTokenCleared(true)
        ApiUtils.setLocalToken("")
        RxBus.getInstance().post(EventTokenChanged.TOKEN_CHANGED_LOCAL)
    }

    /**
     * Same as clearLocalWalletDefault, except that the token held by ApiUtils is left unchanged.
     */
    fun clearLocalWalletDefaultToken() {
        LogUtils.b("LogUtils", "remote clearLocalWalletDefault")
        remove("token_local_default")
        ApiUtils.setLocalTokenCleared(true)
        RxBus.getInstance().post(EventTokenChanged.TOKEN_CHANGED_LOCAL)
    }

    fun clearCloudToken() {
        remove("cloud_token")
        remove("pre_scene")
    }



    fun clearEosTokenOrder() {
        removeSync("eos_token_order_id")
        removeSync("eos_token_order_id_and_paystatus")
    }

    fun clearEosTokens(): Boolean {
        remove("auth_delay_exec_password_time")
        remove("eos_token_user_manager")
        // The && short-circuits, so if one commit fails the removals after it are skipped.
        return removeSync("eos_token") &&
        removeSync("eos_token_order") &&
        removeSync("eos_token_order_id_and_paystatus")
    }

    fun getAuthDelayLockScreenTime(): Long {
        // Falls back to 5000 when the key is unset.
        return getLong("auth_delay_exec_lock_screent_time",5000)
    }
}
