/*
 * Upload callbacks: a start signal, then success reporting the card type and a path.
 */
package com.dalsatix.wallet.kyc

interface IUploadCard {
    fun onUploadStart()

    fun onUploadSucceed(cardType: CardType, path: String)
}
