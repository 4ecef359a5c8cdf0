package com.dalsatix.wallet.android.features.zxing;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class BoxingGlideLoader implements IBoxingMediaLoader {

    @Override
    public void a(@NonNull ImageView imageView, @NonNull String absPath, int width,
                  int height) {
        String url = "file://" + absPath;
        try {
            // override makes Glide decode at width by height rather than at the view's measured
            // size.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .error(android.R.drawable.stat_notify_error)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .centerCrop()
                    .override(width, height);

            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } catch (IllegalArgumentException ignore) {
        }
    }

    @Override
    public void a(@NonNull ImageView imageView, @NonNull String absPath, int width,
                  int height, IBoxingCallback callback) {
        // Unlike the first overload, no exception is caught here and no error drawable or crop is
        // applied.
        String url = "file://" + absPath;
        // This variant reports the load result to the callback, when one is given.
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().override(width, height))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // The GlideException passed on may be null, and a null callback simply
                        // skips notification.
                        if (callback != null) {
                            callback.onFail(e);
                        }
                        // Returning false lets Glide's target handle the failure in its usual way.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false here leaves the resource unhandled, so Glide puts
                        // the bitmap into the image view itself.
                        return onBitmapReady(resource, model, target, dataSource, isFirstResource);
                    }

                    // Notifies the callback of success without passing the bitmap on; the callback
                    // learns only that loading finished.
                    public boolean onBitmapReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        return false;
                    }
                })
                .into(imageView);
    }
}
