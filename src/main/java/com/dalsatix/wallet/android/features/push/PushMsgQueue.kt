/*
 * Holds push payloads while the app is locked and forwards them as sticky RxBus events for
 * receiveAndHandlePushPayloadData. registerAuthEvent sets the starting lock state and then tracks
 * AuthEvent results. On each result it updates that state and flushes queued payloads in arrival
 * order. While unlocked, enqueue posts each payload at once; while locked, it stores them.
 */
package com.dalsatix.wallet.android.features.push

import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.features.sys.authorization.AuthEvent
import com.dalsatix.wallet.android.features.sys.authorization.AuthType
import com.dalsatix.wallet.android.util.Zlog
import com.dalsatix.wallet.base.RxBus
import timber.log.Timber
import java.util.LinkedList
import java.util.Queue

object PushMsgQueue {
  /**
   * Stays false until registerAuthEvent runs, so payloads enqueued before that are queued.
   */
  private var unlocked = false
  private val pendingPayloads: Queue<PushPayloadData> = LinkedList()

  fun registerAuthEvent() {
    Zlog.log("PushMsgQueue", "registerAuthEvent")
    // Without a PIN there is no app lock to wait for; with one, the launch's sticky unlock result is read below.
    unlocked = !ChainApp.getInstance().applicationComponent.settingManager.hasPin()
    // An error on the auth stream counts as a failed unlock, so pushes keep queuing.
    RxBus.getInstance().observeSticky(AuthEvent::class.java).onErrorReturn {
      AuthEvent(false, AuthType.UNLOCK)
    }.subscribe({ data ->
      Zlog.log("PushMsgQueue", "HandlePush_AuthEvent=${data.unlockSucceed}")
      // A failed unlock sets this back to false, and later pushes queue again.
      unlocked = data.unlockSucceed
      flushQueue()
    }, { exception ->
      Timber.d("PushMsgQueue", exception.message)
    })
  }

  /**
   * how many pending messages
   *
   * @return pending message count
   */
  fun pendingCount() = pendingPayloads.size

  fun enqueue(payload: PushPayloadData) {
    if (unlocked) {
      handlePush(payload)
    } else {
      pendingPayloads.offer(payload)
    }
  }

  fun dequeue(): PushPayloadData {
    // remove() throws on an empty queue. flushQueue calls this only after checking the count.
    return pendingPayloads.remove()
  }

  private fun flushQueue() {
    while (unlocked && pendingCount() > 0) {
      handlePush(dequeue())
    }
  }

  fun handlePush(payload: PushPayloadData) {
    Zlog.log("PushMsgQueue", "HandlePush handle payload=$payload")
    // Posting it as sticky lets a subscriber that registers later still receive it.
    RxBus.getInstance().postSticky(payload)
  }
}
