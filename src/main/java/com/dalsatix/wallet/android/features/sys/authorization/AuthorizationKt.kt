/*
 * Activity extensions that query an AuthorizationActivity's mode and launch it for a result,
 * turning the reply into an Observable<Boolean>.
 */
package com.dalsatix.wallet.android.features.sys.authorization

import android.app.Activity
import com.dalsatix.wallet.android.util.AvoidOnResult
import io.reactivex.Observable

fun Activity.isUnlockAuth(): Boolean {
    return this is AuthorizationActivity && this.authType.isUnlock
}

fun Activity.isIdentityVerifyActivity(): Boolean {
    var isIdentityVerifyActivity = true
    // False only for classes annotated notLockApp, unless the activity is an AuthorizationActivity
    // in IDENTITY_VERIFY mode; activities without the annotation give true.
    if (this.javaClass.isAnnotationPresent(notLockApp::class.java)
        && !(this is AuthorizationActivity && this.authType.isIdentityVerify)
    ) {
        isIdentityVerifyActivity = false
    }
    return isIdentityVerifyActivity
}

fun Activity.authOnResult(authType: AuthType): Observable<Boolean> {
    return AvoidOnResult(this)
        .startForResult(AuthorizationActivity.createIntent(this, authType))
        .filter{ it.resultCode == Activity.RESULT_OK }
        .flatMap{ Observable.just(it.data?.getBooleanExtra(
            AuthorizationActivity.getResponseResultKey(), false) ?: false) }
}
