/*
 * Builds the Discover screen and keeps it filled from the presenter's discover data. That data
 * feeds a rotating banner, a horizontal list of recently opened dapps read from the local history
 * database, a two-column grid of at most six recommended dapps, and category tabs. The selected
 * category fills a ViewPager with one page per region. The fragment is the presenter's view:
 * loadDiscover starts a fetch, and the presenter answers with showDiscover or showError, both of
 * which stop the refresh spinner. Tapped dapps go through RouteApp, and an RxBus event with code
 * 100 records an opened dapp in history and reloads the recent list.
 */
package com.dalsatix.wallet.android.features.main.dis

import com.dalsatix.wallet.android.BR
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.DiscoverNode
import com.dalsatix.wallet.android.data.model.DiscoverType
import com.dalsatix.wallet.android.data.model.ItemModel
import com.dalsatix.wallet.android.data.model.NoteItem
import com.dalsatix.wallet.android.data.model.RouteApp
import com.dalsatix.wallet.android.databinding.ActivityDiscoverBinding
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.center.login.LoginV2Activity
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.features.main.asset.AssetFragment
import com.dalsatix.wallet.android.features.main.dis.page.ViewPagerAdapter
import com.dalsatix.wallet.android.features.main.discover.DiscoverMvpView
import com.dalsatix.wallet.android.features.main.wallet_b.LocalImageHolderView
import com.dalsatix.wallet.android.features.main.wallets.AssetTransition
import com.dalsatix.wallet.android.util.AppUtil
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.android.util.extensions.hideView
import com.dalsatix.wallet.android.util.extensions.invisibleView
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.android.util.extensions.showView
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.base.EosEventTab
import com.dalsatix.wallet.base.RxBus
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.just.agentweb.LogUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Serves as the presenter's view. It also overlays a cloud asset fragment on container_two when a
 * cloud token is present.
 */
class DiscoverV2Fragment : BaseFragment(), DiscoverMvpView {


    companion object {


        fun newInstance(): DiscoverV2Fragment {
            return DiscoverV2Fragment()
        }

    }


    /**
     * Backs the horizontal recently-used list, built in onLazyInitView from meDappItems and
     * notified whenever that history is re-read or an entry is removed.
     */
    lateinit var meDappAdapter: MeDappAdapter
    lateinit var dappAdapter: DappAdapter

    /**
     * Built in onLazyInitView with the pages and nodes lists passed by reference, so selectType
     * mutates those lists and then only has to notify this adapter.
     */
    lateinit var vpAdapter: ViewPagerAdapter
    @Inject
    lateinit var presenter: DiscoverV2Presenter
    lateinit var binding: ActivityDiscoverBinding
    /**
     * Assigned in onViewCreated, either reused from the fragment manager or newly created, so
     * showAssetFragment and hideAssetFragment must not run before that.
     */
    private lateinit var assetFragment: AssetFragment

    /**
     * Holds at most six recommended dapps, because showDiscover stops copying at six.
     */
    private val dappItems = ArrayList<ItemModel>()
    val meDappItems = ArrayList<ItemModel>()
    /**
     * Handed to the banner once in onLazyInitView; showDiscover refills this same list in place
     * and then notifies the banner, so the list object must never be replaced.
     */
    val bannerList = ArrayList<ItemModel>()

    /**
     * Kept index-parallel with nodes: selectType builds page i from nodes[i] and clears both lists
     * together.
     */
    private val pages = ArrayList<EosPageFragment>()
    private val nodes = ArrayList<DiscoverNode>()
    /**
     * Holds the RxBus subscription made in onLazyInitView and is cleared in onDestroyView.
     */
    private val compositeDisposable = CompositeDisposable()


