/*
 * Opens a management screen for an HD wallet that shows the asset price from the passed
 * EosManagerModel and offers two actions: backing up the mnemonic and opening CoverLocalDialog.
 * start launches the screen only when ApiUtils.isAvailable returns true and otherwise shows an
 * error toast. onCreate depends on the model extra that start attaches.
 */
package com.dalsatix.wallet.android.features.eos.pay

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.widget.Toast
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.EosManagerModel
import com.dalsatix.wallet.android.databinding.ActivityHdManagerBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.dialog.CoverLocalDialog
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.extensions.handleScanAction
import com.dalsatix.wallet.android.widget.LSettingItem
import com.dalsatix.wallet.api.ApiUtils
import com.jaeger.library.StatusBarUtil

class HdManagerActivity : BaseActivity() {

    /**
     * Returns an empty header title because the visible title is set separately in txWalletTitle.
     */
    override fun getHeaderTitle(): String {
        return ""
    }

    companion object {

        fun start(context: Context, eosManagerModel: EosManagerModel) {
            if (ApiUtils.isAvailable()) {
                val intent = Intent(context, HdManagerActivity::class.java)
                // The model is passed as a Serializable extra under eosAccessCNY, and onCreate
                // reads it back under the same key.
                intent.putExtra("eosAccessCNY", eosManagerModel)
                context.startActivity(intent)
            } else {
                val toast =
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

    lateinit var binding: ActivityHdManagerBinding
    private var model: EosManagerModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_hd_manager)

        handleScanAction("", "click_eos_resource")
        // The cast is to a non-null type, so launching this activity without the eosAccessCNY
        // extra throws here. Going through start always sets the extra.
        model = intent.getSerializableExtra("eosAccessCNY") as EosManagerModel

        StatusBarUtil.b(
            this,
            CtxUtil.getColor(R.color.chain_wallet_home_item_route_nor)
        )

        // Shows the model's assetPrice directly as the text.
        binding.txCeratePriceDiscount.text = model?.assetPrice
        binding.txWalletTitle.text = CtxUtil.getString2(R.string.local_wallet_title)

        binding.mnemonicItem.setOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun onItemClick(checked: Boolean
            ) {
                // Opens BackupMnemonicActivity with extra_type set to 2 and ignores the item's
                // checked state.
                startActivity(
                    Intent(
                        this@HdManagerActivity,
                        BackupMnemonicActivity::class.java
                    ).putExtra("extra_type", 2))
            }

        })


        binding
            .importWalletItem.setOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
                override fun onItemClick(checked: Boolean
                ) {
                    // Each tap builds and shows a new CoverLocalDialog tied to this activity.
                    CoverLocalDialog(this@HdManagerActivity).show()
                }
    
            })
        
        
    }

}
