/*
 * Turns list items into RouteModel decisions and then carries those decisions out by opening
 * screens, dialogs, toasts or the camera scanner. openPath sorts an ItemModel into a RouteType
 * and, for opened routes, a RouteOpenNode. routeOpen branches first on that type and then on the
 * node, and the wallet-type keys "hd", "cloud" and "eos" choose among the send, receive and create
 * screens. Apart from the lazily created singleton, the class keeps no state of its own. Each of
 * routeOpen and startScanActivity comes in two overloads that make the same decisions; they differ
 * in whether the screens that return results are started from the activity or from a Fragment.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.BR
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.addressbook.AddressBookActivity
import com.dalsatix.wallet.android.features.center.login.LoginActivity
import com.dalsatix.wallet.android.features.center.pay.PayDetailActivity
import com.dalsatix.wallet.android.features.center.transaction.receive.CenterReceiveActivity
import com.dalsatix.wallet.android.features.center.transaction.send.CenterSendActivity
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.features.eos.pay.EosAccountActivity
import com.dalsatix.wallet.android.features.eos.recover.EosRecoverActivity
import com.dalsatix.wallet.android.features.eos.resource.ResourceMainActivity
import com.dalsatix.wallet.android.features.eos.transaction.send.SendActivity as EosSendActivity
import com.dalsatix.wallet.android.features.main.wallet_b.WalletsSelectActivity
import com.dalsatix.wallet.android.features.main.wallets.CreateLocalAllWalletActivity
import com.dalsatix.wallet.android.features.main.wallets.CreateLocalWalletActivity
import com.dalsatix.wallet.android.features.message.MessageListActivity
import com.dalsatix.wallet.android.features.otc.OtcMainActivity
import com.dalsatix.wallet.android.features.setting.QRCopyActivity
import com.dalsatix.wallet.android.features.setting.SysSettingActivity
import com.dalsatix.wallet.android.features.sweets.InviteRegisterActivity
import com.dalsatix.wallet.android.features.transaction.receive.ReceiveActivity
import com.dalsatix.wallet.android.features.transaction.send.SendActivity
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.features.zxing.CaptureActivity
import com.dalsatix.wallet.android.util.AppUtil
import com.dalsatix.wallet.android.util.ResourceUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.WALLET_SELECT_TYPE
import com.dalsatix.wallet.android.util.extensions.ScanType
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.android.util.extensions.parseWalletRoute
import com.dalsatix.wallet.android.util.extensions.isWalletTypeEnabled
import com.dalsatix.wallet.android.util.extensions.hasMultipleSelected
import com.dalsatix.wallet.android.util.extensions.hasMultipleEnabledWallets
import com.dalsatix.wallet.android.util.extensions.firstSelectedKey
import com.dalsatix.wallet.android.util.CtxUtil as AppCtxUtil
import com.dalsatix.wallet.base.CtxUtil
import com.dalsatix.wallet.base.EosEventTab
import com.dalsatix.wallet.base.RxBus
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 应用路由处理
 **/
class RouteApp private constructor(){
    companion object {
        @Volatile
        var instances: RouteApp? = null

        /**
         * Returns the same object as the instance property, in function-call form.
         */
        fun getInstance() = instance

        val instance: RouteApp
            @JvmName("instance") get() {
                // First check without locking, so callers skip the lock once the object exists.
                if (instances == null) {
                    synchronized(RouteApp::class) {
                        // Second check inside the lock, so two threads that both saw null above
                        // still create only one RouteApp.
                        if (instances == null) {
                            instances = RouteApp()
                        }
                    }
                }
                // The value is non-null here because one of the two checks either found the object
                // or created it.
                return instances!!
            }
    }

