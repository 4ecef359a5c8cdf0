/*
 * Supplies the app-wide objects as @Singleton providers, each built from the Application passed
 * in. WalletManager takes the ChainCoreFramework as a parameter, so Dagger resolves
 * provideChainCoreFramework before building it.
 */
package com.dalsatix.wallet.android.injection.module

import android.app.Application
import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase

import com.dalsatix.wallet.android.data.db.ChainDB
import com.dalsatix.wallet.android.data.db.migration1To2
import com.dalsatix.wallet.android.data.db.migration2To3
import com.dalsatix.wallet.android.data.db.migration3To4
import com.dalsatix.wallet.android.data.managers.CenterWalletManager
import com.dalsatix.wallet.android.data.managers.EOSManager
import com.dalsatix.wallet.android.data.managers.SettingManager
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.util.AppUtil
import com.calritor.chainkit.ChainCoreFramework

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

import timber.log.Timber

@Module
class ApplicationModule(private val application: Application) {

    @Singleton
    @Provides
    fun provideApplication(): Application {
        return application
    }

    @Singleton
    @Provides
    fun provideWalletManager(chainCoreFramework: ChainCoreFramework): WalletManager {
        return WalletManager(application, chainCoreFramework)
    }


    @Singleton
    @Provides
    fun provideCenterWalletManager(): CenterWalletManager {
        return CenterWalletManager(application)
    }

    @Singleton
    @Provides
    fun provideSettingManager(): SettingManager {
        return SettingManager(application)
    }

    @Singleton
    @Provides
    fun eosManager():EOSManager{
        return EOSManager(application)
    }

    @Singleton
    @Provides
    fun provideChainCoreFramework(): ChainCoreFramework {
        // Because of @Singleton, this runs once per component. isInitialized is set to false on
        // whatever getInstance returns before any consumer receives it.
        val instnace = ChainCoreFramework.getInstance(application)
        instnace.isInitialized = false
        return instnace
    }


    @Singleton
    @Provides
    fun provideAppUtil(): AppUtil {
        return AppUtil(application)
    }

    @Singleton
    @Provides
    fun provideChainDB(): ChainDB {
        // The database file is named chain_db and lives in the app's database directory.
        return Room.databaseBuilder(application, ChainDB::class.java, "chain_db")
            .addCallback(object : RoomDatabase.Callback() {
                // onCreate fires only when the database file is first created, while onOpen fires
                // on every open.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    Timber.d("room first init")
                    super.onCreate(db)
                }

                override fun onOpen(db: SupportSQLiteDatabase) {
                    Timber.d("room opened")
                    super.onOpen(db)
                }
            })
            .allowMainThreadQueries()
            .addMigrations(migration1To2, migration2To3, migration3To4)
            .fallbackToDestructiveMigration()
            .build()
    }
}
