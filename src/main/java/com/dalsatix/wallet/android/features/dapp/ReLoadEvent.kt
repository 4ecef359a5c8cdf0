package com.dalsatix.wallet.android.features.dapp

/**
 * RxBus event asking the dapp page to reload, at url when reload is true.
 */
class ReLoadEvent(val reload: Boolean, val url: String)