    /**
     * Tests the item's predicates in a fixed order: app route, then plain HTTP, then dapp, and
     * everything else becomes RouteNor. An item for which several predicates hold takes the first
     * one that matches.
     */
    fun openPath(context: Context, itemModel: ItemModel): RouteModel {
        // This fresh model is used by every branch except the app route, which returns the parsed
        // route instead.
        val routeModel = RouteModel()
        if(itemModel.isRouteApp()){
            // The url and the parsed result must both be non-null; the !! throws a
            // NullPointerException otherwise. Nothing from the fresh routeModel above is kept on
            // this path.
            return itemModel.url?.parseWalletRoute()!!
        }else if(itemModel.isRouteHttp()){
            // HTTP items become an opened route with node RouteHttp. The item and its rule key
            // travel with it, so routeOpen can choose between showDapp and a plain web page.
            routeModel.type = RouteType.RouteOpen
            routeModel.openNode = RouteOpenNode.RouteHttp
            routeModel.itemModel = itemModel
            // wallet holds the string from isRuleApp. routeOpen's RouteHttp branch shows a dialog
            // only when this string is non-empty.
            routeModel.wallet = itemModel.isRuleApp()
        }else if(itemModel.isDappApp()){
            // The item is attached before the url check, so even the RouteNor outcome still
            // carries it.
            routeModel.itemModel = itemModel
            // The url must be non-null for dapp items, or the !! throws. An empty url downgrades
            // the item to RouteNor instead of a dapp dialog.
            if(itemModel.url!!.isNotEmpty()){
                routeModel.type = RouteType.RouteDialogOpenDapp
                routeModel.wallet = itemModel.isRuleApp()
            }else{
                routeModel.type = RouteType.RouteNor
            }
        }else{
            //普通移动端界面打开
            routeModel.type = RouteType.RouteNor
        }
        return routeModel
    }

    /**
     * 显示dapp
     */
    fun showDapp(context: Context, itemModel: ItemModel){
        // isRuleApp yields a wallet key string. A non-empty key whose wallet type is not enabled
        // gets the create-wallet dialog; an empty key or an enabled one gets the disclaimer
        // dialog. Example: key "eos" with EOS not enabled leads to the first dialog, and the same
        // key with EOS enabled leads to the second.
        val wallet = itemModel.isRuleApp()
        if(wallet.isNotEmpty()&&!wallet.isWalletTypeEnabled()){
            //展示弹窗创建钱包
            val info = BaseDialogInfo(
                content =     itemModel.dappMessage, title = CtxUtil.instance.getString3(
                    R.string.dialog_default_title
                ), confirmText = CtxUtil.instance.getString3(R.string.discover_to_create), cancelText = CtxUtil.instance.getString3(
                    R.string.discover_look)
            )
            // The cancel-side listener is the one that acts here. It opens the creation or login
            // screen for the key and then dismisses; a key other than "hd", "eos" or "cloud" only
            // dismisses.
            info.setCancelListener {
                when(wallet){
                    "hd"->{
                        context.startActivity(Intent(context, CreateLocalWalletActivity::class.java))
                    }
                    "eos"->{
                        CreateLocalAllWalletActivity.start(context)
                    }
                    "cloud"->{
                        LoginActivity.start(context)
                    }
                }
                // The dialog is reached through the binder. The ?. skips the dismiss call when no
                // dialog is bound.
                info.binder.bindToDialog()?.dismiss()
            }
            // In both dialogs of this method, the confirm-side listener only closes the dialog.
            info.setConfirmListener {
                info.binder.bindToDialog()?.dismiss()
            }
            // Both dialogs use the same two-button layout, with info bound to its BR.info
            // variable.
            showDialog(context, R.layout.dialog_2buttons, BR.info, info)
        }else{
            //分发页弹窗
            val info = BaseDialogInfo(
                content =     CtxUtil.instance.getString3(
                    R.string.discover_dapp_join_tips), title = CtxUtil.instance.getString3(
                    R.string.discover_dapp_disclaimer_tips), confirmText = CtxUtil.instance.getString3(
                    R.string.confirm), cancelText = CtxUtil.instance.getString3(
                    R.string.dialog_cancel
                )
            )
            // Again the cancel-side listener proceeds. The web screen gets 2 as its last argument
            // for dapp items and 1 otherwise. So a dapp item from RouteDialogOpenDapp passes 2,
            // while an HTTP item from RouteHttp passes 1 unless it also satisfies isDappApp.
            info.setCancelListener {
                CommonWebActivity.openWeb(context, itemModel.url, itemModel.name, itemModel.name,itemModel.img,if (itemModel.isDappApp())2 else 1)
                // Posts an EosEventTab carrying the item on the RxBus, right after the page is
                // opened, so subscribers elsewhere receive the opened item.
                RxBus.instance.getInstance().post(EosEventTab(100, itemModel))
                info.binder.bindToDialog()?.dismiss()
            }
            info.setConfirmListener {
                info.binder.bindToDialog()?.dismiss()
            }
            showDialog(context, R.layout.dialog_2buttons, BR.info, info)
        }
    }

