/*
 * Turns the share SDK's platform callbacks into Toast messages. Each of onComplete, onError and
 * onCancel packs the outcome into a Message: arg1 is 1 for success, 2 for failure and 3 for
 * cancel, arg2 is the action code, and obj is the platform or, on failure, the Throwable. The
 * Message goes to UIHandler with this object as callback, so handleMessage later picks the text
 * and shows it. The application context supplies the resources and the Toast.
 */
package com.dalsatix.wallet.android.util

import android.content.Context
import android.os.Handler
import android.os.Message
import android.widget.Toast
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.mob.tools.utils.ResHelper
import com.mob.tools.utils.UIHandler
import java.util.HashMap

object ShareUtil: Handler.Callback,PlatformActionListener {
    private val context: Context
    get() {
        return ChainApp.getApp()
    }
    /** 操作完成的回调 */
    override fun onComplete(plat: Platform, action: Int, res: HashMap<String, Any>) {
        val msg = Message()
        msg.arg1 = 1
        msg.arg2 = action
        msg.obj = plat
        UIHandler.sendMessage(msg, this)
    }

    /** 操作取消的回调 */
    override fun onCancel(plat: Platform, action: Int) {
        val msg = Message()
        msg.arg1 = 3
        msg.arg2 = action
        msg.obj = plat
        UIHandler.sendMessage(msg, this)
    }

    /** 操作失败的回调 */
    override fun onError(plat: Platform, action: Int, t: Throwable) {
        t.printStackTrace()
        val msg = Message()
        msg.arg1 = 2
        msg.arg2 = action
        msg.obj = t
        UIHandler.sendMessage(msg, this)
    }


    /**
     * The action name from getActionName is the fallback text. Success and cancel replace it only
     * when a string resource with the given name is found, because a lookup result of 0 or less
     * means there is none.
     */
    override fun handleMessage(msg: Message): Boolean {
        var toastString = getActionName(msg.arg2)
        when (msg.arg1) {
            1 -> {
                // 成功
                val sharecompleted = ResHelper.getStringRes(context, "ssdk_oks_share_completed")
                if (sharecompleted > 0) {
                    toastString = context.getString(sharecompleted)
                }
            }
            2 -> {
                // 失败

                if ("WechatClientNotExistException" == msg.obj.javaClass.simpleName) {
                    toastString = context.getString(R.string.ssdk_wechat_client_inavailable)
                } else if ("WechatTimelineNotSupportedException" == msg.obj.javaClass.simpleName) {
                    toastString = context.getString(R.string.ssdk_wechat_client_inavailable)
                } else {

                    toastString = context.getString(R.string.ssdk_oks_share_failed)
                }
            }
            3 -> {
                // 取消
                val sharecanceled = ResHelper.getStringRes(context, "ssdk_oks_share_canceled")
                if (sharecanceled > 0) {
                    toastString = context.getString(sharecanceled)
                }
            }
        }
        Toast.makeText(context, toastString, Toast.LENGTH_LONG).show()
        return false
    }

    /**
     * Maps the SDK action code to a label; codes not listed, such as 3 or 4, give UNKNOWN.
     * Example: a cancelled share with action 9 and no cancel-text resource shows ACTION_SHARE.
     */
    fun getActionName(action:Int):String{
        when(action){
            1->{
              //        授权
                return "ACTION_AUTHORIZING";
            }
            2->{
                //        获取好友列表
                return "ACTION_GETTING_FRIEND_LIST";

            }
            5->{
//        发送私信
                return "ACTION_SENDING_DIRECT_MESSAGE";

            }
            6->{
                //关注用户
                return "ACTION_FOLLOWING_USER";

            }
            7->{
//        发布消息
                return "ACTION_TIMELINE";

            }
            8->{
                //        用户资料
                return "ACTION_USER_INFOR";

            }
            9->{
                //        分享
                return "ACTION_SHARE";

            }
            else->{
                return "UNKNOWN"
            }
        }
    }

};
