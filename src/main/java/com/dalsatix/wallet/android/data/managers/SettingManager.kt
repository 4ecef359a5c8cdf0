/*
 * Keeps the app's settings: red-dot counters, preference flags, the chosen legal tender and a PIN
 * held in CipherStorage. Red dots live in an in-memory list. The init block fills it from the JSON
 * stored under "red_dot", and updateDot writes the whole list back after each change. Legal tender
 * is read from preferences once at construction; only updateCurrency both persists and broadcasts
 * a change. hmacSha256 turns a message into lowercase hex and by default uses the hmacKey field as
 * its secret.
 */
package com.dalsatix.wallet.android.data.managers

import android.content.Context
import android.text.TextUtils
import com.dalsatix.wallet.android.data.model.Dot
import com.dalsatix.wallet.android.data.model.Dots
import com.dalsatix.wallet.android.net.ConvertByJackson
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.CurrencyUnit
import com.dalsatix.wallet.base.event.EventRedDot
import com.calritor.chainkit.keystore.CipherStorage
import com.calritor.chainkit.keystore.CipherStorageFactory
import io.reactivex.Observable
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import timber.log.Timber

class SettingManager(context: Context) {
    private val pin_key: String = "hicoin_pin"

    private val dots = ArrayList<Dot>()

    fun getDots() = dots

    //搜索是否有包含key1或key2或key3的红点
    fun hasDot(key1: String = "none", key2: String = "none", key3: String = "none"): Boolean {
        return dots.any {
            (key1 != "none" && key2 == "none" && key3 == "none" && it.key1 == key1 && it.num > 0) ||
                (key1 == "none" && key2 != "none" && key3 == "none" && it.key2 == key2 && it.num > 0) ||
                (key1 == "none" && key2 == "none" && key3 != "none" && it.key3 == key3 && it.num > 0) ||
                (key1 != "none" && key2 != "none" && key3 == "none" && it.key1 == key1 && it.key2 == key2 && it.num > 0) ||
                (key1 == "none" && key2 != "none" && key3 != "none" && it.key2 == key2 && it.key3 == key3 && it.num > 0) ||
                (key1 != "none" && key2 == "none" && key3 != "none" && it.key1 == key1 && it.key3 == key3 && it.num > 0)||
                    (key1 != "none" && key2 != "none" && key3 != "none" && it.key1 == key1 && it.key2 == key2 && it.key3 == key3 && it.num > 0)
        }
    }

    fun updateDot(key1: String = "", key2: String = "", key3: String = "", num: Int = 0) {
        // Matches on all three keys exactly, so each key triple has at most one entry. The
        // defaults here are "", not hasDot's "none".
        val dot = dots.firstOrNull { it.key1 == key1 && it.key2 == key2 && it.key3 == key3 }
        if (dot == null) {
            dots.add(Dot(key1, key2, key3, num))
        } else {
            dot.num = num
        }
        RxBus.getInstance().post(EventRedDot())

        // The full list is serialized on every call. A failed write is only logged and leaves the
        // in-memory list as updated.
        Observable.fromCallable {
            PrefsUtil.putString("red_dot", ConvertByJackson.toJson(Dots(dots)))
        }.compose(RxUtil.schedulersTransformer()).subscribe({},
            { Timber.d("cant write red dots to SP: $it") })
    }

    //获取中文或英文
    fun getMnemonicLanguage(): String {
        // Defaults to "en" when nothing is stored.
        val content = Locale.ENGLISH.language
        return PrefsUtil.getString("mnemonic_language", content)
    }
    //设置英文或中文
    fun setMnemonicLanguage(language: String){
        PrefsUtil.putString("mnemonic_language",language)
    }
    //资产隐藏状态
    fun isAssetHidden(): Boolean {
        return PrefsUtil.getBoolean("asset_hiden", false)
    }

    fun setAssetHidden(hidden: Boolean) {
        PrefsUtil.putBoolean("asset_hiden", hidden)
    }

    //备份状态
    fun isNeedBackup(): Boolean {
        return PrefsUtil.getBoolean("need_backup", true)
    }

    fun setNeedBackup(value: Boolean) {
        PrefsUtil.putBoolean("need_backup", value)
    }


    //法币类型
    private var legalTender:String = PrefsUtil.getString("legal_tender", CurrencyUnit.USD.name)

    /**
     * Changes only the cached value; nothing is persisted or posted.
     */
    fun setLegalTender( b:String){
        this.legalTender= b
    }

    fun getLegalTender():String {
        return legalTender
    }
    /**
     * The CurrencyUnit itself is posted on RxBus so listeners receive the new unit.
     */
    fun updateCurrency(tender:CurrencyUnit){
        this.legalTender = tender.name
        PrefsUtil.putString("legal_tender",tender.name)
        RxBus.getInstance().post(tender)
    }

    val currencySymbol: String @JvmName("currencySymbol") get() = getCurrencySymbol()

    fun getCurrencySymbol():String{
        val symbolTender:String
        // Any value other than CNY, including an unrecognized name, gives "$".
        if(legalTender== CurrencyUnit.CNY.name){
            symbolTender ="¥"
        }else{
            symbolTender ="$"
        }
        return symbolTender
    }

    fun isCny():Boolean{
        return legalTender== CurrencyUnit.CNY.name
    }

    val currencyCode:String get() {
        val code:String

        if(legalTender== CurrencyUnit.CNY.name){
            code = "CNY"
        }else{
            code = "USD"
        }
        return code
    }

    init {
        Observable.fromCallable {
            val json = PrefsUtil.getString("red_dot", "")
            // A missing or empty entry yields an empty Dots, so the list starts empty.
            if (!TextUtils.isEmpty(json)) {
                ConvertByJackson.fromJson(json, Dots::class.java)
            } else {
                Dots()
            }
        }.compose(RxUtil.schedulersTransformer()).subscribe({
            // Clearing first makes the stored entries replace the list contents rather than add to
            // them.
            dots.clear()
            dots.addAll((it as Dots).dots)
        }, { Timber.d("cant read red dots from SP: $it") })
    }

    private val hmacKey = "YOUR_HMAC_SECRET"

    private var cipherStorage: CipherStorage = CipherStorageFactory.newInstance(context)

    fun hasPin(): Boolean {
        return cipherStorage.exists(pin_key)
    }

    fun savePin(pinHMACed: String) {
        cipherStorage.save(pin_key, pinHMACed)
    }

    /**
     * Returns whatever savePin stored under pin_key.
     */
    val pin: String? get() {
        return cipherStorage.load(pin_key)
    }

    private fun toHex(bytes: ByteArray?): String {
        val builder = StringBuilder()
        var index = 0
        while (bytes != null && index < bytes.size) {
            // Masking with 0xFF maps negative bytes to 0..255; for example, byte -1 becomes "ff"
            // and byte 10 becomes "a", padded to "0a".
            val string = Integer.toHexString(bytes[index].toInt() and 0xFF)
            if (string.length == 1) {
                builder.append('0')
            }
            builder.append(string)
            index++
        }
        return builder.toString().lowercase(Locale.getDefault())
    }

    /**
     * Both strings are encoded as UTF-8. A 32-byte MAC gives 64 hex characters. Any exception is
     * printed and the method returns "".
     */
    fun hmacSha256(message: String, secret: String = this.hmacKey): String {
        try {
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(secret.toByteArray(), "HmacSHA256"))
            val result = toHex(mac.doFinal(message.toByteArray()))
            return result
        } catch (ex: Exception) {
            println("Error HmacSHA256 ===========" + ex.message)
        }

        return ""
    }
}