    /**
     * Requests the CAMERA runtime permission through RxPermissions; the subscribe lambda receives
     * true when it is granted. If the permission is granted and the camera is available,
     * CaptureActivity starts for a result under request code 4369, which this activity's
     * onActivityResult must match. If the camera is unavailable, nothing starts and no message is
     * shown. If the permission is denied, a toast is shown.
     */
    fun startScanActivity(_mActivity: Activity,appUtil: AppUtil){
        RxPermissions(_mActivity).request(Manifest.permission.CAMERA).subscribe { aBoolean ->
            if (aBoolean) {
                if (!appUtil.isCameraUnavailable()) {
                    val intent = Intent(_mActivity, CaptureActivity::class.java)
                    _mActivity.startActivityForResult(intent, 4369)
                }
            } else {
                _mActivity.showToast(R.string.permission_camera_needed)
            }
        }
    }
    /**
     * Same flow as the activity overload, but the scanner is started from the Fragment. The
     * result, under the same code 4369, therefore arrives in that fragment's onActivityResult. The
     * activity is still used for the permission request and for the toast.
     */
    fun startScanActivity(_mActivity: Activity,context: Fragment,appUtil: AppUtil){
        RxPermissions(_mActivity).request(Manifest.permission.CAMERA).subscribe { aBoolean ->
            if (aBoolean) {
                if (!appUtil.isCameraUnavailable()) {
                    val intent = Intent(_mActivity, CaptureActivity::class.java)
                    context.startActivityForResult(intent, 4369)
                }
            } else {
                _mActivity.showToast(R.string.permission_camera_needed)
            }
        }
    }

