/*
 * Shows a result screen after an EOS private key backup and, while being created, asks the EOS
 * manager from the application component to unbind the current EOS account. A success result is
 * discarded through VoidResultConsumer, any error only shows a short toast, and the create button
 * closes the screen.
 */
package com.dalsatix.wallet.android.features.eos.pay

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.databinding.ActivityEosSuccessBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.util.RxUtil
import io.reactivex.functions.Consumer

class EosPrivateKeyBackupStatusActivity : BaseActivity() {

    companion object {
        const val IS_LOCAL = "is_local"
        /**
         * The flag is stored as a boolean extra under IS_LOCAL.
         */
        fun start(context: Context, local: Boolean) {
            val intent = Intent(context, EosPrivateKeyBackupStatusActivity::class.java)
            intent.putExtra(IS_LOCAL, local)
            context.startActivity(intent)
        }
    }

    lateinit var binding: ActivityEosSuccessBinding

    private var enabled: Boolean = true

    fun onDone(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_eos_success)
        binding.btnCreate.setOnClickListener {
            finish()
        }
        // Runs on every onCreate, so a recreated activity issues the unbind call again.
        initAccount()
    }

    fun initAccount() {
        ChainApp.eosAccount.applicationComponent.eosManager.unbindEosAccount().compose(RxUtil.schedulersTransformer())
            .subscribe(VoidResultConsumer, object : Consumer<Throwable> {
                // Every failure maps to the same generic error toast, and the throwable is neither
                // shown nor logged.
                override fun accept(throwable: Throwable?) {

                    val toast = Toast.makeText(
                        this@EosPrivateKeyBackupStatusActivity, R.string.error_message,
                        Toast.LENGTH_SHORT
                    )
                    toast.show()
                }
            })
    }
}
