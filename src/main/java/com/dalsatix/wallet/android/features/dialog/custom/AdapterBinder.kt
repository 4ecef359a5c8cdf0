/*
 * Binds an old item and an optional new item to a DBViewHolder.
 */
package com.dalsatix.wallet.android.features.dialog.custom

import com.dalsatix.wallet.android.features.base.DBViewHolder

fun interface AdapterBinder<T> {
    fun bind(holder: DBViewHolder, oldItem: T, newItem: T?)
}