    /**
     * Carries out a RouteModel for an activity host. It branches on type and, for RouteOpen, on
     * openNode. The wallet picker and the scanner are started from _mActivity. The Fragment
     * overload below mirrors this method branch for branch.
     */
    fun routeOpen(routeModel: RouteModel,_mActivity: Activity,viewContext:View,appUtil: AppUtil){
        // Scan data is optional. Send screens receive scanBean?.address, which is null when the
        // route did not come from a scan.
        var scanBean = routeModel.scanBean
        // A toast is shown only when openNode is RouteNor, and then toast must be non-null or the
        // !! throws.
        if(routeModel.type== RouteType.RouteToast){
            if(routeModel.openNode== RouteOpenNode.RouteNor){
                ViewUtil.instance.showToast(viewContext,routeModel.toast!!,-1)
            }
        }else if(routeModel.type== RouteType.RouteDialogOpen){

        }else if(routeModel.type== RouteType.RouteOpen){
            // Send and receive share the wallet choice. When several wallet types are selected,
            // the picker opens in SELECT mode; otherwise the first selected key picks the screen.
            if(routeModel.openNode== RouteOpenNode.RouteSend||routeModel.openNode== RouteOpenNode.RouteReceive){
                if(routeModel.map.hasMultipleSelected()){
                    //展示钱包分发界面
                    WalletsSelectActivity.start(_mActivity, WALLET_SELECT_TYPE.SELECT,routeModel,100)
                }else{
                    // A key other than "hd", "cloud" or "eos" matches no branch below, so nothing
                    // opens.
                    var firstSelectedKey = routeModel.map.firstSelectedKey()
                    if (routeModel.openNode == RouteOpenNode.RouteSend) {
                        if (firstSelectedKey == "hd") {
                            //HD 钱包
                            SendActivity.open(_mActivity, "", scanBean?.address)
                        } else if (firstSelectedKey == "cloud") {
                            //云钱包
                            CenterSendActivity.open(_mActivity, "", scanBean?.address)
                        } else if (firstSelectedKey == "eos") {
                            //EOS钱包
                            EosSendActivity.start(_mActivity, "", scanBean?.address)
                        }
                    }else{
                        // Receive screens get an empty first argument and no scanned address; for
                        // "eos" the screen opened is EosRecoverActivity.
                        if (firstSelectedKey == "hd") {
                            //HD 钱包
                            ReceiveActivity.openReceive(_mActivity,"")
                        } else if (firstSelectedKey == "cloud") {
                            //云钱包
                            CenterReceiveActivity.open(_mActivity,"")
                        } else if (firstSelectedKey == "eos") {
                            //EOS钱包
                            EosRecoverActivity.open(_mActivity,"")
                        }
                    }
                }
            }
            else if(routeModel.openNode== RouteOpenNode.RouteCreate||routeModel.openNode== RouteOpenNode.RouteImport){
                // RouteCreate maps to ADD and RouteImport maps to IMPORT before the picker opens.
                var type = WALLET_SELECT_TYPE.ADD_OR_EXP
                if(routeModel.openNode== RouteOpenNode.RouteCreate){
                    type = WALLET_SELECT_TYPE.ADD
                }else{
                    type = WALLET_SELECT_TYPE.IMPORT
                }
                //展示钱包分发界面
                WalletsSelectActivity.start(_mActivity,type,routeModel,100)
            }
            else if(routeModel.openNode== RouteOpenNode.RouteAsset){
            }
            else if(routeModel.openNode== RouteOpenNode.RouteOtc){
                // The KYC level is read from the current account data at call time. Missing
                // account data or a null level gives null here.
                val kycOTCLevel = AccountInfoLiveData.value?.kycOTCLevel()
                // Only a level of exactly 0 shows the verification dialog. Any other level, or
                // null, opens OtcMainActivity directly.
                if (kycOTCLevel != null && kycOTCLevel == 0) {
                    //未实名认证
                    val info = BaseDialogInfo(
                        content =     AppCtxUtil.instance.getString2(
                            R.string.center_kyc_msg
                        ).format(""), title = AppCtxUtil.instance.getString2(
                            R.string.dialog_default_title
                        ), confirmText = AppCtxUtil.instance.getString2(
                            R.string.center_kyc_ok), cancelText = AppCtxUtil.instance.getString2(
                            R.string.dialog_cancel
                        )
                    )
                    // As in showDapp, the cancel-side listener acts: it navigates through ARouter
                    // to the /kyc/main path and then dismisses.
                    info.setCancelListener {
                        ARouter.getInstance().build("/kyc/main").navigation()
                        info.binder.bindToDialog()?.dismiss()
                    }
                    info.setConfirmListener {
                        info.binder.bindToDialog()?.dismiss()
                    }
                    showDialog(_mActivity, R.layout.dialog_2buttons, BR.info, info)
                }else{
                    OtcMainActivity.start(_mActivity)
                }
            }else if(routeModel.openNode== RouteOpenNode.RouteSafetySetting){
                //安全中心
                SysSettingActivity.start(_mActivity)
            }else if(routeModel.openNode== RouteOpenNode.RouteShareFriend){
                //邀请好惠赚
                InviteRegisterActivity.start(_mActivity)
            }else if(routeModel.openNode== RouteOpenNode.RouteMessage){
                //消息中心
                MessageListActivity.start(_mActivity)
            }else if(routeModel.openNode== RouteOpenNode.RouteQr){
                // Uses the activity overload of startScanActivity, so the scan result returns to
                // _mActivity.
                this.startScanActivity(_mActivity,appUtil)
            }else if(routeModel.openNode== RouteOpenNode.RouteQrResult){
                // A null scanBean gives a null scanType, which matches no listed case and falls to
                // the empty else.
                when(routeModel.scanBean?.scanType){
                    ScanType.HiCoinCopy -> {
                        // Copy results need a non-null address; the !! throws otherwise. The
                        // offline-pay case below has the same requirement.
                        QRCopyActivity.start(_mActivity,routeModel.scanBean!!.address!!)
                    }
                    ScanType.HiCoinError -> {
                        ViewUtil.instance.showToast(viewContext,ResourceUtil.instance.getString(R.string.scan_result_error),-1)
                    }
                    ScanType.HiCoinHttp -> {
                        // Unlike the copy and offline-pay cases, the address is passed here
                        // without a !!, so it may be null.
                        CommonWebActivity.openWeb(_mActivity,routeModel.scanBean!!.address, "")
                    }
                    ScanType.HiCoinOfflinePay -> {
                        PayDetailActivity.start(_mActivity,routeModel.scanBean!!.address!!)
                    }
                    ScanType.HiCoinSymbol -> {
                        //交易页面
                        if(routeModel.map.hasMultipleSelected()){
                            // With several types selected, the picker in SELECT_SUPPOR mode
                            // appears only when several of them are also enabled. Otherwise the
                            // first selected key opens its send screen directly, with no
                            // isWalletTypeEnabled check.
                            if(routeModel.map.hasMultipleEnabledWallets()){
                                //展示选择钱包页面
                                WalletsSelectActivity.start(_mActivity, WALLET_SELECT_TYPE.SELECT_SUPPOR,routeModel,100)
                            }else{
                                when (routeModel.map.firstSelectedKey()) {
                                    "hd" -> {
                                        //HD 钱包
                                        SendActivity.open(_mActivity, "", scanBean?.address)
                                    }
                                    "cloud" -> {
                                        //云钱包
                                        CenterSendActivity.open(_mActivity, "", scanBean?.address)
                                    }
                                    "eos" -> {
                                        //EOS钱包
                                        EosSendActivity.start(_mActivity, "", scanBean?.address)
                                    }
                                }
                            }
                        }else{
                            // With a single selected key, an enabled type goes straight to its
                            // send screen, and a type that is not enabled opens the picker in
                            // ADD_OR_EXP mode. Example: only "eos" selected and enabled opens
                            // EosSendActivity with the scanned address.
                            val firstSelectedKey = routeModel.map.firstSelectedKey()
                            if(firstSelectedKey.isWalletTypeEnabled()){
                                when (firstSelectedKey) {
                                    "hd" -> {
                                        //HD 钱包
                                        SendActivity.open(_mActivity, "", scanBean?.address)
                                    }
                                    "cloud" -> {
                                        //云钱包
                                        CenterSendActivity.open(_mActivity, "", scanBean?.address)
                                    }
                                    "eos" -> {
                                        //EOS钱包
                                        EosSendActivity.start(_mActivity, "", scanBean?.address)
                                    }
                                }
                            }else{
                                //展示钱包分发界面
                                WalletsSelectActivity.start(_mActivity, WALLET_SELECT_TYPE.ADD_OR_EXP,routeModel,100)
                            }
                        }
                    }
                    else -> {

                    }
                }
            }else if(routeModel.openNode== RouteOpenNode.RouteEosResource){
                //EOS资源管理
                ResourceMainActivity.start(_mActivity)
            }else if(routeModel.openNode== RouteOpenNode.RouteLogin){
                // The wallet key picks the creation or login screen. A null key or any other key
                // opens the picker in ADD_OR_EXP mode. RouteCreateOrImport below uses the same
                // mapping.
                when(routeModel.wallet){
                    "hd"->{
                        _mActivity.startActivity(Intent(_mActivity, CreateLocalWalletActivity::class.java))
                    }
                    "eos"->{
                        CreateLocalAllWalletActivity.start(_mActivity)
                    }
                    "cloud"->{
                        LoginActivity.start(_mActivity)
                    }
                    else->{
                        //展示钱包分发界面
                        WalletsSelectActivity.start(_mActivity, WALLET_SELECT_TYPE.ADD_OR_EXP,routeModel,100)
                    }
                }
            }else if(routeModel.openNode== RouteOpenNode.RouteHttp){
                // itemModel must be non-null here, because the !! on the nullable result throws
                // otherwise. When isHttpLink is false, nothing happens.
                if(routeModel.itemModel?.isHttpLink()!!){
                    // A non-empty wallet key goes through showDapp, which then chooses between the
                    // create-wallet dialog and the disclaimer dialog. A null or empty key opens
                    // the url in the web screen at once.
                    if(routeModel.wallet!=null&&routeModel.wallet!!.isNotEmpty()){
                        //显示弹窗
                        showDapp(_mActivity,routeModel.itemModel!!)
                    }else{
                        CommonWebActivity.openWeb(_mActivity, routeModel.itemModel?.url, "")
                    }
                }
            }else if(routeModel.openNode== RouteOpenNode.RouteCreateEos){
                EosAccountActivity.start(_mActivity,true)
            }else if(routeModel.openNode== RouteOpenNode.RouteCreateOrImport){
                // Same key-to-screen mapping as the RouteLogin branch above.
                when(routeModel.wallet){
                    "hd"->{
                        _mActivity.startActivity(Intent(_mActivity, CreateLocalWalletActivity::class.java))
                    }
                    "eos"->{
                        CreateLocalAllWalletActivity.start(_mActivity)
                    }
                    "cloud"->{
                        LoginActivity.start(_mActivity)
                    }
                    else->{
                        //展示钱包分发界面
                        WalletsSelectActivity.start(_mActivity, WALLET_SELECT_TYPE.ADD_OR_EXP,routeModel,100)
                    }
                }
            }else if(routeModel.openNode== RouteOpenNode.RouteAddressBook){
                AddressBookActivity.start(_mActivity,true)
            }
        }else if(routeModel.type== RouteType.RouteDialogOpenDapp){
            // openPath sets itemModel for every dapp route it builds, so the !! holds for models
            // that come from there.
            showDapp(_mActivity, routeModel.itemModel!!)
        }
    }

