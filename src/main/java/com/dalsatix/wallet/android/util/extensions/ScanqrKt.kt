/*
 * Classifies scanned QR text into a ScanBean. Blank text is an error, text containing http is a
 * link, and a fixed offline-pay prefix is a redeem code checked against the app's company id.
 * Anything else is treated as an address, optionally with a "prefix:" symbol, a "?query" tail or
 * an "_" memo part. parseScanResult picks the address checks by the calling screen's ScanFromType
 * and resolves the prefix to a wallet id through BaseWalletManager, while buildRouteModel runs the
 * same outer steps without them and wraps the result in a RouteModel. Failed checks fall back to
 * HiCoinCopy, with the full text as the address.
 */
package com.dalsatix.wallet.android.util.extensions

import com.dalsatix.wallet.android.data.managers.BaseWalletManager
import com.dalsatix.wallet.android.data.model.RouteModel
import com.dalsatix.wallet.android.data.model.RouteOpenNode
import com.dalsatix.wallet.android.data.model.RouteType
import com.dalsatix.wallet.api.ApiUtils
import com.calritor.chainkit.utils.FormatsUtil

/**
 * 解析二维码
 */
fun String.parseScanResult(scanFromType: ScanFromType, walletManager: BaseWalletManager): ScanBean {
    val qrtext = this
    // 识别类型
    val scanBean = ScanBean()
    // Whitespace-only text counts as empty, so it ends as HiCoinError with an empty address.
    if (qrtext.trim().isEmpty()) {
        scanBean.scanType = ScanType.HiCoinError// 错误的二维码
    } else {
        // ====如果是http====
        if (qrtext.contains("http") || qrtext.contains("https")) {
            scanBean.scanType = ScanType.HiCoinHttp// http地址
            scanBean.address = qrtext
        } else
        {
            //兑换码
            if (qrtext.startsWith("hicoin-offline-Pay?")) {
                // The expected shape is prefix?code=A1&cid=42. strs[1] must contain the
                // CHAIN_COMPANY_ID read from the app metadata, and the value after the first = in
                // strs[0] becomes the address, here A1. A null app info or metadata, a missing ?
                // or &, or a missing = throws inside the try and yields HiCoinError.
                try {
                    var arys = qrtext.split("?")
                    val strs = arys[1].split("&")
                    var companyId = ApiUtils.getAppInfo()?.metaData?.getInt("CHAIN_COMPANY_ID")?.toString() ?: throw NullPointerException()
                    if (strs[1].contains(companyId)){
                        arys = strs[0].split("=")
                        scanBean.scanType = ScanType.HiCoinOfflinePay// 兑换码
                        scanBean.address = arys[1]
                        // This branch returns at once. Every other path reaches the final return.
                        return scanBean
                    }else{
                        scanBean.scanType = ScanType.HiCoinError
                        return scanBean
                    }
                }catch (e: Exception){
                    scanBean.scanType = ScanType.HiCoinError
                    return scanBean
                }
            } else {
                // The text is split on every colon, but only the first two pieces are read. Text
                // with no colon gives a single piece and goes to the else branch.
                val arys = qrtext.split(":")
                if (arys.size >= 2) {
                    // 识别币种
                    scanBean.scanType = ScanType.HiCoinSymbol
                    // The wallet id is looked up before any address check. It is stored as coinId
                    // only on the paths below that assign it.
                    val chooseWalletId = walletManager.getChosenIdByPrefix(arys[0])
                    if (scanFromType != ScanFromType.HiCoinLocal) {
                        // Outside the local screen, an underscore marks an "address_memo" code. It
                        // is checked against the text after the prefix, so the address part has no
                        // "symbol:" prefix.
                        val as1 = arys[1].split("_")
                        // With several underscores only the first two pieces are read, and the
                        // memo piece keeps any ?query tail. For example, sym:ab_77?x=1 gives
                        // address ab and meno 77?x=1.
                        if (as1.size >= 2) {
                            if (matchesScanSource(as1[0], scanFromType)) {
                                scanBean.address = as1[0]
                                scanBean.meno = as1[1]
                                scanBean.scanType = ScanType.HiCoinSymbol
                                scanBean.coinId = chooseWalletId
                            } else {
                                // A failed check keeps the whole original text as the address,
                                // prefix included.
                                scanBean.address = qrtext
                                scanBean.scanType = ScanType.HiCoinCopy
                            }

                        } else {
                            // The query after ? is dropped before checking, so sym:ab?amount=2
                            // checks ab.
                            val str = arys[1].split("?")[0]
                            val scanType = classifyScanType(str, scanFromType)
                            // Only a recognised address is stored bare. Otherwise the full text is
                            // kept, while coinId and the chosen scanType are stored either way.
                            scanBean.address = when (scanType) {
                                ScanType.HiCoinSymbol -> str
                                else -> qrtext
                            }
                            scanBean.coinId = chooseWalletId
                            scanBean.scanType = scanType
                        }
                    } else {
                        // The local screen ignores underscores and uses only the plain address
                        // check. coinId is set only when that check succeeds.
                        val str = arys[1].split("?")[0]
                        val scanType = classifySymbol(str)
                        if (scanType == ScanType.HiCoinSymbol) {
                            scanBean.scanType = scanType
                            scanBean.coinId = chooseWalletId
                            scanBean.address = str

                        } else {
                            scanBean.address = qrtext
                            scanBean.scanType = ScanType.HiCoinCopy
                        }
                    }
                } else
                {
                    // With no colon there is no prefix and no wallet lookup, so coinId stays empty
                    // on every path below.
                    if (scanFromType != ScanFromType.HiCoinLocal) {
                        val as1 = qrtext.split("_")
                        if (as1.size >= 2) {
                            if (matchesScanSource(as1[0], scanFromType)) {
                                scanBean.address = as1[0]
                                scanBean.meno = as1[1]
                                scanBean.scanType = ScanType.HiCoinSymbol
                            } else {
                                scanBean.address = qrtext
                                scanBean.scanType = ScanType.HiCoinCopy
                            }
                        } else {
                            // 识别不出币,判断进入到云钱包等
                            scanBean.scanType = classifyScanType(qrtext, scanFromType)
                            scanBean.address = qrtext
                        }
                    } else {
                        // The full text is the address either way. Only scanType depends on the
                        // check.
                        val scanType = classifySymbol(qrtext)
                        if (scanType == ScanType.HiCoinSymbol) {
                            scanBean.address = qrtext
                            scanBean.scanType = scanType
                        } else {
                            scanBean.address = qrtext
                            scanBean.scanType = ScanType.HiCoinCopy
                        }
                    }
                }
            }
        }
    }
    return scanBean
}

