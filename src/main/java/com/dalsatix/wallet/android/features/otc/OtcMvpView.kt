/*
 * Screen contract for the OTC screen that adds nothing to MvpView.
 */
package com.dalsatix.wallet.android.features.otc

import com.dalsatix.wallet.android.features.base.MvpView

interface OtcMvpView : MvpView