    /**
     * Fragment-hosted twin of the activity routeOpen, with the same decisions. The wallet picker,
     * the scanner and the "hd" creation screen are started with the Fragment. Toasts, dialogs,
     * showDapp and the other screens use the FragmentActivity.
     */
    fun routeOpen(routeModel: RouteModel,_mActivity: FragmentActivity,context: Fragment,viewContext:View,appUtil: AppUtil){
        // As above, send screens receive the scanned address, or null when no scan produced this
        // route.
        var scanBean = routeModel.scanBean
        if(routeModel.type== RouteType.RouteToast){
            if(routeModel.openNode== RouteOpenNode.RouteNor){
                // Same precondition as the activity overload: a RouteNor toast needs a non-null
                // toast string.
                ViewUtil.instance.showToast(viewContext,routeModel.toast!!,-1)
            }
        }else if(routeModel.type== RouteType.RouteDialogOpen){

        }else if(routeModel.type== RouteType.RouteOpen){
            if(routeModel.openNode== RouteOpenNode.RouteSend||routeModel.openNode== RouteOpenNode.RouteReceive){
                if(routeModel.map.hasMultipleSelected()){
                    //展示钱包分发界面
                    WalletsSelectActivity.start(context, WALLET_SELECT_TYPE.SELECT,routeModel,100)
                }else{
                    // Keys outside "hd", "cloud" and "eos" open nothing, as in the activity
                    // overload.
                    var firstSelectedKey = routeModel.map.firstSelectedKey()
                    if (routeModel.openNode == RouteOpenNode.RouteSend) {
                        if (firstSelectedKey == "hd") {
                            //HD 钱包
                            SendActivity.open(_mActivity, "", scanBean?.address)
                        } else if (firstSelectedKey == "cloud") {
                            //云钱包
                            CenterSendActivity.open(_mActivity, "", scanBean?.address)
                        } else if (firstSelectedKey == "eos") {
                            //EOS钱包
                            EosSendActivity.start(_mActivity, "", scanBean?.address)
                        }
                    }else{
                        if (firstSelectedKey == "hd") {
                            //HD 钱包
                            ReceiveActivity.openReceive(_mActivity,"")
                        } else if (firstSelectedKey == "cloud") {
                            //云钱包
                            CenterReceiveActivity.open(_mActivity,"")
                        } else if (firstSelectedKey == "eos") {
                            //EOS钱包
                            EosRecoverActivity.open(_mActivity,"")
                        }
                    }
                }
            }
            else if(routeModel.openNode== RouteOpenNode.RouteCreate||routeModel.openNode== RouteOpenNode.RouteImport){
                // RouteCreate becomes ADD and RouteImport becomes IMPORT; the picker then starts
                // from the Fragment.
                var type = WALLET_SELECT_TYPE.ADD_OR_EXP
                if(routeModel.openNode== RouteOpenNode.RouteCreate){
                    type = WALLET_SELECT_TYPE.ADD
                }else{
                    type = WALLET_SELECT_TYPE.IMPORT
                }
                //展示钱包分发界面
                WalletsSelectActivity.start(context,type,routeModel,100)
            }
            else if(routeModel.openNode== RouteOpenNode.RouteAsset){
            }
            else if(routeModel.openNode== RouteOpenNode.RouteOtc){
                val kycOTCLevel = AccountInfoLiveData.value?.kycOTCLevel()
                // Same KYC gate as the activity overload: only a level of exactly 0 shows the
                // dialog, and the dialog is attached to the activity.
                if (kycOTCLevel != null && kycOTCLevel == 0) {
                    //未实名认证
                    val info = BaseDialogInfo(
                        content =     AppCtxUtil.instance.getString2(
                            R.string.center_kyc_msg
                        ).format(""), title = AppCtxUtil.instance.getString2(
                            R.string.dialog_default_title
                        ), confirmText = AppCtxUtil.instance.getString2(
                            R.string.center_kyc_ok), cancelText = AppCtxUtil.instance.getString2(
                            R.string.dialog_cancel
                        )
                    )
                    info.setCancelListener {
                        ARouter.getInstance().build("/kyc/main").navigation()
                        info.binder.bindToDialog()?.dismiss()
                    }
                    info.setConfirmListener {
                        info.binder.bindToDialog()?.dismiss()
                    }
                    showDialog(_mActivity, R.layout.dialog_2buttons, BR.info, info)
                }else{
                    OtcMainActivity.start(_mActivity)
                }
            }else if(routeModel.openNode== RouteOpenNode.RouteSafetySetting){
                //安全中心
                SysSettingActivity.start(_mActivity)
            }else if(routeModel.openNode== RouteOpenNode.RouteShareFriend){
                //邀请好惠赚
                InviteRegisterActivity.start(_mActivity)
            }else if(routeModel.openNode== RouteOpenNode.RouteMessage){
                //消息中心
                MessageListActivity.start(_mActivity)
            }else if(routeModel.openNode== RouteOpenNode.RouteQr){
                // Uses the Fragment overload of startScanActivity, so the scan result under code
                // 4369 reaches the fragment.
                this.startScanActivity(_mActivity,context,appUtil)
            }else if(routeModel.openNode== RouteOpenNode.RouteQrResult){
                // A null scanBean matches no case and falls to the empty else.
                when(routeModel.scanBean?.scanType){
                    ScanType.HiCoinCopy -> {
                        QRCopyActivity.start(_mActivity,routeModel.scanBean!!.address!!)
                    }
                    ScanType.HiCoinError -> {
                        ViewUtil.instance.showToast(viewContext,ResourceUtil.instance.getString(R.string.scan_result_error),-1)
                    }
                    ScanType.HiCoinHttp -> {
                        CommonWebActivity.openWeb(_mActivity,routeModel.scanBean!!.address, "")
                    }
                    ScanType.HiCoinOfflinePay -> {
                        PayDetailActivity.start(_mActivity,routeModel.scanBean!!.address!!)
                    }
                    ScanType.HiCoinSymbol -> {
                        //交易页面
                        if(routeModel.map.hasMultipleSelected()){
                            // When several types are both selected and enabled, the SELECT_SUPPOR
                            // picker starts from the Fragment; otherwise the first selected key
                            // opens its send screen.
                            if(routeModel.map.hasMultipleEnabledWallets()){
                                //展示选择钱包页面
                                WalletsSelectActivity.start(context, WALLET_SELECT_TYPE.SELECT_SUPPOR,routeModel,100)
                            }else{
                                when (routeModel.map.firstSelectedKey()) {
                                    "hd" -> {
                                        //HD 钱包
                                        SendActivity.open(_mActivity, "", scanBean?.address)
                                    }
                                    "cloud" -> {
                                        //云钱包
                                        CenterSendActivity.open(_mActivity, "", scanBean?.address)
                                    }
                                    "eos" -> {
                                        //EOS钱包
                                        EosSendActivity.start(_mActivity, "", scanBean?.address)
                                    }
                                }
                            }
                        }else{
                            val firstSelectedKey = routeModel.map.firstSelectedKey()
                            // If the single selected type is not enabled, the ADD_OR_EXP picker
                            // opens from the Fragment; otherwise its send screen opens.
                            if(firstSelectedKey.isWalletTypeEnabled()){
                                when (firstSelectedKey) {
                                    "hd" -> {
                                        //HD 钱包
                                        SendActivity.open(_mActivity, "", scanBean?.address)
                                    }
                                    "cloud" -> {
                                        //云钱包
                                        CenterSendActivity.open(_mActivity, "", scanBean?.address)
                                    }
                                    "eos" -> {
                                        //EOS钱包
                                        EosSendActivity.start(_mActivity, "", scanBean?.address)
                                    }
                                }
                            }else{
                                //展示钱包分发界面
                                WalletsSelectActivity.start(context, WALLET_SELECT_TYPE.ADD_OR_EXP,routeModel,100)
                            }
                        }
                    }
                    else -> {

                    }
                }
            }else if(routeModel.openNode== RouteOpenNode.RouteEosResource){
                //EOS资源管理
                ResourceMainActivity.start(_mActivity)
            }else if(routeModel.openNode== RouteOpenNode.RouteLogin){
                when(routeModel.wallet){
                    "hd"->{
                        // The Intent is built from the activity but started with
                        // Fragment.startActivity.
                        context.startActivity(Intent(_mActivity, CreateLocalWalletActivity::class.java))
                    }
                    "eos"->{
                        CreateLocalAllWalletActivity.start(_mActivity)
                    }
                    "cloud"->{
                        LoginActivity.start(_mActivity)
                    }
                    else->{
                        //展示钱包分发界面
                        WalletsSelectActivity.start(context, WALLET_SELECT_TYPE.ADD_OR_EXP,routeModel,100)
                    }
                }
            }else if(routeModel.openNode== RouteOpenNode.RouteHttp){
                // itemModel must be non-null here, or the !! throws. A false isHttpLink leads to
                // no action.
                if(routeModel.itemModel?.isHttpLink()!!){
                    // A non-empty wallet key leads to showDapp's dialogs; otherwise the url opens
                    // directly in the web screen.
                    if(routeModel.wallet!=null&&routeModel.wallet!!.isNotEmpty()){
                        //显示弹窗
                        showDapp(_mActivity,routeModel.itemModel!!)
                    }else{
                        CommonWebActivity.openWeb(_mActivity, routeModel.itemModel?.url, "")
                    }
                }
            }else if(routeModel.openNode== RouteOpenNode.RouteCreateEos){
                EosAccountActivity.start(_mActivity,true)
            }else if(routeModel.openNode== RouteOpenNode.RouteCreateOrImport){
                when(routeModel.wallet){
                    "hd"->{
                        // As in RouteLogin, the "hd" screen is started through the Fragment, and
                        // any key other than "hd", "eos" or "cloud" opens the picker.
                        context.startActivity(Intent(_mActivity, CreateLocalWalletActivity::class.java))
                    }
                    "eos"->{
                        CreateLocalAllWalletActivity.start(_mActivity)
                    }
                    "cloud"->{
                        LoginActivity.start(_mActivity)
                    }
                    else->{
                        //展示钱包分发界面
                        WalletsSelectActivity.start(context, WALLET_SELECT_TYPE.ADD_OR_EXP,routeModel,100)
                    }
                }
            }else if(routeModel.openNode== RouteOpenNode.RouteAddressBook){
                AddressBookActivity.start(_mActivity,true)
            }
        }else if(routeModel.type== RouteType.RouteDialogOpenDapp){
            // The !! relies on itemModel being set, which openPath does for every dapp route it
            // builds.
            showDapp(_mActivity, routeModel.itemModel!!)
        }
    }
}