    private fun showAssetFragment() {
        // The asset view needs a logged-in cloud session. Without one the login screen opens
        // instead, and onLoginSuccess calls back into this method.
        if (!TextUtils.isEmpty(ApiUtils.cloudToken)) {
            // The wallet_type argument is set only before the first add; once added, the fragment
            // is just shown and told its type through setWalletType.
            if (!assetFragment.isAdded) {
                val bundle = Bundle()
                bundle.putSerializable("wallet_type", WALLET_TYPE.CLOUD)
                assetFragment.arguments = bundle
                var fragmentTransaction =
                    fragmentManager!!.beginTransaction()
                // commitAllowingStateLoss lets the transaction run even after the activity has
                // saved its state, at the cost of it not being restored later.
                fragmentTransaction.add(
                    R.id.container_two,
                    assetFragment,
                    assetFragment.javaClass.name
                ).commitAllowingStateLoss()

            } else {
                var fragmentTransaction =
                    fragmentManager!!.beginTransaction()
                        .setTransition(
                            4096
                        )
                fragmentTransaction.show(assetFragment).commitAllowingStateLoss()
                assetFragment.setWalletType(WALLET_TYPE.CLOUD)
            }

            // Records CLOUD as the last scene; hideAssetFragment resets this key to an empty
            // string.
            PrefsUtil.putString("pre_scene", WALLET_TYPE.CLOUD.name)

        } else {
            LoginV2Activity.start(_mActivity)
        }
    }

