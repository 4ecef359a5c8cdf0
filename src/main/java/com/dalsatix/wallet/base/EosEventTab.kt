package com.dalsatix.wallet.base

/** RxBus event for the EOS tabs: mCode is the tab index (or an event code), mO what comes with it. */
class EosEventTab(val mCode: Int, val mO: Any) {
    val position: Int get() = mCode
    val page: Int get() = mCode
}
