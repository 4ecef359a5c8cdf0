/*
 * Shows a dialog that the user cannot cancel, in which the scanning image rotates from 0 to 360
 * degrees over 2000 ms when the dialog is created. Nothing in this class dismisses it.
 */
package com.dalsatix.wallet.android.features.splash

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView

import com.dalsatix.wallet.android.R

class SafetyScanningDialog(private val context: Context) :Dialog(context) {
    override  fun  onCreate(savedInstanceState:Bundle?){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_safety_scanning);
        setCancelable(false);
        var imgScaning  = findViewById<ImageView>(R.id.img_scaning)
        // No repeat count is set, so the image turns once.
        val objectAnimator: ObjectAnimator = ObjectAnimator.ofFloat(imgScaning, "rotation",  0F ,360F)
        //设置持续时间
        objectAnimator.setDuration(2000.toLong())
        objectAnimator.start()
    }
}
