/*
 * Adds an image-pick request to the upload callbacks, keyed by a content-type enum that can map to
 * a CardType.
 */
package com.dalsatix.wallet.kyc

//需要做图片选择的调用
interface IdInfoPicker : IUploadCard {
    enum class Type(val contentType: String) {
        General("general"),
        IDCardFront("IDCardFront"),
        IDCardBack("IDCardBack"),
        BankCard("bankCard");

        /**
         * General maps to FACE, and BankCard has no CardType, so it yields null.
         */
        fun toCardType(): CardType? {
            return when (this) {
                IDCardFront -> CardType.FRONT
                IDCardBack -> CardType.BACK
                General -> CardType.FACE
                else -> null
            }
        }

        companion object {
            /**
             * Matching is exact and case-sensitive; any unrecognised string, such as "bankcard",
             * falls back to General.
             */
            fun fromContentType(type: String): Type {
                Type.values().forEach {
                    if (it.contentType == type) {
                        return it
                    }
                }
                return General
            }
        }
    }

    fun pickImage(type: IdInfoPicker.Type?, fromAlbum: Boolean)

    companion object
}
