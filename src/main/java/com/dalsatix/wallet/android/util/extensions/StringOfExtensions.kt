package com.dalsatix.wallet.android.util.extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Editable
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AccountInfoBean
import com.dalsatix.wallet.android.data.model.RouteModel
import com.dalsatix.wallet.android.data.model.RouteOpenNode
import com.dalsatix.wallet.android.data.model.RouteType
import com.dalsatix.wallet.android.features.dapp.TransactionNetwork
import com.dalsatix.wallet.android.features.eos.getEosAccountName
import com.dalsatix.wallet.android.net.Urls
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.DateUtil
import com.dalsatix.wallet.android.util.StringUtil
import com.dalsatix.wallet.api.ApiUtils
import com.google.gson.Gson
import com.oraclechain.pocketeos.blockchain.api.EosChainInfo
import com.oraclechain.pocketeos.blockchain.chain.SignedTransaction
import com.oraclechain.pocketeos.blockchain.cypto.digest.Sha256
import com.oraclechain.pocketeos.blockchain.cypto.ec.EcDsa
import com.oraclechain.pocketeos.blockchain.cypto.ec.EosPrivateKey
import com.oraclechain.pocketeos.blockchain.types.TypeChainId
import com.oraclechain.pocketeos.utils.EncryptUtil
import java.math.BigDecimal
import java.math.RoundingMode

//每4个字符分为一组，组后追加制表符，若干组后换行
inline  fun String.formatGroupedEditable(): Editable {
    // StringBuffer collects the text, which is then wrapped as a new Editable so it can be placed
    // straight into a text field.
    val sb = StringBuffer()
    var count = 0
    var max = length - 1
    for (i in 0..max) {
        // A group closes at every fourth character (indexes 3, 7, 11 and so on); characters after
        // the last full group are appended with no tabs.
        if (i != 0 && (i + 1) % 4 == 0) {
            sb.append(this[i].toString() + "\t\t")
            // count holds the number of groups closed since the last break, so the newline lands
            // after the 6th group and then after every further 5th. For 24 characters, count runs
            // 1 to 5 over groups 1 to 5, equals 5 at group 6 (which gets the newline), and
            // restarts at 1.
            if (count == 5) {
                count = 0
                sb.append("\n")
            }
            count++
        } else {
            sb.append(this[i])
        }
    }
    return Editable.Factory.getInstance().newEditable(sb.toString())
}

/**
 * 文本复制
 */
internal inline fun String.copyToClipboard() {
    // Uses the application context, so no Activity is needed; the clip gets a null label and
    // replaces the current primary clip.
    val clipboard = ChainApp.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(null, this)
    clipboard.primaryClip = clip
}

/**
 * 设置交易的limit并返回该交易
 */
internal inline fun Long.withLimit(transaction: TransactionNetwork) = transaction.apply { setLimit(this@withLimit) }

//用户的所有者私钥对交易进行签名
internal inline fun Any.signTransactionWithOwnerKey(): String {
    // Lookup by the current wallet uid first, then by the EOS account name; checkPassword and
    // decryptPrivateKey repeat the same two steps.
    var accountEntity =
        ChainApp.app.applicationComponent.database.dao.findByWalletUid(ApiUtils.instance.walletUid)
    if (accountEntity == null) {
        accountEntity =
            ChainApp.app.applicationComponent.database.dao.findByWalletName(getEosAccountName(true))
    }
    if (accountEntity != null) {
        val accountInfo = accountEntity.accountInfo
        // accountInfo is JSON; Gson maps it into AccountInfoBean, whose account_owner_private_key
        // holds the encrypted owner key.
        val accountInfoBean = Gson().fromJson(
            accountInfo,
            AccountInfoBean::class.java
        )
        // Decrypts with the walletShapwd stored on the entity, so no user-entered password is
        // involved here.
        val rawKey = EncryptUtil.decrypt(
            accountInfoBean.account_owner_private_key,
            accountEntity.walletShapwd
        )
        val ownerKey = EosPrivateKey(rawKey)
        // Round-trips the receiver through Gson, so any object with the same JSON shape becomes a
        // SignedTransaction; if deserialization yields null, signing is skipped and Gson
        // serializes null as the text null.
        val json = ChainApp.app.mGson.toJson(this)
        val signedTransaction = ChainApp.app.mGson.fromJson(
            json,
            SignedTransaction::class.java
        )
        // The chain id comes from Urls.debugChainIdApiHost, not from live chain info as in
        // signTransactionForSignature.
        signedTransaction?.sign(ownerKey, TypeChainId(Urls.debugChainIdApiHost))
        return ChainApp.app.mGson.toJson(signedTransaction)
    }
    // Empty string when neither lookup finds an account.
    return ""
}

