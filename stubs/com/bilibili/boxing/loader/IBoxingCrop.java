// Stand-in for Boxing (com.bilibili.boxing): starts a crop (a) and reads its result (a(int, Intent)).
package com.bilibili.boxing.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.config.BoxingCropOption;

public interface IBoxingCrop {
    void a(Context context, Fragment fragment, BoxingCropOption cropConfig, String path, int requestCode);

    Uri a(int resultCode, Intent data);
}