/**
 * Builds a route that opens the QR result. The text is classified like parseScanResult, but
 * without a source screen or wallet lookup. Each address candidate goes through the hd, cloud and
 * eos format checks, their results are stored in the route's map, and HiCoinSymbol is chosen when
 * hasAnySelected() holds for that map. The map stays empty on the error, link and offline-pay
 * paths.
 */
fun String.buildRouteModel(): RouteModel {
    val qrtext = this
    val routeModel = RouteModel()
    val scanBean = ScanBean()
    routeModel.openNode = RouteOpenNode.RouteQrResult
    routeModel.type = RouteType.RouteOpen

    val map: HashMap<String, Boolean> = HashMap()

    if (qrtext.trim().isEmpty()) {
        scanBean.scanType = ScanType.HiCoinError//错误的二维码
    } else { // ====如果是http====
        if (qrtext.contains("http") || qrtext.contains("https")) {
            scanBean.scanType = ScanType.HiCoinHttp// http地址
            scanBean.address = qrtext
        } else {
            // Unlike parseScanResult, this branch does not return early. Its result is also
            // wrapped in the RouteModel.
            if (qrtext.startsWith("hicoin-offline-Pay?")) {
                try {
                    var arys = qrtext.split("?")
                    val strs = arys[1].split("&")
                    var companyId = ApiUtils.getAppInfo()?.metaData?.getInt("CHAIN_COMPANY_ID")?.toString() ?: throw NullPointerException()
                    if (strs[1].contains(companyId)) {
                        arys = strs[0].split("=")
                        scanBean.scanType = ScanType.HiCoinOfflinePay// 兑换码
                        scanBean.address = arys[1]
                    } else {
                        scanBean.scanType = ScanType.HiCoinError
                    }
                } catch (e: java.lang.Exception) {
                    scanBean.scanType = ScanType.HiCoinError
                }
            } else {
                map.clear()
                val arys = qrtext.split(":")
                if (arys.size >= 2) {
                    // 识别币种
                    scanBean.scanType = ScanType.HiCoinSymbol
                    val symbol = arys[0]
                    // There is no underscore split here. In sym:ab_77?x=1 the checked address is
                    // ab_77, and meno stays empty.
                    var address = arys[1].split("?")[0]
                    // coinSymbol is set only on this colon path, and it is kept even when every
                    // check fails.
                    scanBean.coinSymbol = symbol
                    map["hd"] = FormatsUtil.isHdAddress(address)
                    map["cloud"] = FormatsUtil.isCloudAddress(address)
                    map["eos"] = FormatsUtil.isEosAddress(address)

                    if (map.hasAnySelected()) {
                        scanBean.address = address
                        scanBean.scanType = ScanType.HiCoinSymbol
                    } else {
                        scanBean.address = qrtext
                        scanBean.scanType = ScanType.HiCoinCopy
                    }
                } else {
                    map.clear()
                    // Text without a colon may have the form address_memo. Only the first two
                    // underscore pieces are read, and no ? tail is removed.
                    val as1 = qrtext.split("_")
                    if (as1.size >= 2) {

                        val address = as1[0]
                        map["hd"] = FormatsUtil.isHdAddress(address)
                        map["cloud"] = FormatsUtil.isCloudAddress(address)
                        map["eos"] = FormatsUtil.isEosAddress(address)

                        if (map.hasAnySelected()) {
                            scanBean.address = address
                            scanBean.meno = as1[1]
                            scanBean.scanType = ScanType.HiCoinSymbol
                        } else {
                            scanBean.address = qrtext
                            scanBean.scanType = ScanType.HiCoinCopy
                        }
                    } else {
                        // Plain text is checked as a whole, with no query stripping.
                        map["hd"] = FormatsUtil.isHdAddress(qrtext)
                        map["cloud"] = FormatsUtil.isCloudAddress(qrtext)
                        map["eos"] = FormatsUtil.isEosAddress(qrtext)

                        if (map.hasAnySelected()) {
                            scanBean.address = qrtext
                            scanBean.scanType = ScanType.HiCoinSymbol
                        } else {
                            scanBean.address = qrtext
                            scanBean.scanType = ScanType.HiCoinCopy
                        }
                    }
                }
            }
        }
    }

    routeModel.scanBean = scanBean
    routeModel.map = map

    return routeModel
}

