/*
 * Shows a payment result screen, launched through start with a url and an amount. It displays the
 * amount, opens the url in CommonWebActivity when confirm is pressed, and finishes when the OK
 * text is pressed. The back key is consumed, so tvOk is this screen's own way to close.
 */
package com.dalsatix.wallet.android.features.center.pay

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.KeyEvent
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.databinding.ActivityPayOkBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.web.CommonWebActivity

class PayOkActivity : BaseActivity() {
    lateinit var binding: ActivityPayOkBinding
    var url =""
    private var money: String = ""

    companion object {
        fun start(context: Context, url: String, money: String) {
            val intent = Intent(context, PayOkActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("money", money)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_ok)
        activityComponent.inject(this)
        // Both extras must be present as Strings, as start puts them there. A missing extra makes
        // the !! throw a NullPointerException in onCreate.
        url = intent?.getSerializableExtra("url")!! as String
        money = intent?.getSerializableExtra("money")!! as String
        setupViews()
    }

    fun setupViews(){
        binding.apply {
            tvAmount.text=money
            btnConfirm.setOnClickListener {
                // The web screen gets an empty title, and this activity stays open beneath it.
                CommonWebActivity.openWeb(this@PayOkActivity,url,"")
            }
            tvOk.setOnClickListener {
                finish()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is swallowed on this screen
        when (keyCode) {
            // Returning true consumes the back press. All other keys fall through to the default
            // handling.
            KeyEvent.KEYCODE_BACK -> {
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

}
