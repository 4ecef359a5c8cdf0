/*
 * Turns push payloads posted on the RxBus into screen navigation. receiveAndHandlePushPayloadData
 * keeps one shared subscription for the current activity and passes each payload it receives to
 * handlePushPayload. handlePushPayload opens a screen chosen by the payload's action string. An
 * action matching no branch does nothing.
 */
package com.dalsatix.wallet.android.features.push

import android.app.Activity
import android.content.Intent
import com.dalsatix.wallet.android.features.message.MessageListActivity
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity
import com.dalsatix.wallet.android.features.transaction.TransactionDetailActivity
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.Zlog
import com.dalsatix.wallet.base.RxBus
import io.reactivex.disposables.Disposable
import timber.log.Timber

private val backUpAction = "back_up"
private val transactionAction = "transaction"
private val messageCenterAction = "message_center"

private var pushPayloadSubscription: Disposable? = null

fun receiveAndHandlePushPayloadData(activity: Activity) {
  // Clears any stored sticky PushPayloadData before subscribing, so a payload kept from earlier is
  // not delivered to the new subscriber.
  RxBus.getInstance().removeSticky(PushPayloadData::class.java)
  // The file-level field holds at most one subscription. Disposing the old one keeps a previous
  // activity from also navigating on the same payload.
  pushPayloadSubscription?.dispose()
  // An upstream error becomes a payload with an empty action. That matches no branch in
  // handlePushPayload, so nothing opens.
  pushPayloadSubscription = RxBus.getInstance().observeSticky(PushPayloadData::class.java).onErrorReturn { PushPayloadData("") }
    .compose(RxUtil.schedulersTransformer())
    .subscribe({ data ->
      Zlog.log("MainActivity", "receive push payload data: $data")
      handlePushPayload(activity = activity, payload = data)
    }, { exception -> Timber.d("MainActivity", exception) })
}

fun handlePushPayload(activity: Activity, payload: PushPayloadData) {
  when (payload.action) {
    backUpAction -> {
      activity.startActivity(Intent(activity, BackupMnemonicActivity::class.java))
    }
    transactionAction -> {
      // A transaction push needs both ids; if either is null or empty, it is ignored.
      if (!payload.id.isNullOrEmpty() && !payload.txid.isNullOrEmpty()) {
        TransactionDetailActivity.start(activity, payload.id!!, payload.txid!!)
      }
    }
    messageCenterAction -> {
      MessageListActivity.start(activity)
    }
  }
}
