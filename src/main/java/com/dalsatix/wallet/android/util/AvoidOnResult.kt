/*
 * Lets code start an activity and receive its result as an Observable without overriding
 * onActivityResult in the host activity. The constructor finds or installs a headless fragment
 * under a fixed tag in the activity's platform fragment manager. Both startForResult overloads
 * delegate to that fragment, which keeps the request bookkeeping.
 */
package com.dalsatix.wallet.android.util

import android.app.Activity
import android.content.Intent
import io.reactivex.Observable

class AvoidOnResult (activity: Activity){
    private val fragment: AvoidOnResultFragment

    init {
        fragment = findOrAddFragment(activity)
    }


    private fun findOrAddFragment(activity: Activity): AvoidOnResultFragment {
        var fragment = findFragment(activity)
        if (fragment == null) {
            fragment = AvoidOnResultFragment()
            val fragmentManager = activity.fragmentManager
            fragmentManager.beginTransaction()
                    .add(fragment, TAG)
                    .commitAllowingStateLoss()
            // Runs the add at once so the fragment is attached, with its activity set, before
            // startForResult uses it.
            fragmentManager.executePendingTransactions()
        }
        return fragment
    }

    private fun findFragment(activity: Activity): AvoidOnResultFragment? {
        val fragmentManager = activity.fragmentManager
        val fragment = fragmentManager.findFragmentByTag(TAG)
        // A fragment found under the tag but of another type is treated as absent, so a new one is
        // added.
        return if (fragment is AvoidOnResultFragment) {
            fragment
        } else null

    }

    fun startForResult(intent: Intent): Observable<ActivityResultInfo> {
        return fragment.requestResult(intent)
    }

    fun startForResult(clazz: Class<*>): Observable<ActivityResultInfo> {
        return startForResult(Intent(fragment.activity, clazz))
    }

    interface Callback {
        fun onResult(resultCode: Int, intent: Intent?)
    }

    companion object {
        private val TAG = "AvoidOnResult"
    }
}
