/*
 * Holds one serializable routing instruction: what kind of route it is, which screen to open, and
 * optional scan, wallet, toast and item data. The wallet value also drives the localized login tip
 * message.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.extensions.ScanBean
import com.dalsatix.wallet.base.CtxUtil
import java.io.Serializable

class RouteModel : Serializable {

    var type: RouteType? = null

    var scanBean: ScanBean? = null

    var openNode: RouteOpenNode? = null

    var wallet: String? = null

    var toast: String? = null

    var itemModel: ItemModel? = null

    /**
     * Never null and starts empty, so callers can read or add keys without creating it first.
     */
    var map = HashMap<String, Boolean>()

    /**
     * Maps "cloud" to the cloud title and "eos" to the EOS title. "hd", null and any other value
     * get the local title, which fills the wallet tip template.
     */
    val walletIsLoginMessage: String
        get() = String.format(
            CtxUtil.instance.getString3(R.string.wallet_route_wallet_tips),
            com.dalsatix.wallet.android.util.CtxUtil.instance.getString2(if ("cloud" == wallet) R.string.cloud_wallet_title
            else if ("hd" == wallet) R.string.local_wallet_title
            else if ("eos" == wallet) R.string.eos_wallet_title
            else R.string.local_wallet_title)
        )

}