//用密码解密所有者私钥以校验密码，解密失败时抛出异常
internal inline fun String.checkPassword():Boolean{
    var accountEntity =
        ChainApp.app.applicationComponent.database.dao.findByWalletUid(ApiUtils.instance.walletUid)
    if (accountEntity == null) {
        accountEntity =
            ChainApp.app.applicationComponent.database.dao.findByWalletName(getEosAccountName(true))
    }
    if (accountEntity != null) {
        val accountInfo = accountEntity.accountInfo
        val accountInfoBean = Gson().fromJson(
            accountInfo,
            AccountInfoBean::class.java
        )

        // The receiver is the user-entered password and is used directly as the decryption key; it
        // is not compared with walletShapwd.
        val rawKey = EncryptUtil.decrypt(
            accountInfoBean.account_owner_private_key,
            this
        )
        // An empty decryption result counts as a wrong password and is thrown, not returned as
        // false, so callers must catch; false only means no account was found.
        if (rawKey.isEmpty()){
            throw Exception("Password error")
        }
        return true
    }
    return false
}

//对消息进行签名
fun String.signMessage(codeType:String,privateKey:String):String{
     // Only codeType "signMessage" signs; any other value yields an empty string. The inner return
     // exits the function directly with the signature.
     return if (codeType == "signMessage"){
         // toByteArray encodes as UTF-8; the bytes are SHA-256 hashed and the digest is signed
         // with the private key parsed by EosPrivateKey.
         val data= toByteArray()
         return EcDsa.sign(Sha256.from(data), EosPrivateKey(privateKey)).toString()
     }else{
         ""
     }
}

//对交易签名并返回第一个签名
fun String.signTransactionForSignature(signedTransaction: SignedTransaction, eosChainInfo: EosChainInfo, privateKey:String):String{
    // Signs the passed transaction in place, so the caller's object also carries the new signature
    // afterwards.
    signedTransaction.sign(EosPrivateKey(privateKey), TypeChainId(eosChainInfo.chain_id))

    // Reads index 0 of signatures and casts it to String; an empty list would throw
    // IndexOutOfBoundsException.
    val signature: String = signedTransaction.signatures.get(0) as String
    return signature
}

//用密码解密出所有者私钥，解密失败时抛出异常
internal inline fun String.decryptPrivateKey():String{
    var accountEntity =
        ChainApp.app.applicationComponent.database.dao.findByWalletUid(ApiUtils.instance.walletUid)
    if (accountEntity == null) {
        accountEntity =
            ChainApp.app.applicationComponent.database.dao.findByWalletName(getEosAccountName(true))
    }
    if (accountEntity != null) {
        val accountInfo = accountEntity.accountInfo
        val accountInfoBean = Gson().fromJson(
            accountInfo,
            AccountInfoBean::class.java
        )
        // Same check as checkPassword, but it returns the decrypted key: a wrong password throws,
        // and an empty string only means no account exists.
        val rawKey = EncryptUtil.decrypt(
            accountInfoBean.account_owner_private_key,
            this
        )

        if (rawKey.isEmpty()){
            throw Exception("Password error")
        }
        return rawKey
    }
    return ""
}

/**
 * 为空则展示 “-”
 */
 inline fun String.dashIfEmpty() = if (isEmpty()) "-" else this

/**
 * 格式化金额
 */
inline fun String.formatAmount() = BigDecimal(this).setScale(4, BigDecimal.ROUND_UP).divide(BigDecimal(10000),
    RoundingMode.HALF_EVEN).toPlainString() + " "


/**
 * 将时间格式化为：yyyy.MM.dd HH:mm:ss
 */
