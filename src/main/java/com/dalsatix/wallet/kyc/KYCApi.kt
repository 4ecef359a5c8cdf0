/*
 * Wraps the KYC backend endpoints: each call builds form params and posts them through BaseApi's
 * postDefault, typed by the expected result. Every reply passes through handleResponse, which
 * returns data only for code 0 and throws CmdException for every other code.
 */
package com.dalsatix.wallet.kyc

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.api.BaseApi
import com.dalsatix.wallet.api.CmdException
import com.dalsatix.wallet.api.CmdResponse
import com.lzy.okgo.model.HttpParams
import java.io.File

object KYCApi: BaseApi() {
    /**
     * 获取用户认证信息
     */
    fun getKycInfo() = super.postDefault<KYCInfo>("api/kyc/getKycInfo")

    /**
     * 实名认证
     */
    fun certifyIdentity(name: String, idNum: String, family: String = "") =
        params {
            put("certificateNum", idNum)
            put("name", name)
            // The default empty family leaves family_name out of the request rather than sending a
            // blank value.
            if (family.isNotEmpty()) {
                put("family_name", family)
            }
        }.postDefault<Void>("api/kyc/certification_one")


    /**
     * 上传身份证明文件
     */
    fun uploadIdPhotos(front: String, back: String, head: String) =
        params {
            put("first_photo", front)
            put("second_photo", back)
            put("fourth_photo", head)
        }.postDefault<Void>("api/kyc/certificate_two")

    /**
     * 上传文件
     */
    fun uploadFile(filePath: String) =
        HttpParams("files", File(filePath)).postDefault<UploadResult>("api/kyc/filesUpload")

    /**
     * Rebuilt on each read, so it follows any change to hostUrl.
     */
    val cardExamplesUrl get() = ApiUtils.joinUrl(super.hostUrl(), "kycexamples/cardexamples")

    val cardImgUrl get() = ApiUtils.joinUrl(super.hostUrl(), "kycexamples/cardimg")

    override fun <R> handleResponse(response: CmdResponse<R>): R {
        when (response.code) {
            0 -> return response.data
            -999 -> throw CmdException(response.code, response.msg)
            -998 -> throw CmdException(response.code, response.msg)
            // Navigating does not leave the method: the when falls through, so the caller still
            // gets the exception below.
            100014 -> ARouter.getInstance().build("/app/danger")
                .withString("wallet_type_name", "CLOUD")
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP.or(Intent.FLAG_ACTIVITY_NEW_TASK)) //单个指定
                .navigation()
        }
        // String concatenation turns a null msg into the text "null" instead of passing null on.
        throw CmdException(response.code, "" + response.msg)
    }
}
