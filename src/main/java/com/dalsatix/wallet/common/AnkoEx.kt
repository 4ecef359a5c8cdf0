/*
 * Builds an Anko component's view for an activity with a chosen owner, using an AnkoContextImpl
 * whose setContentView flag is true.
 */
package com.dalsatix.wallet.common

import android.app.Activity
import android.view.View
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContextImpl

fun <T : Activity, Owner> AnkoComponent<in Owner>.createView(activity: T, owner: Owner): View {
    return createView(AnkoContextImpl(activity, owner, true))
}