inline fun String.formatDateTime(): String {
    // Empty input stays empty.
    return if (this.isEmpty()) {
        ""
    } else {
        try {
            // Input must match yyyy-MM-dd'T'HH:mm:ss; if parsing fails, the stack trace is printed
            // and the original text is returned unchanged.
            DateUtil.StringToString(this, "yyyy-MM-dd'T'HH:mm:ss", "yyyy.MM.dd HH:mm:ss")
        } catch (e: Exception) {
            e.printStackTrace()
            this
        }

    }
}

/**
 * 格式化json字符串
 */
inline fun String.formatJson(): String = StringUtil.formatJson(this)


/**
 * Maps a wallet type (hd, cloud, eos) to its ApiUtils enabled flag; any other string, including
 * empty, gives false. hasMultipleEnabledWallets uses it to filter map entries.
 */
inline fun String.isWalletTypeEnabled(): Boolean{
    return when (this) {
        "hd" -> ApiUtils.instance.isHdEnabled
        "cloud" -> ApiUtils.instance.isCloudEnabled
        "eos" -> ApiUtils.instance.isEosEnabled
        else -> false
    }
}

//解析路由链接，得到要打开的页面或要提示的信息
fun String.parseWalletRoute(): RouteModel {
    var routeModel = RouteModel()
    // Exactly one "://" is required: finalScheme must have two parts, or the defaults are
    // returned. Only the text after the scheme is inspected; the scheme name itself is never
    // checked.
    val finalScheme: List<String> = split("://")
    var typeLocal:RouteType? = null
    var toastLocal :String? = null
    val map = HashMap<String,Boolean>()
    var openNode = RouteOpenNode.RouteNor

    // These defaults make any unrecognised link end as a RouteToast carrying the route error tip
    // with RouteNor; branches overwrite type, node and toast only when they match.
    typeLocal = RouteType.RouteToast
    toastLocal= CtxUtil.instance.getString2(R.string.wallet_route_error_tips)

    // map records every type's enabled flag and is attached on the login early return and on the
    // final return.
    map["hd"] = ApiUtils.instance.isHdEnabled
    map["cloud"] = ApiUtils.instance.isCloudEnabled
    map["eos"] = ApiUtils.instance.isEosEnabled
    var walletTypeLocal : String? = null

    if (finalScheme.isNotEmpty() && finalScheme.size == 2) {
        // Splitting on "?" gives the path and one query, and only one key=value pair is read. For
        // example, wallet/send?walletType=eos gives ["wallet/send","walletType=eos"], and the
        // second part splits into ["walletType","eos"].
        val pathParts = finalScheme[1].split("?")
        // 是否需要判断路由是需要钱包登录的
        var isWalletNeedLogin = false
        if(pathParts[0] == "wallet/send"|| pathParts[0] == "wallet/receive"||pathParts[0] == "wallet/list"){
            isWalletNeedLogin = true
        }
        var isCreateOrImport = false
        if(pathParts[0] == "wallet/import"|| pathParts[0] == "wallet/create"){
            isCreateOrImport = true
        }
        // The early checks below run only for send, receive, list, import and create, when exactly
        // one "?" is present and the key is walletType.
        var needJudgeWalletSecurity = isWalletNeedLogin || isCreateOrImport

        if (pathParts.isNotEmpty()&&pathParts.size == 2 && needJudgeWalletSecurity){
            val arr2= pathParts[1].split("=")
            if(arr2[0] == "walletType"){
                walletTypeLocal = arr2.getOrNull(1) ?: ""
                // A known type that is not enabled sends the user to login before any path branch.
                // For example, wallet/send?walletType=eos with eos disabled returns RouteOpen with
                // RouteLogin at once.
                if(walletTypeLocal.isKnownWalletType() && !walletTypeLocal.isWalletTypeLoggedIn() && needJudgeWalletSecurity){
                    //该类型钱包未登录，跳登录页
                    openNode = RouteOpenNode.RouteLogin
                    typeLocal = RouteType.RouteOpen
                    routeModel.type = typeLocal
                    routeModel.toast = toastLocal
                    routeModel.wallet = walletTypeLocal
                    routeModel.map = map
                    routeModel.openNode = openNode
                    return routeModel
                }
                else if(walletTypeLocal.isKnownWalletType() && walletTypeLocal.isWalletTypeLoggedIn() && isCreateOrImport){
                    openNode = RouteOpenNode.RouteNor
                    typeLocal = RouteType.RouteToast
                    routeModel.wallet = walletTypeLocal
                    routeModel.type = typeLocal
                    routeModel.toast = routeModel.walletIsLoginMessage
                    routeModel.openNode = openNode
                    return routeModel
                }
            }


        }


        if (pathParts[0] == "wallet/create") {
            if (pathParts.isNotEmpty()&&pathParts.size == 2){
                val arr2= pathParts[1].split("=")
                if(arr2[0] == "walletType"){
                    walletTypeLocal = arr2.getOrNull(1) ?: ""
                    if(walletTypeLocal.isKnownWalletType()){
                        //eos钱包单独判断，其余类型直接打开创建页
                        when (walletTypeLocal) {
                            "eos" -> {
                                routeModel.wallet = walletTypeLocal
                                    //已登录eos钱包则提示，否则打开创建eos钱包页
                                    if(walletTypeLocal.isWalletTypeLoggedIn()){
                                        openNode = RouteOpenNode.RouteNor
                                        typeLocal = RouteType.RouteToast
                                        toastLocal = CtxUtil.instance.getString2(R.string.wallet_route_eos_tips)
                                    }else{
                                        openNode = RouteOpenNode.RouteCreateEos
                                        typeLocal = RouteType.RouteOpen
                                    }
                            }

                            else -> {
                                openNode = RouteOpenNode.RouteCreate
                                routeModel.wallet = walletTypeLocal
                                typeLocal = RouteType.RouteOpen
                            }
                        }
                    }
                }
            }else{
                // Without a query, create opens RouteCreate. A query whose key is not walletType,
                // or whose type is unknown, leaves the error toast, and two or more "?" match
                // neither size check.
                if (pathParts.isNotEmpty()&&pathParts.size == 1) {
                    openNode = RouteOpenNode.RouteCreate
                    typeLocal = RouteType.RouteOpen
                }

            }
        }else if (pathParts[0] == "wallet/import") {
            // Import opens whatever the query holds; a type that is already enabled was handled by
            // the early checks.
            openNode = RouteOpenNode.RouteImport
            typeLocal = RouteType.RouteOpen
        }else if (pathParts[0] == "wallet/send") {
            // hasWallet decides between the target page and the create-or-import prompt; receive
            // and the address book follow the same rule.
            if (ApiUtils.instance.hasWallet) {
                openNode = RouteOpenNode.RouteSend
                typeLocal = RouteType.RouteOpen
            } else {
                //弹出创建或导入弹窗
                openNode = RouteOpenNode.RouteCreateOrImport
                typeLocal = RouteType.RouteOpen
            }
        }
        else if (pathParts[0] == "wallet/receive") {
            if (ApiUtils.instance.hasWallet) {
                openNode = RouteOpenNode.RouteReceive
                typeLocal = RouteType.RouteOpen
            } else {
                //弹出创建或导入弹窗
                openNode = RouteOpenNode.RouteCreateOrImport
                typeLocal = RouteType.RouteOpen
            }
        }
        else if (pathParts[0] == "wallet/qr") {
            openNode = RouteOpenNode.RouteQr
            typeLocal = RouteType.RouteOpen
        }
        else if (pathParts[0] == "wallet/otc") {
            // wallet is set to cloud for both outcomes; eosResource does the same with eos.
            routeModel.wallet = "cloud"
            if (ApiUtils.instance.isCloudEnabled){
                openNode = RouteOpenNode.RouteOtc
                typeLocal = RouteType.RouteOpen
            }else{
                typeLocal = RouteType.RouteOpen
                openNode = RouteOpenNode.RouteCreateOrImport
            }

        }
        else if (pathParts[0] == "wallet/eosResource") {
            if (ApiUtils.instance.isEosEnabled){
                openNode = RouteOpenNode.RouteEosResource
                routeModel.wallet = "eos"
                typeLocal = RouteType.RouteOpen
            }else{
                typeLocal = RouteType.RouteOpen
                routeModel.wallet = "eos"
                openNode = RouteOpenNode.RouteCreateOrImport
            }

        }
        else if (pathParts[0] == "wallet/list") {
            // Unlike the early checks, the value after "=" is taken whatever the key. A missing
            // query gives an empty type, which is unknown and keeps the error toast; a known type
            // opens RouteAsset if enabled, otherwise RouteLogin.
            val arr2= pathParts.getOrNull(1)?.split("=")
            walletTypeLocal = arr2?.getOrNull(1) ?: ""
            if(walletTypeLocal.isKnownWalletType()){
                routeModel.wallet = walletTypeLocal
                when (walletTypeLocal) {
                    "eos" -> {
                        //是否导入了eos的钱包
                        if (ApiUtils.instance.isEosEnabled) {
                            openNode = RouteOpenNode.RouteAsset
                            typeLocal = RouteType.RouteOpen
                        } else {
                            openNode = RouteOpenNode.RouteLogin
                            typeLocal = RouteType.RouteOpen
                        }
                    }
                    "cloud" -> {
                        //是否导入了cloud的钱包
                        if (ApiUtils.instance.isCloudEnabled) {
                            openNode = RouteOpenNode.RouteAsset
                            typeLocal = RouteType.RouteOpen
                        } else {
                            openNode = RouteOpenNode.RouteLogin
                            typeLocal = RouteType.RouteOpen
                        }
                    }
                    "hd" -> {
                        //是否导入了hd的钱包
                        if (ApiUtils.instance.isHdEnabled) {
                            openNode = RouteOpenNode.RouteAsset
                            typeLocal = RouteType.RouteOpen
                        } else {
                            openNode = RouteOpenNode.RouteLogin
                            typeLocal = RouteType.RouteOpen
                        }
                    }
                }
            }
        }
        else if (pathParts[0] == "me/share_friend") {
            openNode = RouteOpenNode.RouteShareFriend
            typeLocal = RouteType.RouteOpen
        }
        else if (pathParts[0] == "me/message") {
            openNode = RouteOpenNode.RouteMessage
            typeLocal = RouteType.RouteOpen
        }
        else if (pathParts[0] == "me/address_book") {
            if(ApiUtils.instance.hasWallet){
                openNode = RouteOpenNode.RouteAddressBook
                typeLocal = RouteType.RouteOpen
            }else{
                //创建或者导入钱包
                openNode = RouteOpenNode.RouteCreateOrImport
                typeLocal = RouteType.RouteOpen
            }
        }
        else if (pathParts[0] == "me/security_setting") {
            openNode = RouteOpenNode.RouteSafetySetting
            typeLocal = RouteType.RouteOpen
        }
    }

    // toast keeps the route error tip for RouteOpen results too, unless the eos branch replaced
    // it.
    routeModel.type = typeLocal
    routeModel.toast = toastLocal
    routeModel.map = map
    routeModel.openNode = openNode
    return routeModel
}
/**
 * Only the exact lowercase strings hd, cloud and eos count; parseWalletRoute uses this to gate
 * walletType values before reading their flags.
 */
