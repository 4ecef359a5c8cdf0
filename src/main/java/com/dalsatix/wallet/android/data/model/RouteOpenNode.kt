/*
 * Lists the screens a route can open.
 */
package com.dalsatix.wallet.android.data.model

enum class RouteOpenNode {
    RouteLogin, RouteAsset, RouteCreate, RouteCreateEos, RouteCreateOrImport, RouteEosResource, RouteImport, RouteHttp,
    RouteSend, RouteReceive, RouteOtc, RouteQr, RouteQrResult
    , RouteShareFriend, RouteSafetySetting, RouteMessage, RouteAddressBook,
    RouteTaskCenter //跳转 推广任务 页面
    , RouteRedPacket //领取红包信息
    ,
    /**
     * RouteType also has a RouteNor constant, but it is a different type, so the two never compare
     * equal.
     */
    RouteNor
}
