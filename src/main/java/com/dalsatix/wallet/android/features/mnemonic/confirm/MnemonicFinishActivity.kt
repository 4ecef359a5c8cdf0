/*
 * Shows the screen reached once the words are confirmed; its complete button just closes this
 * activity.
 */
package com.dalsatix.wallet.android.features.mnemonic.confirm

import android.databinding.DataBindingUtil
import android.os.Bundle

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.databinding.ActivityMnemonicFinishBinding
import com.dalsatix.wallet.android.features.base.BaseActivity

class MnemonicFinishActivity: BaseActivity() {
    lateinit var binding: ActivityMnemonicFinishBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mnemonic_finish)
        // The binding comes from this second setContentView call, which replaces the layout set
        // just above.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mnemonic_finish)
        binding.completeBtn.setOnClickListener {
            finish()
        }
    }
}
