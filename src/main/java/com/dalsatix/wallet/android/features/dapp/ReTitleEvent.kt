package com.dalsatix.wallet.android.features.dapp

/**
 * RxBus event from a web page: its new title, or (isLoadEnd) that it finished loading.
 */
class ReTitleEvent(val title: String, val isLoadEnd: Boolean)
