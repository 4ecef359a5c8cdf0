/*
 * Contract for the resource screen; it adds nothing to MvpView.
 */
package com.dalsatix.wallet.android.features.eos.resource

import com.dalsatix.wallet.android.features.base.MvpView

interface ResourceMvpView : MvpView{

}
