/*
 * Holds the home screen's HomeItem sections and fills them from ChainApi for a WalletsToBMvpView.
 * loadData picks loadCombinedData, which zips the home feed with the wallet list and copies wallet
 * totals into the first section of type 1, or loadHomeData, which fetches only the home feed and
 * gives every type 1 section the feed's item models. Both replace homeItems and hide loading on
 * success; on failure they call buildDefaultItems and show loading. The asset-hiding flag lives in
 * SettingManager.
 */
package com.dalsatix.wallet.android.features.main.wallet_b

import com.dalsatix.wallet.android.data.managers.SettingManager
import com.dalsatix.wallet.android.data.model.DataWallets
import com.dalsatix.wallet.android.data.model.HomeBean
import com.dalsatix.wallet.android.data.model.HomeItem
import com.dalsatix.wallet.android.data.model.ItemModel
import com.dalsatix.wallet.android.data.remote.ChainApi
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.extensions.buildRouteModel
import com.dalsatix.wallet.api.ApiUtils
import com.just.agentweb.LogUtils

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class WalletToBPresenter(val settingManager: SettingManager, ) : BasePresenter<WalletsToBMvpView>() {


    /**
     * Cleared only after a successful combined load, so later failures keep the loaded items
     * instead of placeholders.
     */
    var useDefaultData = true
    val homeItems = ArrayList<HomeItem>()

    override fun attachView(mvpView: WalletsToBMvpView) {
        super.attachView(mvpView)
    }

    val isAssetsHidden: Boolean
        get() = settingManager.isAssetHidden()

    /**
     * Only flips the stored flag; homeItems is not reloaded here.
     */
    fun toggleAssetsHidden() {
        settingManager.setAssetHidden(!settingManager.isAssetHidden())
    }

    fun loadHomeData() {
        ChainApi.getHomeData()
                .compose(RxUtil.schedulersTransformer())
                .compose(RxUtil.bindPresenter(this))
                .subscribe(
                        { value ->

                            homeItems.clear();
                            homeItems.addAll(value.homeItems);
                            // Unlike the combined load, every type 1 section gets the item models,
                            // not only the first.
                            homeItems.forEach {
                                if (it.type == 1) {
                                    it.childList = value.getItemModel()
                                }
                            }

                            requireMvpView().hideLoading()
                        },
                        { error ->
                            buildDefaultItems()
                            requireMvpView().showLoading()
                        }
                )
    }

    fun loadData() {
        if (ApiUtils.shouldLoadWallets()) {
            loadCombinedData()
        } else {
            loadHomeData()
        }
    }

    fun loadCombinedData() {
        val homeValue = ChainApi.getHomeData()
        val walletValue = ChainApi.getWallets();
        // zip emits once, after both requests succeed; if either one fails, the error branch runs.
        Observable.zip(homeValue, walletValue, BiFunction<HomeBean, DataWallets, HomeBean> { t1, t2 ->
            var walletItems: HomeBean = HomeBean(t1.homeItems);

            // Only the first wallet-type entry receives the wallet data
            for (it in walletItems.homeItems) {
                if (it.type == 1) {
                    // isAssetsHidden is read while combining, so a later toggle has no effect
                    // until the next load.
                    var homeItem = t2.getHomeItem(isAssetsHidden);
                    it.childList = homeItem.childList;
                    it.totalUSD = homeItem.totalUSD
                    it.totalCNY = homeItem.totalCNY
                    it.currencies = settingManager.getLegalTender()
                    break;
                }
            }
            walletItems;
        }).compose(RxUtil.schedulersTransformer())
                .compose(RxUtil.bindPresenter(this))
                .subscribe ({ value ->

            useDefaultData = false;
            LogUtils.b("LogUtils","show "+value.homeItems.size)
            homeItems.clear();
            homeItems.addAll(value.homeItems);
            requireMvpView().hideLoading()
        }, { error ->
            buildDefaultItems()
            requireMvpView().showLoading()
        });
    }

    // Placeholder content used when loading from the server fails
    private fun buildDefaultItems() {
        if (useDefaultData) {
            homeItems.clear();
            // The banner section gets type 2 and the wallet section type 1, the type the load
            // methods search for.
            val bannerWallet = HomeItem("0", "Banner", 2, ArrayList());
            val modules = bannerWallet.banner

            val wallets = HomeItem("0", "wallets", 1, ArrayList());

            var map = HashMap<String, String>();

            var list = ArrayList<ItemModel>();
            // Two placeholder wallet rows, hd and eos, share one empty map.
            var itemModel1 = ItemModel("", "hd", 1, "", map);
            var itemModel2 = ItemModel("", "eos", 1, "", map);

            list.add(itemModel1)
            list.add(itemModel2)

            wallets.childList = (list);
            homeItems.add(bannerWallet)
            homeItems.add(wallets)
        }
    }



    fun onScanResult(result: String) {
        // Turns the scanned text into a route model and hands it to the view.
        var buildRouteModel = result.buildRouteModel();
        requireMvpView().onScanRoute(buildRouteModel)
    }

}
