/*
 * Static entry points that pass a Context, Activity, FragmentActivity or View to Glide.with and
 * hand back the result typed as GlideRequests.
 */
package com.dalsatix.wallet.android.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * @description 图片请求入口，返回 GlideRequests
 */
public final class GlideApp {

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast holds only if Glide returns a GlideRequests instance; otherwise it throws
        // ClassCastException.
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }
}
