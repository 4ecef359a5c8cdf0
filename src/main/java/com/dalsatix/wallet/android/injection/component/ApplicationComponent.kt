/*
 * Root singleton component over ApplicationModule that exposes the app-wide managers, AppUtil and
 * the Room database to code outside the graph. Several members return the same type under
 * different names, such as chainDB, database, database() and appDatabase(). Because every provider
 * is @Singleton, all of them return the same instance from one component.
 */
package com.dalsatix.wallet.android.injection.component

import com.dalsatix.wallet.android.data.db.ChainDB
import com.dalsatix.wallet.android.data.managers.CenterWalletManager
import com.dalsatix.wallet.android.data.managers.EOSManager
import com.dalsatix.wallet.android.data.managers.SettingManager
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.injection.module.ApplicationModule
import com.dalsatix.wallet.android.util.AppUtil

import dagger.Component
import javax.inject.Singleton

@Component(modules = [ApplicationModule::class])
@Singleton
interface ApplicationComponent {

    val walletManager: WalletManager
    val settingManager: SettingManager
    fun getAppUtil (): AppUtil
    val chainDB: ChainDB

    val centerWalletManager: CenterWalletManager

    fun getEOSManager():EOSManager

    val eosManager: EOSManager
    val database: ChainDB
    fun walletManager(): WalletManager
    fun centerWalletManager(): CenterWalletManager
    fun eosManager(): EOSManager
    fun database(): ChainDB
    fun appDatabase(): ChainDB
    val userSettings: SettingManager
    fun currencyConfig(): SettingManager
}