    /**
     * Clears the stored scene first and then hides the overlay; the fragment stays added, so a
     * later showAssetFragment takes the show branch.
     */
    fun hideAssetFragment() {

        PrefsUtil.putString("pre_scene", "")
        var fragmentTransaction =
            fragmentManager!!.beginTransaction().setTransition(
                8192
            )
        fragmentTransaction.hide(assetFragment).commitAllowingStateLoss()


    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_discover, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection has to come before attachView, because presenter is a lateinit field that only
        // injection fills.
        fragmentComponent.inject(this)
        presenter.attachView(this)
        binding.otcWallet.setOnClickListener {
            showAssetFragment()
        }
        // Reuses an AssetFragment the fragment manager already holds, such as after recreation, so
        // a second instance is not added. Shared element transitions are set only on a new
        // instance, and only when SDK_INT is above LOLLIPOP, so API 21 gets none.
        var fragment: AssetFragment? =
            findFragment(AssetFragment::class.java)
        if (null == fragment) {
            assetFragment = AssetFragment.newInstance()
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                assetFragment.setSharedElementEnterTransition(AssetTransition())
                assetFragment.setSharedElementReturnTransition(AssetTransition())
            }

        } else assetFragment = fragment


    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)


        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            // Show the toolbar once 80% of the header has scrolled away
            if (Math.abs(verticalOffset) >= (appBarLayout.getTotalScrollRange() * 0.8f).toInt()) {
                showView(binding.toolbar)
            } else {


                invisibleView(binding.toolbar)

            }
        })

        // The delegate returns true only while the app bar's top is negative, that is, once the
        // header has been scrolled up at all.
        binding.swipeLayout.setOnPreInterceptTouchEventDelegate {
            binding.appBarLayout.getTop() < 0
        }

        vpAdapter = ViewPagerAdapter(fragmentManager, _mActivity, pages, nodes)

        binding.mainVpContainer.adapter = vpAdapter
        binding.mainVpContainer.offscreenPageLimit = 0
        binding.mainVpContainer.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps the tab strip on the same index when the user swipes pages.
            override fun onPageSelected(position: Int) {
                binding.toolbarTabItem.setCurrentTab(position)


            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        binding.toolbarTabItem.setViewPager(binding.mainVpContainer)


        binding.swipeLayout.setOnRefreshListener {

            loadDiscover()
        }

        binding.swipeLayout.setColorSchemeColors(CtxUtil.getColor(R.color.chain))

        // The banner reads bannerList by reference and turns automatically every 3000 ms;
        // showDiscover later decides whether manual paging stays on.
        binding.bannerHomeBinding?.banner?.setPages(
            object : CBViewHolderCreator {
                override fun createHolder(itemView: View): Holder<*> {
                    return LocalImageHolderView(itemView)
                }

                override fun getLayoutId(): Int {
                    return R.layout.item_localimage
                }
            },
            bannerList
        )
            ?.setPageIndicator(intArrayOf(R.mipmap.icon_banner_cutover_press, R.mipmap.icon_banner_cutover_nor))
            ?.setPageIndicatorAlign(
                ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT
            )
        binding.bannerHomeBinding?.banner?.setManualPageable(true)

        binding.bannerHomeBinding?.banner?.startTurning(3000)

        binding.bannerHomeBinding?.banner?.setOnItemClickListener(OnItemClickListener {
            // The listener receives the clicked position, which indexes bannerList directly.
            openDapp(bannerList[it])
        })




        // Lays the recent dapps out horizontally, with 16 dp of spacing applied through the
        // decoration.
        binding.disMeBinding?.let {
            val linearLayoutManager = LinearLayoutManager(_mActivity)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            it.dappBanner.layoutManager = linearLayoutManager
            val spacing = ViewUtil.dp2px(16.0f)

            it.dappBanner.addItemDecoration(SpacesDappDecoration(spacing, 0))

        }
        // Reads the stored history synchronously on the calling thread to seed the recent list
        // before its adapter is created.
        for (eosDappHistoryEntity in ChainApp.getInstance().applicationComponent.database().dappHistoryDao().getAll()) {
            meDappItems.add(eosDappHistoryEntity.getItemModel())
        }
        meDappAdapter = MeDappAdapter(_mActivity, meDappItems)
        meDappAdapter.listener = walletItemClick()

        binding.disMeBinding?.dappBanner?.adapter = meDappAdapter

        // Lays the recommended dapps out as a two-column vertical grid.
        binding.disItemBinding?.let {
            val gridLayoutManager = GridLayoutManager(_mActivity, 2)
            gridLayoutManager.orientation = GridLayoutManager.VERTICAL
            it.dappBanner.layoutManager = gridLayoutManager

        }


        // Both adapters share one click and selection handler built by walletItemClick.
        dappAdapter = DappAdapter(_mActivity, dappItems)
        dappAdapter.listener = walletItemClick()
        binding.disItemBinding?.dappBanner?.adapter = dappAdapter


        binding.editSearch.setOnClickListener {
            DappSearchActivity.start(context!!)
        }

        binding.disItemBinding?.dappMore?.setOnClickListener {
            presenter.discoverBean?.recommend_dapp.let {

                DappMoreActivity.start(context!!, it?.getMoreType()!!, it!!.region_id)
            }
        }

        // Picking a category tab rebuilds the ViewPager's pages for that category.
        binding.toolbarTab.setOnTabSelectListener(object : OnTabSelectListener {

            override fun onTabSelect(position: Int) {
                selectType(position)
            }

            override fun onTabReselect(position: Int) {
            }

        })
        RxBus.getInstance()
            .observe(EosEventTab::class.java).compose(RxUtil.bindComposite(compositeDisposable))
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({

                // Only code 100 is handled, and its payload is cast to ItemModel; items without
                // addRoute are ignored.
                when (it.mCode) {
                    100 -> {
                        var itemModel = it.mO as ItemModel
                        if (itemModel.addRoute) {

                            // Record the opened dapp after a short delay, then reload the recently used list
                            Observable.fromCallable { true }.delay(1000, java.util.concurrent.TimeUnit.MILLISECONDS)
                                .compose(RxUtil.bindComposite(disposables))
                                .compose(RxUtil.schedulersTransformer())
                                .subscribe({
                                    // The record is written before getAll, so the re-read list
                                    // already contains it. The list is then rebuilt from scratch
                                    // and the recent section is forced visible.
                                    ChainApp.getInstance().applicationComponent.database().dappHistoryDao().recordOpen(itemModel)

                                    val value = ChainApp.getInstance().applicationComponent.database().dappHistoryDao().getAll()
                                    meDappItems.clear()
                                    for (eosDappHistoryEntity in value) {
                                        meDappItems.add(eosDappHistoryEntity.getItemModel())
                                    }
                                    meDappAdapter.notifyDataSetChanged()
                                    binding.disMeBinding?.rootLayout?.visibility = View.VISIBLE
                                }, {

                                })

                        }

                    }
                }

            }, {

            })


        // The first fetch runs last, after every adapter exists, because showDiscover notifies
        // them.
        loadDiscover()


    }

    /**
     * The full-screen loading state appears only when no data has arrived yet; a pull-to-refresh
     * over existing data keeps the content and shows just the spinner.
     */
    private fun loadDiscover() {
        if (presenter.discoverBean == null) {
            showView(binding.loadingLayout)
            hideView(binding.errorLayout)
            hideView(binding.rootLayout)
        }
        presenter.fetchDiscover()
    }

    override fun onLoginSuccess() {
        showAssetFragment()
    }

    /**
     * If discoverBean is null, nothing changes apart from the spinner being stopped.
     */
    override fun showDiscover() {
        presenter.discoverBean?.let {
            hideView(binding.loadingLayout)
            hideView(binding.errorLayout)
            showView(binding.rootLayout)
            dappItems.clear()
            bannerList.clear()

            bannerList.addAll(presenter.discoverBean?.getBanners() as ArrayList<ItemModel>)
            // Manual paging is allowed only with two or more banners; a single banner gets false.
            if (bannerList.size > 1) {
                binding.bannerHomeBinding?.banner?.setManualPageable(true)
            } else {
                binding.bannerHomeBinding?.banner?.setManualPageable(false)
            }
            binding.bannerHomeBinding?.banner?.notifyDataSetChanged()



            presenter.discoverBean?.recommend_dapp?.let {
                // Copies in order and stops at six, so 10 recommended dapps yield the first 6 and
                // 4 yield all 4.
                for (itemModel in it.list as ArrayList<ItemModel>) {
                    dappItems.add(itemModel)
                    if (dappItems.size == 6) {
                        break
                    }
                }
                dappAdapter.notifyDataSetChanged()



                binding.disItemBinding?.assetTitle?.text = presenter.discoverBean?.recommend_dapp?.region_name
            }


            (presenter.discoverBean?.getTypeList() as ArrayList<DiscoverType>).let { typeList ->

                binding.disMeBinding?.rootLayout?.visibility = if (meDappItems.size != 0) View.VISIBLE else View.GONE
                // The recent section is shown when history is non-empty, and the recommended
                // section when at least one recommended dapp was copied.
                binding.disItemBinding?.rootLayout?.visibility = if (dappItems.size != 0) View.VISIBLE else View.GONE

                var tabLayout: CommonTabLayout = binding.toolbarTab

                val mTabEntities: MutableList<CustomTabEntity> = ArrayList()
                for (type in typeList) {
                    mTabEntities.add(NoteItem(type.type, 0, 0))
                }
                // Tab data is set only when there is at least one category; otherwise the tab bar
                // becomes invisible but keeps its space.
                if (mTabEntities.size != 0) {
                    tabLayout.setTabData(mTabEntities as ArrayList<CustomTabEntity>?)
                    tabLayout.visibility = View.VISIBLE
                } else {
                    tabLayout.visibility = View.INVISIBLE
                }

                tabLayout.notifyDataSetChanged()
                // Every data load resets the pager to the first category, whichever tab was
                // selected before.
                selectType()
            }
        }
        binding.swipeLayout.setRefreshing(false)

    }

    /**
     * Rebuilds pages and nodes for the category at index, which must be within the type list.
     * Example: with a category holding three nodes, three EosPageFragments are created, each given
     * its node's region_id, the category's type and the node. An empty type list leaves both lists
     * empty.
     */
    fun selectType(index: Int = 0) {

        pages.clear()
        nodes.clear()
        val typeList = presenter.discoverBean?.getTypeList() as ArrayList<DiscoverType>
        if (typeList.size != 0) {
            val type = typeList[index]
            LogUtils.b("LogUtils", " typeType $type")
            val list = type.list as ArrayList<DiscoverNode>
            for (n in list) {

                pages.add(EosPageFragment.newInstance(n.region_id, type.type, n))
            }
            nodes.addAll(list)
        }


        vpAdapter.notifyDataSetChanged()

        // Jumps back to the first page and rebinds the tab strip so it picks up the new page
        // count.
        binding.mainVpContainer.setCurrentItem(0)
        binding.toolbarTabItem.setCurrentTab(0)
        binding.toolbarTabItem.setViewPager(binding.mainVpContainer)
    }

    /**
     * With no data yet, the error takes the whole screen and a tap on it retries. With earlier
     * data present, only a toast appears and the old content stays.
     */
    override fun showError(errorMsg: String) {
        if (presenter.discoverBean == null) {
            hideView(binding.loadingLayout)
            showView(binding.errorLayout)
            hideView(binding.rootLayout)
            binding.errorLayout?.setOnClickListener {
                loadDiscover()
            }

        } else {

            showToast(errorMsg)
        }
        binding.swipeLayout.setRefreshing(false)

    }

    /**
     * A selection opens a two-button dialog about deleting that dapp from history, and a click
     * routes the dapp.
     */
    private fun walletItemClick(): DappAdapter.WalletItemInster {
        return object : DappAdapter.WalletItemInster {
            override fun onItemSelected(itemModel: ItemModel) {
                val ctx = context!!
                val dialogInfo = BaseDialogInfo(
                    title = com.dalsatix.wallet.base.CtxUtil.getString3(R.string.dialog_default_title),
                    content = com.dalsatix.wallet.base.CtxUtil
                        .getFormattedString(R.string.tip_delete_dapp_history, itemModel.name),
                    confirmText = com.dalsatix.wallet.base.CtxUtil.getString3(R.string.confirm),
                    cancelText = com.dalsatix.wallet.base.CtxUtil.getString3(R.string.dialog_cancel)
                )

                dialogInfo.setCancelListener({
                    meDappAdapter.items.remove(itemModel)
                    var eosDappHistoryEntity = ChainApp.getInstance().applicationComponent.database().dappHistoryDao()
                        .findByDappId(itemModel.dappID!!)!!
                    ChainApp.getInstance().applicationComponent.database().dappHistoryDao().delete(eosDappHistoryEntity)
                    meDappAdapter.notifyDataSetChanged()
                    // Hides the recent section once its last entry has been removed.
                    if (meDappAdapter.itemCount == 0) {
                        binding.disMeBinding?.rootLayout?.visibility = View.GONE
                    }

                    dialogInfo.binder.dialog?.dismiss()

                })
                dialogInfo.setConfirmListener({

                    dialogInfo.binder.dialog?.dismiss()

                })
                showDialog(ctx, R.layout.dialog_2buttons, BR.info, dialogInfo)


            }

            /**
             * The addRoute flag is stored on the model itself; the code-100 handler in
             * onLazyInitView checks this flag on the item it receives.
             */
            override fun onItemClicked(itemModel: ItemModel, addRoute: Boolean) {
                itemModel.addRoute = addRoute
                openDapp(itemModel)

            }
        }
    }

    /**
     * RouteApp first resolves the item into a route model with openPath, then routeOpen opens it.
     * It is given this fragment, the root layout and a new AppUtil.
     */
    fun openDapp(itemModel: ItemModel) {
        val instance = RouteApp.getInstance()
        val model = instance.openPath(_mActivity, itemModel)
        val appUtil = AppUtil(_mActivity)
        instance.routeOpen(model, _mActivity, this, binding.rootLayout, appUtil)
    }

    /**
     * clear disposes the RxBus subscription but keeps the composite usable for a later view.
     * Detaching means presenter callbacks no longer reach this destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
        presenter.detachView()

    }
}