inline fun String.isKnownWalletType():Boolean{
    return this in arrayOf("hd", "cloud", "eos")
}

/**
 * True when at least one entry's value is true; false for an empty map.
 */
inline fun HashMap<String, Boolean>.hasAnySelected(): Boolean {
    return any { it.value }
}

/**
 * HashMap iteration order is unspecified, so when several entries are true the key returned is not
 * fixed; an empty string means none is true.
 */
inline fun HashMap<String, Boolean>.firstSelectedKey(): String{
    for (entry in this) {
        if (entry.value) {
            return entry.key
        }
    }
    return ""
}
/**
 * True only when two or more entries are true.
 */
inline fun HashMap<String, Boolean>.hasMultipleSelected(): Boolean {
    return count { it.value } > 1
}

/**
 * Counts entries that are marked true and whose key is an enabled wallet type per
 * isWalletTypeEnabled; unknown keys never count.
 */
inline fun HashMap<String, Boolean>.hasMultipleEnabledWallets(): Boolean {
    return count { it.value && it.key.isWalletTypeEnabled() } > 1
}
/**
 * Reads the same ApiUtils enabled flags as isWalletTypeEnabled, so logged in here means that type
 * is enabled; unknown types give false.
 */
inline fun String.isWalletTypeLoggedIn(): Boolean{
    return when (this) {
        "hd" -> ApiUtils.instance.isHdEnabled
        "cloud" -> ApiUtils.instance.isCloudEnabled
        "eos" -> ApiUtils.instance.isEosEnabled
        else -> false
    }
}
