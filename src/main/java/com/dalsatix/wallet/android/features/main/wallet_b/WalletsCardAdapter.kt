/*
 * Turns a list of HomeItem rows into a RecyclerView home screen, picking one of four holders from
 * each item's type: 1 wallets, 2 banner, 3 dapp grid, 4 route grid. onBindViewHolder fills each
 * holder and wires its clicks. Banner, route and dapp taps go through RouteApp.instance.openPath,
 * and the result goes to inster.onRouteSelected; wallet taps go to inster.onItemSelected. Each row
 * paints its bottom strip from getItemBgColor and getPathType, which look at the next row's type
 * so that neighbouring rows blend. The last bound banner holder is kept so that setBannerAutoPlay
 * can reach it.
 */
package com.dalsatix.wallet.android.features.main.wallet_b

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.HomeItem
import com.dalsatix.wallet.android.data.model.ItemModel
import com.dalsatix.wallet.android.data.model.RouteApp
import com.dalsatix.wallet.android.data.model.RouteModel
import com.dalsatix.wallet.android.features.main.wallet_b.view.ViewLineTop
import com.dalsatix.wallet.android.widget.MyGridView

import org.jetbrains.anko.imageResource

class WalletsCardAdapter(val context: Context, datas: ArrayList<HomeItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both sizes are read in onCreateViewHolder, so they stay 0 until the first holder is created;
     * binding always comes after creation.
     */
    private var dp24Size = 0f
    private var dp16Size = 0f
    var presenter : WalletToBPresenter? = null
    private var bannerHolder :BannerVideoHolder? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        dp24Size = context.resources.getDimension(R.dimen.dp_24)
        dp16Size = context.resources.getDimension(R.dimen.dp_16)
        // Each holder class is matched to the value returned by getItemViewType.
        if (viewType == 2) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_banner_home, parent, false)
            return BannerVideoHolder(view)
        }else if (viewType == 4) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_dapp_home, parent, false)
            return RouteViewHolder(view)
        }else if (viewType == 3) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_dapp_home, parent, false)
            return DappViewHolder(view)
        } else  if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_wallets_home, parent, false)
            return WalletsViewHolder(view)
        }
        // Any other type gets an empty View, and none of the onBindViewHolder branches match it,
        // so that row stays blank.
        return object : RecyclerView.ViewHolder(View(context)) {}
    }
    fun setBannerAutoPlay(autoPlay:Boolean){
        // bannerHolder is set only when a banner row is bound; before that this call does nothing.
        // A true value calls b() on the banner and false calls c().
        if (bannerHolder != null){
            if (autoPlay){
                bannerHolder?.banner?.b()
            }else{
                bannerHolder?.banner?.c()
            }
        }
    }
    /**
     * This is the caller's list itself, not a copy, so the caller's changes show after a notify.
     */
    private val items = datas


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val homeItem = items[position]
        if (holder is BannerVideoHolder) {
            // If more than one banner row exists, the last one bound is the one setBannerAutoPlay
            // acts on.
            bannerHolder = holder
            val banners: MutableList<ItemModel> = homeItem.banner

            val pageIndicatorView = holder.banner?.setPages(object :
                CBViewHolderCreator {
                override fun createHolder(itemView: View): LocalImageHolderView {
                    return LocalImageHolderView(itemView)
                }

                override fun getLayoutId(): Int {
                    return R.layout.item_localimage
                }
            }, homeItem.banner)?.setPageIndicator(
                intArrayOf(
                    R.mipmap.icon_banner_cutover_nor,
                    R.mipmap.icon_banner_cutover_press
                )
            )
            pageIndicatorView?.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            // Swiping is enabled only when there are at least two pages.
            holder.banner?.setManualPageable(banners.size > 1)
            bannerHolder?.banner?.b()
            holder.banner?.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(position:Int) {
                    // The page index is used on homeItem.childList, not on the banner list, so the
                    // two lists must line up; a null childList throws through !!. openPath runs
                    // even when inster is null.
                    RouteApp.instance.openPath(context, homeItem.childList?.get(position)!!).let {
                        inster?.onRouteSelected(homeItem,it)
                    }
                }
            })
            // This position is the adapter row, not the page index from the listener above.
            val bgColor = getItemBgColor(position)
            holder.bottomBg.setBgColor(bgColor)
            holder.bottomBg.setPathType(getPathType(position))
        } else if (holder is RouteViewHolder) {
            // Route rows hide the title, use the route colour for the header and use 24dp row
            // spacing; dapp rows use a white header and 16dp.
            holder.title?.visibility = View.GONE
            holder.header.setBackgroundResource(R.color.chain_wallet_home_item_route_nor)
            holder.grid?.adapter = DappItemAdapter(this.context, homeItem)
            holder.grid?.verticalSpacing = dp24Size.toInt()
            // Inside the lambda, position is the grid cell index and shadows the adapter position.
            holder.grid?.setOnItemClickListener { parent, view, position, id ->
                RouteApp.instance.openPath(context, homeItem.childList?.get(position)!!).let {
                    inster?.onRouteSelected(homeItem,it)
                }
            }
            val bgColor = getItemBgColor(position)
            holder.bottomBg.setBgColor(bgColor)
            // The row's own route colour is passed so that getPathType compares the next row
            // against it, not against white.
            holder.bottomBg.setPathType(getPathType(position,R.color.chain_wallet_home_item_route_nor))
        } else if (holder is DappViewHolder) {
            holder.title?.visibility = View.VISIBLE
            holder.title?.text = homeItem.name
            holder.header.setBackgroundResource(R.color.white)
            holder.grid?.adapter = DappItemAdapter(this.context, homeItem)
            holder.grid?.verticalSpacing = dp16Size.toInt()
            holder.grid?.setOnItemClickListener { parent, view, position, id ->
                RouteApp.instance.openPath(context, homeItem.childList?.get(position)!!).let {
                    inster?.onRouteSelected(homeItem,it)
                }
            }
            val bgColor = getItemBgColor(position)
            holder.bottomBg.setBgColor(bgColor)
            holder.bottomBg.setPathType(getPathType(position))
        } else if (holder is WalletsViewHolder) {
            // Wallet rows must carry a non-null childList, or !! throws here.
            val adapter = WalletItemAdapter(this.context, homeItem.childList!!)

            // The hide flag and currency unit are copied to a new adapter on every bind.
            adapter.isHideAssets = homeItem.isHide
            adapter.currencyUnit = homeItem.currencies
            holder.grid?.adapter = adapter
            holder.grid?.setOnItemClickListener { parent, view, position, id ->
                inster?.onItemSelected(homeItem.childList?.get(position)!!)
            }
            holder.eyeIcon?.imageResource = homeItem.assetRes
            holder.totalValue?.text = homeItem.assetTotal

            holder.eyeIcon?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    // This flips the flag in memory, tells the presenter, then rebinds every row
                    // so the grid picks up the new isHide. assetRes and assetTotal are not changed
                    // here.
                    homeItem.isHide = !homeItem.isHide
                    presenter?.toggleAssetsHidden()
                    notifyDataSetChanged()
                }

            })
            val bgColor = getItemBgColor(position)
            holder.bottomBg.setBgColor(bgColor)
            holder.bottomBg.setPathType(getPathType(position))
        }
    }

    // Bottom edge color: the route color when the next row is a route row (type 4), otherwise white
    fun getItemBgColor(position: Int):Int{
        // The last row has no next row, so it always gets white.
        return if (position == items.size - 1){
            R.color.white
        }else if (items[position + 1].type == 4){
            R.color.chain_wallet_home_item_route_nor
        }else{
            R.color.white
        }
    }
    // 1 when this row's background matches the next row's, or for the last row; otherwise 0
    fun getPathType(position: Int,bgRul:Int = R.color.white):Int{
        return if (position == items.size - 1){
            1
        }else if (items[position + 1].type == 4){
            // Example: a route row followed by a route row gives 1, while a white row followed by
            // a route row gives 0.
            if (R.color.chain_wallet_home_item_route_nor == bgRul) 1 else 0
        }else if (R.color.white == bgRul){
            1
        } else{
            0
        }
    }
    /**
     * Receives row clicks; while it is null, clicks are not reported, but openPath still runs for
     * routed rows.
     */
    var inster: WalletItemInster? = null

    interface WalletItemInster {
        fun onItemSelected(itemModel:ItemModel)
        fun onRouteSelected(homeItem: HomeItem,routeModel:RouteModel)
    }

    /**
     * HomeItem.type drives both the holder chosen in onCreateViewHolder and the branch taken in
     * onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun getItemCount(): Int {
        return items.size
    }

    companion object {
    }

    class BannerVideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The casts throw during construction if the layout lacks a view, so the nullable fields
         * are never actually null.
         */
        var banner: ConvenientBanner<ItemModel>? = itemView.findViewById<View>(R.id.convenientBanner) as ConvenientBanner<ItemModel>
        val bottomBg = itemView.findViewById<View>(com.pandoras.wallet.android.R.id.layout_bottom_bg) as ViewLineTop
    }

    /**
     * This holder and DappViewHolder read the same layout and the same fields; only their binding
     * differs.
     */
    class RouteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView? = itemView.findViewById<View>(R.id.tv_asset_title) as TextView
        val header: RelativeLayout = itemView.findViewById<View>(com.pandoras.wallet.android.R.id.header_1) as RelativeLayout
        val grid: MyGridView? = itemView.findViewById<View>(R.id.dapp_banner) as MyGridView
        val bottomBg = itemView.findViewById<View>(com.pandoras.wallet.android.R.id.layout_bottom_bg) as ViewLineTop
    }

    class DappViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView? = itemView.findViewById<View>(R.id.tv_asset_title) as TextView
        val header: RelativeLayout = itemView.findViewById<View>(com.pandoras.wallet.android.R.id.header_1) as RelativeLayout
        val grid: MyGridView? = itemView.findViewById<View>(R.id.dapp_banner) as MyGridView
        val bottomBg = itemView.findViewById<View>(com.pandoras.wallet.android.R.id.layout_bottom_bg) as ViewLineTop
    }

    /**
     * Wallet rows add the total value text and the eye icon that toggles hidden assets.
     */
    class WalletsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val totalValue: TextView? = itemView.findViewById<View>(com.pandoras.wallet.android.R.id.tv_value_btc_all) as TextView
        val eyeIcon: ImageView? = itemView.findViewById<View>(com.pandoras.wallet.android.R.id.iv_close_eye) as ImageView
        val grid: MyGridView? = itemView.findViewById<View>(R.id.dapp_banner) as MyGridView
        val bottomBg = itemView.findViewById<View>(com.pandoras.wallet.android.R.id.layout_bottom_bg) as ViewLineTop
    }
}
