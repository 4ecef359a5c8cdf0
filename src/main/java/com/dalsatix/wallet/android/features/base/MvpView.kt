/*
 * Marker interface with no members that presenters use as the bound for their view type.
 */
package com.dalsatix.wallet.android.features.base

interface MvpView
