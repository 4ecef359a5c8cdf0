/*
 * Tells the wallet screens which icons and label resources to show for each kind of wallet. The
 * send, receive and exchange icons and all the topbar icons are the same for every type. The scan
 * icon and the four labels vary, and CLOUD and NONE always fall into the else branch.
 * getWallTypeIndex gives each type a fixed number.
 */
package com.dalsatix.wallet.android.util

import com.dalsatix.wallet.android.R
import java.io.Serializable

// 钱包类型
enum class WALLET_TYPE : Serializable {
    LOCAL,// 本地钱包
    CLOUD,//云钱包
    EOS,//EOS钱包
    NONE ;

    val funcImg1: Int get() {
        return R.mipmap.icon_balances_send_v2
    }

    val funcImg2: Int get() {
        return R.mipmap.icon_balances_receive_v2
    }

    val funcImg3: Int get() {
        return R.mipmap.icon_balances_exchange_v2
    }

    val funcImg4: Int get() {
        // Only LOCAL and EOS get their own scan icon; CLOUD and NONE share the cloud one.
        when (this) {
            LOCAL -> {
                return R.mipmap.ic_funcbar_scan
            }
            EOS -> {
                return R.mipmap.ic_funcbar_scan_eos
            }
            else -> {
                return R.mipmap.ic_funcbar_scan_cloud
            }
        }
    }

    val topImg1: Int get() {
        return R.mipmap.icon_topbar_balances_send

    }

    val topImg2: Int get() {
        return R.mipmap.icon_topbar_balances_receive
    }

    val topImg3: Int get() {
        return R.mipmap.icon_topbar_balances_exchange_v2
    }

    val topImg4: Int get() {
        return R.mipmap.icon_topbar_balances_scan_v2
    }

    val topImg5: Int get() {
        return R.mipmap.icon_topbar_balances_news
    }

    val text1: Int get() {
        when (this) {
            LOCAL, EOS -> {
                return R.string.send_title
            }
            else -> {
                return R.string.centre_get_coin
            }
        }
    }

    val text2: Int get() {
        when (this) {
            LOCAL, EOS -> {
                return R.string.receive_title
            }
            else -> {
                return R.string.centre_send_coin
            }
        }
    }

    val text3: Int get() {
        when (this) {
            LOCAL -> {
                return R.string.home_asset_title_send
            }

            EOS -> {
                return R.string.eos_resource_title
            }
            else -> {
                return R.string.center_trade_one_step
            }
        }
    }

    /**
     * LOCAL and the else branch return the same string, so only EOS differs here.
     */
    val text4: Int get() {
        when (this) {
            LOCAL ->
                return R.string.scan_title
            EOS -> {
                return R.string.eos_scan_title
            }
            else -> {
                return R.string.scan_title
            }
        }
    }

    /**
     * These numbers differ from the ordinal, which starts at 0 for LOCAL; here NONE is 0. The when
     * lists every constant without an else, so adding a constant stops this from compiling until
     * it is given a number.
     */
    fun getWallTypeIndex(): Int {
        return when (this) {
            LOCAL -> 1
            CLOUD -> 2
            EOS -> 3
            NONE -> 0
        }
    }
}
