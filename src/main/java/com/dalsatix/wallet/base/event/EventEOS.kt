package com.dalsatix.wallet.base.event

//EOS是否要提示登录
enum class EventEOS {

    /**
     * Constants carry no data, so listeners tell the cases apart by identity alone.
     */
    LOGINOUT, LOADING,STOPLOADING,LOADINGPayORDER
    ,LOADINGIMPORT
    ,//正在加载中 刷新boss端余额后要重新刷新
    FRESHRESOURCE//刷新资源
}
