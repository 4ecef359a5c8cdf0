package com.dalsatix.wallet.android.data.model

/**
 * RouteDialogOpen and RouteDialogOpenDapp show a dialog that also carries a jump target.
 */
enum class RouteType {
    RouteToast, RouteDialog, RouteOpen, RouteNor
    , RouteDialogOpen //显示弹窗 带跳转的弹窗
    , RouteDialogOpenDapp //dapp相关弹窗 热门dapp ，dapp
}
