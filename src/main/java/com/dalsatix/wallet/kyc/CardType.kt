/*
 * Names the three KYC image kinds and gives each the string resource to show when its upload
 * succeeds or when it fails.
 */
package com.dalsatix.wallet.kyc

enum class CardType {
    FRONT,
    BACK,
    FACE;

    val uploadSucceedDescResId: Int
        get() = when (this) {
            FRONT -> R.string.kyc_upload_front_succeed
            BACK  -> R.string.kyc_upload_back_succeed
            FACE  -> R.string.kyc_upload_face_succeed
        }

    val uploadFailedDescResId: Int
        get() = when (this) {
            FRONT -> R.string.kyc_upload_front_failed
            BACK  -> R.string.kyc_upload_back_failed
            FACE  -> R.string.kyc_upload_face_failed
        }
}
