/*
 * Shows a full-screen dialog that the user cannot cancel, with a title, a WebView page, an agree
 * checkbox and an agree button. onCreate inflates the layout and binds the four views, then calls
 * setupViews to fill the text, load the page and wire the button. The button closes the dialog
 * only while the checkbox is ticked.
 */
package com.dalsatix.wallet.android.features.splash

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.CtxUtil

class PrivacyPolicyDialog(private val context: Context) :Dialog(context) {
    lateinit var cbAgree: CheckBox
    lateinit var title : TextView
    lateinit var agreeButton : TextView
    lateinit var webContent : WebView
    override  fun  onCreate(savedInstanceState:Bundle?){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_protocol);
        // The window layout is set after setContentView, so the dialog fills the whole screen.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        // Back presses and outside taps are ignored, so the agree button is the only way out shown
        // here.
        setCancelable(false)
        cbAgree = findViewById(R.id.cb_agree);
        title = findViewById(R.id.title);
        webContent = findViewById(R.id.parent);
        agreeButton = findViewById(R.id.button);
        // setupViews reads the lateinit views, so it must run after the findViewById calls above.
        setupViews()
    }
    private fun  setupViews(){
        title.text = context.getResources().getString(R.string.privacy_policy)
        agreeButton.setText(CtxUtil.getString(R.string.policy_agree));
        agreeButton.setOnClickListener {
            // A tap while the box is unticked does nothing, and the dialog stays open.
            if (cbAgree.isChecked) {
                this.dismiss();
            }
        }
        webContent.loadUrl("https://support.example/hc/en-us/articles/terms-of-service");
    }
}
