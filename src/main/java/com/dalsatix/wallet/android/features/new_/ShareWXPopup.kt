/*
 * Holds one pending share, which share sets and each action button reads. The two WeChat buttons
 * hand the stored ShareParams to ShareSDK, with ShareUtil as the listener, and then close the
 * popup. Copy link reads the url from those params, and save image writes the stored bitmap once
 * storage permission is granted. Calling share again replaces both fields, and the popup slides in
 * from and out to the bottom.
 */
package com.dalsatix.wallet.android.features.new_

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.sweets.InviteShareView
import com.dalsatix.wallet.android.util.CaptureViewUtil
import com.dalsatix.wallet.android.util.ShareUtil
import com.dalsatix.wallet.android.util.extensions.copyToClipboard
import com.dalsatix.wallet.android.util.extensions.showToast
import com.tbruyelle.rxpermissions2.RxPermissions
import razerdp.basepopup.BasePopupWindow

/**
 * Bottom popup that shares a captured image (with its link) to WeChat friends or moments, copies
 * the link, or saves the image.
 */
class ShareWXPopup(val activity: Activity) : BasePopupWindow(activity) {
    /**
     * Null until share is called; while it is null, copy link does nothing.
     */
    private var shareParams: Platform.ShareParams? = null
    /**
     * Stays null when share gets no bitmap, and save image then writes nothing.
     */
    private var image: Bitmap? = null
    private lateinit var inviteView: InviteShareView

    override fun onCreateContentView(): View {
        val v = createPopupById(R.layout.popup_share_wechat)
        inviteView = v.findViewById(R.id.layout_share_img)
        v.findViewById<View>(R.id.tv_friend_circle).setOnClickListener { shareToPlatform("WechatMoments") }
        v.findViewById<View>(R.id.tv_friend).setOnClickListener { shareToPlatform("Wechat") }
        v.findViewById<View>(R.id.tv_copy_link).setOnClickListener {
            shareParams?.let {
                activity.copyToClipboard(it.url)
                activity.showToast(R.string.share_copied_link)
            }
        }
        v.findViewById<View>(R.id.tv_save_img).setOnClickListener {
            // The file is written only when permission is granted and a bitmap exists. A denial or
            // a permission error shows nothing.
            RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe({ granted ->
                val bitmap = image
                if (granted && bitmap != null) {
                    // The millisecond timestamp in the name keeps saves made at different moments
                    // from reusing one file name.
                    CaptureViewUtil.saveBitmap(bitmap, "share" + System.currentTimeMillis() + ".png")
                    activity.showToast(R.string.share_saved_img)
                }
            }, {})
        }
        v.findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
        return v
    }

    override fun onCreateShowAnimation(): Animation = AnimationUtils.loadAnimation(activity, R.anim.base_bottom_in)

    override fun onCreateDismissAnimation(): Animation = AnimationUtils.loadAnimation(activity, R.anim.base_bottom_out)

    fun show() = k()

    /** The card shows the title, the image and the description; the share carries the title, the share text, the link and the image. */
    fun share(title: String, url: String, description: String, text: String, bitmap: Bitmap?) {
        image = bitmap
        // The preview card is filled only when a bitmap is given; with null it keeps whatever it
        // showed before.
        bitmap?.let { inviteView.setInviteInfo(title, it, description) }
        shareParams = Platform.ShareParams().apply {
            this.title = title
            this.text = text
            this.url = url
            bitmap?.let { setImageData(it) }
            shareType = 2
        }
    }

    /**
     * platform is the ShareSDK name "Wechat" or "WechatMoments", passed by the two buttons. The
     * popup closes right after share is called and does not wait for the result, which goes to
     * ShareUtil.
     */
    private fun shareToPlatform(platform: String) {
        val plat = ShareSDK.getPlatform(platform)
        plat.platformActionListener = ShareUtil
        plat.share(shareParams)
        dismiss()
    }
}
