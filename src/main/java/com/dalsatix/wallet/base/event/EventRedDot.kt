package com.dalsatix.wallet.base.event

/**
 * Description ：事件红点
 */
class EventRedDot {

}
