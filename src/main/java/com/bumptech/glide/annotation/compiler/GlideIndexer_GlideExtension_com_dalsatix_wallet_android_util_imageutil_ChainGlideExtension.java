/*
 * Empty marker class; its Index annotation names a Glide extension so Glide can find it.
 */
package com.bumptech.glide.annotation.compiler;

@Index(extensions = "com.dalsatix.wallet.android.util.imageutil.ChainGlideExtension")
public class GlideIndexer_GlideExtension_com_dalsatix_wallet_android_util_imageutil_ChainGlideExtension {}
