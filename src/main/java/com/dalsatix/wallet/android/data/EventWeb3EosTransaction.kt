/*
 * Holds an optional web3j EthSendTransaction response that outside code can read but only this
 * class can assign; until it is assigned the property is null.
 */
package com.dalsatix.wallet.android.data

import org.web3j.protocol.core.methods.response.EthSendTransaction

class EventWeb3EosTransaction {
    var ethSendTransaction: EthSendTransaction? = null
        private set

}
