/*
 * Forwards Glide's option, component and manifest-parsing calls to one ChainGlideModule made when
 * this object is built, excludes no modules, and hands out a new GeneratedRequestManagerFactory so
 * request managers come back as GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dalsatix.wallet.android.util.ChainGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Glide looks this class up by name; it hands Glide the app's ChainGlideModule and the factory
 * that makes GlideRequests.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final ChainGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new ChainGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set removes no module from Glide's registration.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        // The factory has no fields, so a new one per call behaves the same as a shared one.
        return new GeneratedRequestManagerFactory();
    }
}
