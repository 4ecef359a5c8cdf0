/*
 * Bottom-sheet popup offering four share actions for one piece of content: WeChat Moments, WeChat
 * friend, copy link and save image, plus a cancel button. setShareContent must run first, because
 * it fills shareParams, which both share buttons and the copy button read. Until then shareParams
 * is null and the copy button does nothing. Saving the image works on its own: it asks for storage
 * permission through RxPermissions, then captures the bitmap from inviteShareView and writes it to
 * a file.
 */
package com.dalsatix.wallet.android.features.sweets

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK

import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.CaptureViewUtil
import com.dalsatix.wallet.android.util.QRCodeUtil
import com.dalsatix.wallet.android.util.ShareUtil
import com.dalsatix.wallet.android.util.extensions.copyToClipboard
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.android.util.extensions.show
import com.dalsatix.wallet.api.ApiUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import org.jetbrains.anko.sdk25.coroutines.onClick

import razerdp.basepopup.BasePopupWindow

import timber.log.Timber

class ShareWebWXPopup(context: Activity) : BasePopupWindow(context) {
    private var rxPermissions = RxPermissions(context)
    fun isApiAvailable(): Boolean {
        return ApiUtils.isEnableApi
    }
    private lateinit var inviteShareView: InviteShareView

    override fun onCreateContentView(): View {
        val v = createPopupById(R.layout.popup_share_wechat)
        inviteShareView = v.findViewById(R.id.layout_share_img)

        //朋友圈
        v.findViewById<View>(R.id.tv_friend_circle).onClick {
            // The string is the ShareSDK platform name given to ShareSDK.getPlatform; it must
            // match that name exactly.
            shareToPlatform("WechatMoments")
        }
        //好友
        v.findViewById<View>(R.id.tv_friend).onClick {
            shareToPlatform("Wechat")
        }
        //复制链接
        val tvCopyLink = v.findViewById<View>(R.id.tv_copy_link)
        tvCopyLink.show()
        tvCopyLink.onClick {
            // This copies params.text, which setShareContent fills from its content argument, not
            // from the url.
            shareParams?.let {
                val content = it.text
                activity.copyToClipboard(content )
                activity.showToast(R.string.share_copied_link)
            }
        }
        //保存图片
        val tvSaveImg = v.findViewById<TextView>(R.id.tv_save_img)
        tvSaveImg.show()
        // The button's label is replaced here with the web_fresh string, but its action still
        // saves the image.
        tvSaveImg.setText(R.string.web_fresh)
        tvSaveImg.onClick {
            // If the permission is granted, the image is saved. If it is denied, nothing happens.
            // If the request fails, the error is only logged.
            rxPermissions
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe({ granted ->
                        if (granted) { // Always true pre-M
                            val bitmap = inviteShareView.getInviteShareBitmap()
                            // With no bitmap available, nothing is saved and no toast is shown.
                            if (bitmap != null) {
                                CaptureViewUtil.saveBitmap(bitmap!!,inviteShareView.getShareFileName())
                                activity.showToast(R.string.share_saved_img)
                            }

                        } else {
                            // Oups permission denied

                        }
                    },
                    { e ->
                        Timber.d(e.message)
                    }
                    )
        }
        //取消
        v.findViewById<View>(R.id.btn_cancel).onClick {
            dismiss()
        }

        return v
    }

    override fun onCreateShowAnimation(): Animation {
        // The show and dismiss animations are loaded through ChainApp.eosAccount, not through the
        // popup's activity.
        return AnimationUtils.loadAnimation(ChainApp.eosAccount, R.anim.base_bottom_in)
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationUtils.loadAnimation(ChainApp.eosAccount, R.anim.base_bottom_out)
    }

    fun shareToPlatform(platform: String) {
        val plat = ShareSDK.getPlatform(platform)
        // ShareUtil is set as the listener, so it receives the result callbacks for this share.
        plat.platformActionListener = ShareUtil

        plat.share(shareParams)

    }

    val activity: Activity = context

    /**
     * This stays null until setShareContent is called. Each later call replaces it.
     */
    internal var shareParams: Platform.ShareParams? = null


    /**
     * 设置分享数据
     */
    fun setShareContent(content: String, info: String, shareCopy: String, hiImgUrl: String) {

        // A fresh ShareParams object is built on every call. An empty hiImgUrl makes the launcher
        // icon bitmap the image; any other value is passed on as the image URL.
        val params = Platform.ShareParams()
        //分享标题
        params.title = info
        //分享内容
        params.text = content
        //分享链接
        params.url = shareCopy
        //分享的图片
        if (hiImgUrl.isEmpty()) params.setImageData(QRCodeUtil.loadResourceBitmap(R.mipmap.ic_launcher)) else params.setImageUrl(hiImgUrl)
        params.shareType = 4
        shareParams = params

    }
}
