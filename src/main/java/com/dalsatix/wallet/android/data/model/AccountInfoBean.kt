package com.dalsatix.wallet.android.data.model

import java.io.Serializable

/** An EOS account and its owner/active key pairs, as kept (JSON) in the local account table. */
class AccountInfoBean : Serializable {
    var account_name: String = ""
    var account_owner_public_key: String = ""
    var account_owner_private_key: String = ""
    var account_active_public_key: String = ""
    var account_active_private_key: String = ""
}
