package com.dalsatix.wallet.android.features.dapp

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Reply to a dapp order report; the app only waits for it and reads no field.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ResultData
