/*
 * Sets up Glide for the whole app. The memory cache and bitmap pool get the sizes
 * MemorySizeCalculator works out for two screens. The disk cache is limited to 100 MB and named by
 * getIntroduceCachePath, images decode as RGB_565 by default, and Glide logs only errors. Uncaught
 * errors on the source and disk-cache executors are logged instead of raised.
 */
package com.dalsatix.wallet.android.util

import android.content.Context
import android.util.Log
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.engine.executor.GlideExecutor
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import timber.log.Timber

class ChainGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val calculator = MemorySizeCalculator.Builder(context).setMemoryCacheScreens(2f).build()

        // Sizes are logged in whole megabytes by integer division; 25,165,824 bytes shows as 24M.
        Timber.i("memoryCacheSize: ${(calculator.memoryCacheSize / (1024*1024)).toLong()}M  >>>> bitmapPoolSize: ${(calculator.bitmapPoolSize / (1024*1024)).toLong()}M")

        if (builder == null){
            return
        }

        builder.setMemoryCache(LruResourceCache(calculator.memoryCacheSize.toLong()))
        builder.setBitmapPool(LruBitmapPool(calculator.bitmapPoolSize.toLong()))

        var diskCacheSizeBytes = 1024 * 1024 * 100 // 100 MB
        var cachePath = getIntroduceCachePath();
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, cachePath, diskCacheSizeBytes.toLong()))

        // RGB_565 is preferred for images without alpha, at 2 bytes per pixel instead of 4;
        // disallowing hardware bitmaps keeps pixels readable in software.
        var decodeFormat = DecodeFormat.PREFER_RGB_565
        builder.setDefaultRequestOptions(RequestOptions().format(decodeFormat).disallowHardwareConfig())

        //关闭Glide的debug日志
        builder.setLogLevel(Log.ERROR)

        // Each throwable is logged at debug level with its toString.
        builder.setSourceExecutor(GlideExecutor.newSourceExecutor(GlideExecutor.UncaughtThrowableStrategy { t: Throwable
            ->Timber.d("opps, " + t.toString())}))
        builder.setDiskCacheExecutor(GlideExecutor.newDiskCacheExecutor(GlideExecutor.UncaughtThrowableStrategy { t: Throwable
            ->Timber.d("opps, " + t.toString())}))
    }
}
