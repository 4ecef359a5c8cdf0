/*
 * Supplies a tab's title and its selected and unselected icons to the FlycoTabLayout tab bar
 * through CustomTabEntity.
 */
package com.dalsatix.wallet.android.data.model

import com.flyco.tablayout.listener.CustomTabEntity

import java.io.Serializable

data class NoteItem(
    val title: String, val selectedIcon: Int,
    val unSelectedIcon: Int
) : CustomTabEntity, Serializable {
    /**
     * Each getter returns its stored value unchanged.
     */
    override fun getTabTitle(): String {
        return title
    }

    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabUnselectedIcon(): Int {
        return unSelectedIcon
    }
}
