package com.dalsatix.wallet.android.features.dialog

import android.content.Context

/**
 * The same bare spinner, under the name the OTC screens use.
 */
class LoadingDialog(context: Context) : EosLoadingDialog(context)
