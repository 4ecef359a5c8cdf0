/*
 * Immutable holder that carries exactly one non-null web3j EthSendTransaction response.
 */
package com.dalsatix.wallet.android.data

import org.web3j.protocol.core.methods.response.EthSendTransaction

class EventWeb3Transaction(val ethSendTransaction: EthSendTransaction)
