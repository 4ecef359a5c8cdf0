/*
 * View holder typed by item and view, built through a protected no-argument constructor that
 * passes null.
 */
package com.dalsatix.wallet.common

import com.chad.library.adapter.base.BaseViewHolder

class AKViewHolder<T, ItemView> : BaseViewHolder{
    protected constructor() : super(null)
}
