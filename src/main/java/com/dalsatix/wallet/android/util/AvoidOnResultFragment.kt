/*
 * A headless, retained fragment that launches activities for results and sends each result to the
 * PublishSubject that asked for it. Subscribing to the Observable from requestResult registers the
 * subject under a request code and starts the activity. onActivityResult removes that subject,
 * emits one ActivityResultInfo and completes it.
 */
package com.dalsatix.wallet.android.util

import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class AvoidOnResultFragment : Fragment() {
    private var resultMap: HashMap<out Any?, Any?>? = null
    private val subjects = HashMap<Int, PublishSubject<ActivityResultInfo>>()
    private val callbacks = HashMap<Int, AvoidOnResult.Callback>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retained across configuration changes, so the pending subjects survive activity
        // recreation.
        retainInstance = true
    }

    fun requestResult(intent: Intent): Observable<ActivityResultInfo> {
        val subject = PublishSubject.create<ActivityResultInfo>()
        return subject.doOnSubscribe {
            // The request code is the subject's hash with the sign bit cleared, so it is never
            // negative; a hash of -5 gives 2147483643.
            subjects.put(subject.hashCode() and Int.MAX_VALUE, subject)
            startActivityForResult(intent, subject.hashCode() and Int.MAX_VALUE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val subject = subjects.remove(requestCode)
        if (subject != null) {
            subject.onNext(ActivityResultInfo(resultCode, data))
            subject.onComplete()
        }

        val callback = callbacks.remove(requestCode)
        callback?.onResult(resultCode, data)
    }


    fun clearResultMap() {
        if (resultMap != null) {
            resultMap!!.clear()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearResultMap()
    }
}
