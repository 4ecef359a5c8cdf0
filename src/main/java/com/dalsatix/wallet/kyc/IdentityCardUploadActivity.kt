/*
 * Takes photos of the front and back of an identity card and a face shot, uploads each image, then
 * submits the three resulting URLs together. pickImage starts CameraActivity with an output path
 * in app-private storage. onActivityResult turns the returned content type back into a CardType
 * and passes the path to uploadPhoto, which reports progress, success or error through ui. The
 * uploaded URLs live in the shared KYCStore.kycIdCardLiveData map keyed by CardType. This screen
 * observes that map to refresh ui and writes to it in onUploadSucceed, and onUploadStart reads the
 * three URLs from it to send them to KYCApi.uploadIdPhotos.
 */
package com.dalsatix.wallet.kyc

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsatix.wallet.api.CmdException
import com.dalsatix.wallet.base.BaseActivity
import com.dalsatix.wallet.android.util.DateUtil
import com.dalsatix.wallet.base.utils.RxUtil
import com.dalsatix.wallet.common.createView
import com.dalsatix.wallet.common.showSnackbar
import com.dalsatix.wallet.common.showToastOrThrow
import com.jaeger.library.StatusBarUtil
import com.zp.picker.camera.CameraActivity
import timber.log.Timber
import java.io.File
import java.util.Date

@Route(path = "/kyc/upload_idcard")
class IdentityCardUploadActivity : BaseActivity(), IdInfoPicker {

    companion object {
        fun start(context: Activity) {
            ARouter.getInstance().build("/kyc/upload_idcard").navigation(context)
        }
    }

    private val ui by lazy { UploadIdentityUI() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.b(this, ContextCompat.getColor(this, com.dalsatix.wallet.base.R.color.base_white));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val decor = window.decorView;
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        ui.createView(this, this);

        // This activity is the lifecycle owner, so changes to the URL map refresh ui only while
        // the screen is active and stop once it is destroyed.
        KYCStore.kycIdCardLiveData.observe(this, Observer<MutableMap<CardType, String>> { urlList ->
            ui.setUploadedUrls(urlList)
        })

    }


    override fun pickImage(type: IdInfoPicker.Type?, isFace: Boolean) {

        val contentType = type?.contentType ?: ""
        // A timestamp followed by _<contentType>.jpg. A null type leaves contentType empty, so the
        // name still ends in _.jpg.
        val fileName = DateUtil.formatDate(Date(), DateUtil.DateStyle.YYYY_MM_DD_HH_MM_SS_INT3) + "_$contentType" + ".jpg"

        // The absolute path is handed to CameraActivity, and onActivityResult later reads a path
        // back from the outputFilePath extra.
        val outputFile = File(this@IdentityCardUploadActivity.applicationContext.filesDir, fileName).absolutePath

        // 手持身份证拍照的请求码为 102，其他为 101
        val isFaceShot = type?.toCardType() == CardType.FACE
        val requestCode = if (isFaceShot) {
            102
        } else {
            101
        }

        CameraActivity.start(this, requestCode, contentType, outputFile, isFaceShot)

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled captures are ignored, and so is a result that carries no Intent.
        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {
                101 -> {
                    data?.let {
                        val contentType = data.getStringExtra("contentType")
                        val outputFilePath = data.getStringExtra("outputFilePath")
                        // toCardType must give a CardType for the returned content type, or the !!
                        // throws.
                        val type = IdInfoPicker.Type.fromContentType(contentType).toCardType()!!
                        uploadPhoto(type, outputFilePath)
                    }
                }
                102 -> {
                    data?.let {
                        val contentType = data.getStringExtra("contentType")
                        val outputFilePath = data.getStringExtra("outputFilePath")
                        // This branch does exactly the same as the 101 branch, so both request
                        // codes lead to the same upload.
                        val type = IdInfoPicker.Type.fromContentType(contentType).toCardType()!!
                        uploadPhoto(type, outputFilePath)
                    }
                }
            }

        }

    }


    fun uploadPhoto(type: CardType, path: String) {

        ui.startUpload(type, path)

        // A null result shows an upload error, and a non-empty URL shows a toast and the success
        // state. An empty string changes nothing on screen.
        KYCStore.kycIdCardLiveData.uploadIdCard(type, path, Observer { text ->
            // 图片的url
            if (text == null) {
                ui.showUploadError(type)
            } else if (text.length > 0) {
                Toast.makeText(this@IdentityCardUploadActivity, type.uploadSucceedDescResId, Toast.LENGTH_SHORT).show()
                ui.showUploadSuccess(type, text)
            }
        })
    }

    override fun onUploadStart() {

        // If the store holds no map yet, nothing is submitted.
        val map = KYCStore.kycIdCardLiveData.value
        if (map != null) {
            // Each side that has no URL is passed to showToastOrThrow with its own message.
            val front = map.get(CardType.FRONT) ?: let {
                showToastOrThrow("身份证正面还没上传")
            }
            val back = map.get(CardType.BACK) ?: let {
                showToastOrThrow("身份证背面还没上传")
            }

            val face = map.get(CardType.FACE) ?: let {
                showToastOrThrow("手持身份证还没上传")
            }
            // On success the screen closes. On error only a CmdException's message reaches the
            // snackbar, other errors pass null, and every error is logged.
            KYCApi.uploadIdPhotos(front, back, face)
                    .compose(RxUtil.applySchedulers())
                    .subscribe({
                        Toast.makeText(this@IdentityCardUploadActivity, R.string.base_commit_succeed, Toast.LENGTH_SHORT).show()
                        finish()
                    },
                            {
                                showSnackbar((it as? CmdException)?.message)
                                Timber.d(it.message)
                            })
        }
    }

    override fun onUploadSucceed(type: CardType, url: String) {
        // Stores the URL in the shared map that onUploadStart later reads the front, back and face
        // URLs from.
        KYCStore.kycIdCardLiveData.updateCardUrl(type, url)
    }
}
