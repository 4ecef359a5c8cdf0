/*
 * Banner image loader that resolves each item to an image source and shows it through GlideApp in
 * the given ImageView.
 */
package com.dalsatix.wallet.android.util;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * @description 轮播图加载
 */
public class GlideImageLoader extends ImageLoader {

    /**
     * 若传入对象实现了 GetImageUrl，则取其图片地址加载，否则直接加载传入对象
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Object imageURL = path;
        // Any other object, such as a URL string or resource id, goes to load unchanged.
        if (path instanceof GetImageUrl) {
            GetImageUrl imageUrl = (GetImageUrl) path;
            imageURL = imageUrl.getImageUrl();
        }
        // The image is loaded and shown in the banner's ImageView.
        GlideApp.with(context)
                .load(imageURL)
                .dontAnimate()
                .into(imageView);
    }

    //获取图片地址
    public interface GetImageUrl {
        /**
         * Lets banner items supply their own image address instead of being loaded directly.
         */
        String getImageUrl();
    }

}
