/*
 * Abstract base for quick adapters that fixes the holder type to AKViewHolder and passes -1 as the
 * layout id.
 */
package com.dalsatix.wallet.common

import com.chad.library.adapter.base.BaseQuickAdapter

abstract class AKBaseQuickAdapter<T, ItemView> : BaseQuickAdapter<T, AKViewHolder<T, ItemView>>(-1)
