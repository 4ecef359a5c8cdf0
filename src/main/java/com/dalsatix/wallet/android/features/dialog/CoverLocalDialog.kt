package com.dalsatix.wallet.android.features.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity

/**
 * Warns that importing a wallet replaces the HD wallet on this device (back up its mnemonic
 * first); "confirm" opens the mnemonic restore screen.
 */
class CoverLocalDialog(context: Context) : Dialog(context, R.style.DialogTheme) {
    init {
        setContentView(View.inflate(context, R.layout.dialog_cover_local, null))
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.btn_confirm).setOnClickListener {
            dismiss()
            context.startActivity(Intent(context, BackupMnemonicActivity::class.java).putExtra("extra_type", 1))
        }
    }
}
