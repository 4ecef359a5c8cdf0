/*
 * Extends AgentWeb's default UI controller without overriding anything, only keeping the activity
 * it was given.
 */
package com.dalsatix.wallet.android.features.web;

import android.app.Activity;

import com.just.agentweb.AgentWebUIControllerImplBase;

public class UIController extends AgentWebUIControllerImplBase {
    private Activity activity;

    public UIController(Activity activity) {
        this.activity = activity;
    }



}
