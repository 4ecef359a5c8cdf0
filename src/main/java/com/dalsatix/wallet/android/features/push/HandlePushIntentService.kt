package com.dalsatix.wallet.android.features.push

import android.content.Context
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.Zlog
import com.dalsatix.wallet.android.util.extensions.bindGTtoServer
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTTransmitMessage

/**
 * Receives Getui's client id (stored under "key_client_id" and bound to the accounts on the
 * server) and pass-through messages, whose JSON payload is queued in PushMsgQueue until the app
 * is unlocked.
 */
class HandlePushIntentService : GTIntentService() {
    private val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    override fun onReceiveClientId(context: Context, clientid: String) {
        Zlog.log("HandlePushIntentService", "client id: $clientid")
        PrefsUtil.putString("key_client_id", clientid)
        bindGTtoServer(clientid, 1)
    }

    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        val payload = msg.payload ?: return
        try {
            PushMsgQueue.enqueue(mapper.readValue(String(payload), PushPayloadData::class.java))
        } catch (e: Exception) {
            Zlog.log("HandlePushIntentService", "bad payload: ${e.message}")
        }
    }
}
