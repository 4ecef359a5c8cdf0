/*
 * Adapts the UCrop library to the Boxing picker's IBoxingCrop hook. The first method turns a local
 * file path and a crop option into a UCrop screen launched from the given fragment. The second
 * reads that screen's result Intent back into an output Uri. The Intent the crop screen returns is
 * the only link between the two calls.
 */
package com.dalsatix.wallet.android.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.yalantis.ucrop.UCrop;

/**
 * 图片裁剪
 */
public class BoxingUcrop implements IBoxingCrop {

    /**
     * 启动裁剪
     */
    @Override
    public void a(Context context, Fragment fragment, @NonNull BoxingCropOption config,
                  @NonNull String path, int requestCode) {
        // The path goes in as a single appended path segment under the file scheme, and UCrop
        // reads its input from this Uri.
        Uri source = new Uri.Builder().scheme("file").appendPath(path).build();
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        // 最大输出尺寸
        options.withMaxResultSize(config.d(), config.c());
        // 宽高比
        options.withAspectRatio(config.a(), config.b());
        // UCrop.of receives config.e() as its second argument, and start with a fragment sends the
        // result back to that fragment under requestCode.
        UCrop.of(source, config.e())
                .withOptions(options)
                .start(context, fragment, requestCode);
    }

    /**
     * 获取裁剪结果，出错时返回 null
     */
    @Override
    public Uri a(int resultCode, Intent data) {
        if (data == null) {
            return null;
        }
        // The error is checked before getOutput, so a failed crop gives null instead of whatever
        // output Uri the Intent might carry.
        final Throwable cropError = UCrop.getError(data);
        if (cropError != null) {
            return null;
        }
        return UCrop.getOutput(data);
    }

}
