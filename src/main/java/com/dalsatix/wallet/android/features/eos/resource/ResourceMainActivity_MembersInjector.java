/*
 * Assigns a ResourcePresenter to a ResourceMainActivity's presenter field, replacing any earlier
 * one.
 */
package com.dalsatix.wallet.android.features.eos.resource;


public final class ResourceMainActivity_MembersInjector {
  public static void injectPresenter(ResourceMainActivity instance, ResourcePresenter presenter) {
    instance.presenter = presenter;
  }
}
