/*
 * Shows one OTC certificate. The screen takes a certificate id, fetches that certificate's details
 * through the wallet manager, and fills in the name, the certificate number and two photos. The
 * request in flight is kept in certificateRequest. Each new load and onDestroy dispose it, so
 * results from an old request or a closed screen are not shown. Callers pass the required id
 * through start.
 */
package com.dalsatix.wallet.android.features.otc.order

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.CertificateInfo
import com.dalsatix.wallet.android.databinding.ActivityOtcCertificateBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.base.CtxUtil
import com.dalsatix.wallet.base.utils.RxUtil
import com.dalsatix.wallet.base.utils.ViewUtil
import io.reactivex.disposables.Disposable

class CertificateInfoActivity : BaseActivity() {

    private var orderType: String = "BUY"
    private var currency: String = "CNY"
    private var coinName: String = "USDT"
    private var amount: String = "0"
    lateinit var binding: ActivityOtcCertificateBinding
    private var certificateRequest: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_otc_certificate)
        activityComponent.inject(this)
        // The non-null assertion throws if the activity is launched without an "id" extra; start
        // always supplies one.
        val id = intent?.getStringExtra("id")!!
        loadCertificate(id)

        // The header's back button is given the close icon instead of its default image.
        headerView.findViewById<ImageView>(R.id.btn_header_back)
            .setImageDrawable(CtxUtil.getDrawable(R.mipmap.ic_close))
        headerView.setTitle(getString(R.string.otc_certificate))
    }

    fun loadCertificate(id: String) {
        // Disposing any earlier request keeps an older, slower response from overwriting the
        // certificate that is being loaded now.
        certificateRequest?.dispose()
        certificateRequest = ChainApp.instance.applicationComponent.centerWalletManager.getCertificateInfo(id)
            .compose(RxUtil.applySchedulers())
            .subscribe({
                showCertificate(it)
            }, {
                // A failure whose message is null shows the error's description instead.
                ViewUtil.showErrorSnackbar(binding.root, it.message ?: it.toString(), -1)
            })
    }

    private fun showCertificate(certificate: CertificateInfo) {
        binding.name.text = certificate.name
        binding.certNum.text = certificate.certificateNumber
        // Glide.with(this) ties each image load to this activity's lifecycle.
        Glide.with(this)
            .load(certificate.firstPhoto)
            .into(binding.imageOne)
        Glide.with(this)
            .load(certificate.secondPhoto)
            .into(binding.imageTwo)
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops a late response from writing into the views of a
        // finished activity.
        certificateRequest?.dispose()
        super.onDestroy()
    }

    companion object {

        fun start(context: Context, id: String) {
            val intent = Intent(context, CertificateInfoActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }
}