/**
 * 识别类型
 */
fun classifyScanType(address: String, scanFromType: ScanFromType): ScanType {
    return when {
        if (scanFromType == ScanFromType.HiCoinCloud) isCloudOrSymbol(address) else if (scanFromType == ScanFromType.HiCoinEos) matchesScanSource(address, scanFromType) else matchesScanSource(address, scanFromType) -> {
            ScanType.HiCoinSymbol
        }
        else -> {
            ScanType.HiCoinCopy
        }
    }
}


/**
 * 判断是否是币地址
 */
fun isCoinAddress(address: String): Boolean = FormatsUtil.isValidCoinAddress(address)

/**
 * 判断是否是云钱包或币地址
 */
fun isCloudOrSymbol(address: String): Boolean = isSymbolAddress(address) || isCoinAddress(address)

/**
 * 按扫码来源界面校验地址
 */
fun matchesScanSource(address: String, scanFromType: ScanFromType) = when (scanFromType) {
    ScanFromType.HiCoinCloud -> FormatsUtil.isTransferAddress(address) || FormatsUtil.isCloudTransferAddress(address)
    else -> FormatsUtil.isTransferAddress(address)
}

/**
 * 识别第一层 串码的是哪个一级节点入口
 */
fun classifySymbol(address: String): ScanType {
    return when {
        isSymbolAddress(address) -> {
            ScanType.HiCoinSymbol
        }
        else -> {
            ScanType.HiCoinCopy
        }
    }
}

/**
 * Also serves as the first check in isCloudOrSymbol.
 */
fun isSymbolAddress(address: String): Boolean = FormatsUtil.isValidAddress(address)
