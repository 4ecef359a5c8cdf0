/*
 * Turns a layout resource id plus the root view inflated from that layout into the matching typed
 * binding object, and maps between tag strings, layout ids and bindable-property ids.
 * getDataBinder switches on the layout id, reads the root view's tag and builds the one binding
 * class paired with that id, but only when the tag equals that layout's "layout/<name>_0" string.
 * getLayoutId goes the other way, from such a tag string to the layout id, using a map built once
 * in InnerLayoutIdLookup. convertBrIdToString turns a numeric property id into its name by
 * indexing the array in InnerBrLookup. The tag literals in the switch and the keys of that map are
 * the same strings, so any layout added, removed or renamed must be changed in both places, along
 * with its import.
 */
package android.databinding;

import android.view.View;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.databinding.ActivityAboutUsBinding;
import com.dalsatix.wallet.android.databinding.ActivityAddAddressBinding;
import com.dalsatix.wallet.android.databinding.ActivityAddAddressEosBinding;
import com.dalsatix.wallet.android.databinding.ActivityAddPayAddressBinding;
import com.dalsatix.wallet.android.databinding.ActivityAdvertBinding;
import com.dalsatix.wallet.android.databinding.ActivityAuthorizationBinding;
import com.dalsatix.wallet.android.databinding.ActivityBackupMnemonicBinding;
import com.dalsatix.wallet.android.databinding.ActivityBindMobilephoneBinding;
import com.dalsatix.wallet.android.databinding.ActivityCenterCoinTradeListBinding;
import com.dalsatix.wallet.android.databinding.ActivityCloudManagerBinding;
import com.dalsatix.wallet.android.databinding.ActivityCoinSelectBinding;
import com.dalsatix.wallet.android.databinding.ActivityCoinSelectEosBinding;
import com.dalsatix.wallet.android.databinding.ActivityCoinSelectWalletBinding;
import com.dalsatix.wallet.android.databinding.ActivityCoinTradeListBinding;
import com.dalsatix.wallet.android.databinding.ActivityCoinsManageBinding;
import com.dalsatix.wallet.android.databinding.ActivityCoinsManageEosBinding;
import com.dalsatix.wallet.android.databinding.ActivityCopyBinding;
import com.dalsatix.wallet.android.databinding.ActivityDangerWarnBinding;
import com.dalsatix.wallet.android.databinding.ActivityDisconverDappMoreBinding;
import com.dalsatix.wallet.android.databinding.ActivityDisconverSearchBinding;
import com.dalsatix.wallet.android.databinding.ActivityDiscoverBinding;
import com.dalsatix.wallet.android.databinding.ActivityEosAcceptCenterBinding;
import com.dalsatix.wallet.android.databinding.ActivityEosAuthorityCenterBinding;
import com.dalsatix.wallet.android.databinding.ActivityEosCreateBinding;
import com.dalsatix.wallet.android.databinding.ActivityEosCreatePayBinding;
import com.dalsatix.wallet.android.databinding.ActivityEosImportBinding;
import com.dalsatix.wallet.android.databinding.ActivityEosManagerBinding;
import com.dalsatix.wallet.android.databinding.ActivityEosPrivateCenterBinding;
import com.dalsatix.wallet.android.databinding.ActivityEosResourceBinding;
import com.dalsatix.wallet.android.databinding.ActivityEosSendBinding;
import com.dalsatix.wallet.android.databinding.ActivityEosSuccessBinding;
import com.dalsatix.wallet.android.databinding.ActivityEosTransactionDetailCenterBinding;
import com.dalsatix.wallet.android.databinding.ActivityEosTxListBinding;
import com.dalsatix.wallet.android.databinding.ActivityEosTxListV2Binding;
import com.dalsatix.wallet.android.databinding.ActivityFeedbackProblemBinding;
import com.dalsatix.wallet.android.databinding.ActivityHdManagerBinding;
import com.dalsatix.wallet.android.databinding.ActivityLoginBinding;
import com.dalsatix.wallet.android.databinding.ActivityMainBinding;
import com.dalsatix.wallet.android.databinding.ActivityMessageListBinding;
import com.dalsatix.wallet.android.databinding.ActivityMnemonicFinishBinding;
import com.dalsatix.wallet.android.databinding.ActivityOtcAdvertDetailBinding;
import com.dalsatix.wallet.android.databinding.ActivityOtcBinding;
import com.dalsatix.wallet.android.databinding.ActivityOtcCertificateBinding;
import com.dalsatix.wallet.android.databinding.ActivityOtcOrderCoinBinding;
import com.dalsatix.wallet.android.databinding.ActivityOtcOrderDetailBinding;
import com.dalsatix.wallet.android.databinding.ActivityOtcOrderListBinding;
import com.dalsatix.wallet.android.databinding.ActivityOtcOrderOkBinding;
import com.dalsatix.wallet.android.databinding.ActivityOtcOrderWaitBinding;
import com.dalsatix.wallet.android.databinding.ActivityPasswordSettingBinding;
import com.dalsatix.wallet.android.databinding.ActivityPayBinding;
import com.dalsatix.wallet.android.databinding.ActivityPayDetailBinding;
import com.dalsatix.wallet.android.databinding.ActivityPayOkBinding;
import com.dalsatix.wallet.android.databinding.ActivityPayResultBinding;
import com.dalsatix.wallet.android.databinding.ActivityPaytypeSelectBinding;
import com.dalsatix.wallet.android.databinding.ActivityReceiveBinding;
import com.dalsatix.wallet.android.databinding.ActivityReceiveCenterBinding;
import com.dalsatix.wallet.android.databinding.ActivityResetPasswordBinding;
import com.dalsatix.wallet.android.databinding.ActivityScanBinding;
import com.dalsatix.wallet.android.databinding.ActivitySearchBinding;
import com.dalsatix.wallet.android.databinding.ActivitySearchEosBinding;
import com.dalsatix.wallet.android.databinding.ActivitySendBinding;
import com.dalsatix.wallet.android.databinding.ActivitySendCenterBinding;
import com.dalsatix.wallet.android.databinding.ActivitySetPasswordBinding;
import com.dalsatix.wallet.android.databinding.ActivitySweetsManageBinding;
import com.dalsatix.wallet.android.databinding.ActivitySysSettingsBinding;
import com.dalsatix.wallet.android.databinding.ActivityTransactionAitemCenterBinding;
import com.dalsatix.wallet.android.databinding.ActivityTransactionDetailBinding;
import com.dalsatix.wallet.android.databinding.ActivityTransactionDetailCenterBinding;
import com.dalsatix.wallet.android.databinding.ActivityUserSetBinding;
import com.dalsatix.wallet.android.databinding.AdapterCoinBinding;
import com.dalsatix.wallet.android.databinding.AdapterCoinEosBinding;
import com.dalsatix.wallet.android.databinding.AdapterCoininfoContentBinding;
import com.dalsatix.wallet.android.databinding.AdapterCoininfoLeftItemBinding;
import com.dalsatix.wallet.android.databinding.AdapterCoinsManageBinding;
import com.dalsatix.wallet.android.databinding.AdapterCoinsManageEosBinding;
import com.dalsatix.wallet.android.databinding.AdapterMarketinfoContent2Binding;
import com.dalsatix.wallet.android.databinding.AdapterMarketinfoContentBinding;
import com.dalsatix.wallet.android.databinding.AdapterSearchHistoryBinding;
import com.dalsatix.wallet.android.databinding.AdapterSearchResultBinding;
import com.dalsatix.wallet.android.databinding.AdapterSearchResultEosBinding;
import com.dalsatix.wallet.android.databinding.AdapterSweetsDetailItemBinding;
import com.dalsatix.wallet.android.databinding.AdapterSweetsItemBinding;
import com.dalsatix.wallet.android.databinding.AdpaterAdvertItemBinding;
import com.dalsatix.wallet.android.databinding.AdpaterMessageItemBinding;
import com.dalsatix.wallet.android.databinding.AdpaterNews24hItemBinding;
import com.dalsatix.wallet.android.databinding.AdpaterNewsTopicItemBinding;
import com.dalsatix.wallet.android.databinding.AdpaterOrderItemBinding;
import com.dalsatix.wallet.android.databinding.AdpaterTradeRecordItemBinding;
import com.dalsatix.wallet.android.databinding.AdpaterTradeRecordItemCenterBinding;
import com.dalsatix.wallet.android.databinding.Dialog1buttonsBinding;
import com.dalsatix.wallet.android.databinding.Dialog2buttonsBinding;
import com.dalsatix.wallet.android.databinding.DialogAddressOperateBinding;
import com.dalsatix.wallet.android.databinding.DialogBindMobilephoneBinding;
import com.dalsatix.wallet.android.databinding.DialogCommonPromptUserBinding;
import com.dalsatix.wallet.android.databinding.DialogConfirmTransactionBinding;
import com.dalsatix.wallet.android.databinding.DialogConfirmTransactionCenterBinding;
import com.dalsatix.wallet.android.databinding.DialogDappAuthBinding;
import com.dalsatix.wallet.android.databinding.DialogFingerprintVerifyBinding;
import com.dalsatix.wallet.android.databinding.DialogForbidScreenShotBinding;
import com.dalsatix.wallet.android.databinding.DialogIntroduceCoinBinding;
import com.dalsatix.wallet.android.databinding.DialogListItemCurrencyUnitBinding;
import com.dalsatix.wallet.android.databinding.DialogListItemLanguageBinding;
import com.dalsatix.wallet.android.databinding.DialogListSelectLayoutBinding;
import com.dalsatix.wallet.android.databinding.DialogSafetyScanningBinding;
import com.dalsatix.wallet.android.databinding.DialogSetFingerLoginBinding;
import com.dalsatix.wallet.android.databinding.DialogUnlockRetryAfter10minBinding;
import com.dalsatix.wallet.android.databinding.EosBuyRamBinding;
import com.dalsatix.wallet.android.databinding.EosRedemptionCpuBinding;
import com.dalsatix.wallet.android.databinding.EosSellRamBinding;
import com.dalsatix.wallet.android.databinding.EosStakedCpuBinding;
import com.dalsatix.wallet.android.databinding.FragmentAdvertBuyBinding;
import com.dalsatix.wallet.android.databinding.FragmentAdvertEditBinding;
import com.dalsatix.wallet.android.databinding.FragmentAssetBinding;
import com.dalsatix.wallet.android.databinding.FragmentBuyBinding;
import com.dalsatix.wallet.android.databinding.FragmentCoinInfoBinding;
import com.dalsatix.wallet.android.databinding.FragmentDecryptMnemonicBinding;
import com.dalsatix.wallet.android.databinding.FragmentDiscoverBinding;
import com.dalsatix.wallet.android.databinding.FragmentEosCpuBinding;
import com.dalsatix.wallet.android.databinding.FragmentEosRamBinding;
import com.dalsatix.wallet.android.databinding.FragmentMarketBinding;
import com.dalsatix.wallet.android.databinding.FragmentMarketInfo2Binding;
import com.dalsatix.wallet.android.databinding.FragmentMarketInfoBinding;
import com.dalsatix.wallet.android.databinding.FragmentMarketV2Binding;
import com.dalsatix.wallet.android.databinding.FragmentMine130Binding;
import com.dalsatix.wallet.android.databinding.FragmentMineBinding;
import com.dalsatix.wallet.android.databinding.FragmentMnemonicConfirmBinding;
import com.dalsatix.wallet.android.databinding.FragmentMnemonicRestoreBinding;
import com.dalsatix.wallet.android.databinding.FragmentMnemonicShowBinding;
import com.dalsatix.wallet.android.databinding.FragmentNewsBinding;
import com.dalsatix.wallet.android.databinding.FragmentNewsTimeBinding;
import com.dalsatix.wallet.android.databinding.FragmentNewsTopicBinding;
import com.dalsatix.wallet.android.databinding.FragmentOtcPagerBinding;
import com.dalsatix.wallet.android.databinding.FragmentSellBinding;
import com.dalsatix.wallet.android.databinding.ItemAddressBookBinding;
import com.dalsatix.wallet.android.databinding.ItemAddressBookEosBinding;
import com.dalsatix.wallet.android.databinding.ItemFeetypeSelectBinding;
import com.dalsatix.wallet.android.databinding.ItemPaytypeSelectBinding;
import com.dalsatix.wallet.android.databinding.LayoutBannerHomeBinding;
import com.dalsatix.wallet.android.databinding.LayoutCoininfoListBinding;
import com.dalsatix.wallet.android.databinding.LayoutDisItemBinding;
import com.dalsatix.wallet.android.databinding.LayoutDisMeBinding;
import com.dalsatix.wallet.android.databinding.OtcActivityAppealBinding;
import com.dalsatix.wallet.android.databinding.OtcAppealEvidenceLayoutBinding;
import com.dalsatix.wallet.android.databinding.OtcAppealOrderInfoLayoutBinding;
import com.dalsatix.wallet.android.databinding.OtcItemAppealRecordBinding;
import com.dalsatix.wallet.android.databinding.OtcItemImgBinding;
import com.dalsatix.wallet.android.databinding.OtcItemUploadBinding;
import com.dalsatix.wallet.android.databinding.OtcOrderComplainBinding;
import com.dalsatix.wallet.android.databinding.OtcOrderDoBinding;
import com.dalsatix.wallet.android.databinding.OtcOrderHeaderBinding;
import com.dalsatix.wallet.android.databinding.OtcOrderItemBinding;
import com.dalsatix.wallet.android.databinding.OtcOrderListItemBinding;
import com.dalsatix.wallet.android.databinding.OtcOrderPayHeaderBinding;
import com.dalsatix.wallet.android.databinding.OtcShowOrderBinding;
import com.dalsatix.wallet.android.databinding.PopupEosPasswordBinding;
import com.dalsatix.wallet.android.databinding.PopupOtcPasswordBinding;
import com.dalsatix.wallet.android.databinding.PopupPayPasswordBinding;
import com.dalsatix.wallet.android.databinding.ViewCoinHeader2Binding;
import com.dalsatix.wallet.android.databinding.ViewCoinHeaderBinding;
import com.dalsatix.wallet.android.databinding.ViewMarketHeaderBinding;
import com.dalsatix.wallet.android.databinding.ViewTopicHeaderBinding;

import java.util.HashMap;

/**
 * Package-private mapper with no instance fields; every answer comes from the switch in
 * getDataBinder or from the two static holder classes, so any instance behaves exactly like any
 * other.
 */
class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  
    /**
     * Nothing to set up: the lookup tables live in static nested classes that load on first use,
     * not when this object is built.
     */
    public DataBinderMapperImpl() {
    }
    /**
     * Returns a new binding for a known layout id whose root view carries the exact expected tag,
     * throws when that view has no tag or the wrong one, and returns null for any layout id with
     * no case below.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Switching on an int jumps straight to the matching case, so the order of the cases has
        // no effect on the result; each R.layout field used as a label has to be a compile-time
        // constant, and two layouts sharing one id value would not compile.
        switch(layoutId) {
            // Every case block has the same shape: read the tag, throw if it is absent, build the
            // binding if the tag is exactly right, otherwise throw; no block falls through, since
            // each path ends in a return or a throw, so no break is needed.
            case R.layout.activity_about_us: {
                // The braces around each case give every block its own tag local, which is why the
                // same name can be declared again in the next case.
                final Object tag = view.getTag();
                // The null test runs before the string comparison so a view with no tag gets its
                // own message; without it, equals would return false and the caller would see "The
                // tag for activity_about_us is invalid. Received: null" instead.
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                // The literal is the receiver of equals, so a tag of any type can be compared
                // without a cast: an Integer tag such as 7 simply fails the comparison and ends in
                // the IllegalArgumentException below.
                if ("layout/activity_about_us_0".equals(tag)) {
                    // The bindingComponent is handed on as given and the view goes second; because
                    // new is used, each call yields a separate binding object and this method
                    // keeps no cache.
                    return new ActivityAboutUsBinding(bindingComponent, view);
                }
                // IllegalArgumentException is a subclass of RuntimeException, so a caller catching
                // RuntimeException sees both the missing-tag and the wrong-tag failures, while one
                // catching only IllegalArgumentException misses the missing-tag case.
                throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
            }
            // The comparison is exact, so a view tagged "layout/activity_add_address_eos_0" handed
            // in with this id does not match here and throws, even though its text starts the same
            // way.
            case R.layout.activity_add_address: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_add_address_0".equals(tag)) {
                    return new ActivityAddAddressBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_add_address is invalid. Received: " + tag);
            }
            // Example trace: id activity_add_address_eos and tag
            // "layout/activity_add_address_eos_0" give an ActivityAddAddressEosBinding; the same
            // id with tag "layout/activity_add_address_0" throws, naming activity_add_address_eos
            // in the message.
            case R.layout.activity_add_address_eos: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_add_address_eos_0".equals(tag)) {
                    return new ActivityAddAddressEosBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_add_address_eos is invalid. Received: " + tag);
            }
            // Renaming this layout means changing the case label, this tag literal, the import and
            // the map entry in InnerLayoutIdLookup together; if only the label changed, views
            // tagged with the old string would start failing here.
            case R.layout.activity_add_pay_address: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_add_pay_address_0".equals(tag)) {
                    return new ActivityAddPayAddressBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_add_pay_address is invalid. Received: " + tag);
            }
            // Tags are matched case-sensitively and in full, so "Layout/activity_advert_0" or
            // "layout/activity_advert_0 " with a trailing space both reach the
            // IllegalArgumentException.
            case R.layout.activity_advert: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_advert_0".equals(tag)) {
                    return new ActivityAdvertBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_advert is invalid. Received: " + tag);
            }
            // The layout id and the tag must name the same layout: passing this id with a view
            // tagged "layout/activity_about_us_0" throws instead of returning
            // ActivityAboutUsBinding, because only this case's literal is tested here.
            case R.layout.activity_authorization: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_authorization_0".equals(tag)) {
                    return new ActivityAuthorizationBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_authorization is invalid. Received: " + tag);
            }
            // The "_0" ending is part of the required tag; a view tagged
            // "layout/activity_backup_mnemonic" without it fails the equals test and throws with
            // that text in the message.
            case R.layout.activity_backup_mnemonic: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_backup_mnemonic_0".equals(tag)) {
                    return new ActivityBackupMnemonicBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_backup_mnemonic is invalid. Received: " + tag);
            }
            // Round trip: getLayoutId("layout/activity_bind_mobilephone_0") returns the id this
            // case is labelled with, so feeding that id and the same view back here yields
            // ActivityBindMobilephoneBinding.
            case R.layout.activity_bind_mobilephone: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_bind_mobilephone_0".equals(tag)) {
                    return new ActivityBindMobilephoneBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_bind_mobilephone is invalid. Received: " + tag);
            }
            // A view whose getTag() is null throws the plain RuntimeException before any
            // comparison, whatever layout id was passed, for this case as for every other one.
            case R.layout.activity_center_coin_trade_list: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_center_coin_trade_list_0".equals(tag)) {
                    return new ActivityCenterCoinTradeListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_center_coin_trade_list is invalid. Received: " + tag);
            }
            // The exception message embeds String.valueOf of the received tag, so a wrong tag such
            // as "layout/activity_copy_0" shows up word for word when diagnosing a mix-up between
            // layouts.
            case R.layout.activity_cloud_manager: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_cloud_manager_0".equals(tag)) {
                    return new ActivityCloudManagerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_cloud_manager is invalid. Received: " + tag);
            }
            // Three layouts share this prefix (activity_coin_select, _eos and _wallet); only an
            // exact match on "layout/activity_coin_select_0" builds ActivityCoinSelectBinding
            // here, and the longer tags belong to their own cases.
            case R.layout.activity_coin_select: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_coin_select_0".equals(tag)) {
                    return new ActivityCoinSelectBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_coin_select is invalid. Received: " + tag);
            }
            // The variant layouts get separate cases and separate binding classes; a tag from the
            // plain activity_coin_select layout is rejected here rather than being mapped to the
            // variant.
            case R.layout.activity_coin_select_eos: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_coin_select_eos_0".equals(tag)) {
                    return new ActivityCoinSelectEosBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_coin_select_eos is invalid. Received: " + tag);
            }
            // Example: id activity_coin_select_wallet with tag
            // "layout/activity_coin_select_wallet_0" gives ActivityCoinSelectWalletBinding; with
            // tag "layout/activity_coin_select_0" it throws "The tag for
            // activity_coin_select_wallet is invalid. Received: layout/activity_coin_select_0".
            case R.layout.activity_coin_select_wallet: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_coin_select_wallet_0".equals(tag)) {
                    return new ActivityCoinSelectWalletBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_coin_select_wallet is invalid. Received: " + tag);
            }
            // The activity_center_coin_trade_list case is a separate layout with its own tag; the
            // word "center" sits in the middle of that name, so neither tag is a prefix of the
            // other, yet both are still compared in full.
            case R.layout.activity_coin_trade_list: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_coin_trade_list_0".equals(tag)) {
                    return new ActivityCoinTradeListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_coin_trade_list is invalid. Received: " + tag);
            }
            // Deleting this block without deleting the map entry would leave getLayoutId returning
            // this id while getDataBinder fell through to null for it, so both must be removed
            // together.
            case R.layout.activity_coins_manage: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_coins_manage_0".equals(tag)) {
                    return new ActivityCoinsManageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_coins_manage is invalid. Received: " + tag);
            }
            // Only the exact string "layout/activity_coins_manage_eos_0" is accepted; the shorter
            // "layout/activity_coins_manage_0" belongs to the case above and throws here.
            case R.layout.activity_coins_manage_eos: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_coins_manage_eos_0".equals(tag)) {
                    return new ActivityCoinsManageEosBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_coins_manage_eos is invalid. Received: " + tag);
            }
            // Example: a view tagged with an Integer or any other non-String object fails the
            // equals test and produces "The tag for activity_copy is invalid. Received: " followed
            // by that object's toString().
            case R.layout.activity_copy: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_copy_0".equals(tag)) {
                    return new ActivityCopyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_copy is invalid. Received: " + tag);
            }
            // Each successful call constructs a fresh ActivityDangerWarnBinding; two calls with
            // the same view produce two distinct objects, and this mapper does not reuse either of
            // them.
            case R.layout.activity_danger_warn: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_danger_warn_0".equals(tag)) {
                    return new ActivityDangerWarnBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_danger_warn is invalid. Received: " + tag);
            }
            // The literal has to match the resource name character for character, spelling
            // included; "layout/activity_discover_dapp_more_0" would not match this case and
            // throws.
            case R.layout.activity_disconver_dapp_more: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_disconver_dapp_more_0".equals(tag)) {
                    return new ActivityDisconverDappMoreBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_disconver_dapp_more is invalid. Received: " + tag);
            }
            // The tag literal repeats the resource name as spelled in R.layout, so renaming the
            // layout file changes both the constant and the expected tag at once.
            case R.layout.activity_disconver_search: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_disconver_search_0".equals(tag)) {
                    return new ActivityDisconverSearchBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_disconver_search is invalid. Received: " + tag);
            }
            // activity_discover and activity_disconver_search are different names; a tag from one
            // handed in with the other's id fails the equals test and throws.
            case R.layout.activity_discover: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_discover_0".equals(tag)) {
                    return new ActivityDiscoverBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_discover is invalid. Received: " + tag);
            }
            // As with every case, the view passed must be the root that carries the layout tag; a
            // child view inside that layout normally has no such tag and would hit the
            // RuntimeException.
            case R.layout.activity_eos_accept_center: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_eos_accept_center_0".equals(tag)) {
                    return new ActivityEosAcceptCenterBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_eos_accept_center is invalid. Received: " + tag);
            }
            // Example: id activity_eos_authority_center and tag
            // "layout/activity_eos_authority_center_0" return ActivityEosAuthorityCenterBinding;
            // with tag "layout/activity_eos_accept_center_0" the same id throws, naming the
            // received tag.
            case R.layout.activity_eos_authority_center: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_eos_authority_center_0".equals(tag)) {
                    return new ActivityEosAuthorityCenterBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_eos_authority_center is invalid. Received: " + tag);
            }
            // activity_eos_create and activity_eos_create_pay have separate cases;
            // "layout/activity_eos_create_pay_0" is longer than this literal and so never equals
            // it.
            case R.layout.activity_eos_create: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_eos_create_0".equals(tag)) {
                    return new ActivityEosCreateBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_eos_create is invalid. Received: " + tag);
            }
            // The pay variant is reached only when both the id and the tag are its own; this
            // layout's id with the plain create tag throws.
            case R.layout.activity_eos_create_pay: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_eos_create_pay_0".equals(tag)) {
                    return new ActivityEosCreatePayBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_eos_create_pay is invalid. Received: " + tag);
            }
            // Adding a layout next to this one means adding a case with its own literal, an import
            // and a matching put in InnerLayoutIdLookup; with the case alone, getLayoutId would
            // return 0 for its tag.
            case R.layout.activity_eos_import: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_eos_import_0".equals(tag)) {
                    return new ActivityEosImportBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_eos_import is invalid. Received: " + tag);
            }
            // Every path in this block either returns or throws, so control never falls into the
            // next case and no break statement is needed.
            case R.layout.activity_eos_manager: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_eos_manager_0".equals(tag)) {
                    return new ActivityEosManagerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_eos_manager is invalid. Received: " + tag);
            }
            // The null check sits before the comparison in every block because the comparison
            // alone would treat a missing tag like a wrong one and hide the real cause.
            case R.layout.activity_eos_private_center: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_eos_private_center_0".equals(tag)) {
                    return new ActivityEosPrivateCenterBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_eos_private_center is invalid. Received: " + tag);
            }
            // Example: a view tagged "layout/activity_eos_resource_1" differs only in the last
            // character and still throws "The tag for activity_eos_resource is invalid. Received:
            // layout/activity_eos_resource_1".
            case R.layout.activity_eos_resource: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_eos_resource_0".equals(tag)) {
                    return new ActivityEosResourceBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_eos_resource is invalid. Received: " + tag);
            }
            // Example: with id activity_eos_send, only the tag "layout/activity_eos_send_0"
            // produces ActivityEosSendBinding; any other value, empty string included, reaches the
            // IllegalArgumentException.
            case R.layout.activity_eos_send: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_eos_send_0".equals(tag)) {
                    return new ActivityEosSendBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_eos_send is invalid. Received: " + tag);
            }
            // The returned binding is typed as ViewDataBinding; callers that want
            // ActivityEosSuccessBinding must cast, which only works when the id chosen is this
            // one.
            case R.layout.activity_eos_success: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_eos_success_0".equals(tag)) {
                    return new ActivityEosSuccessBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_eos_success is invalid. Received: " + tag);
            }
            // Long names get no special handling: the whole string
            // "layout/activity_eos_transaction_detail_center_0" must match, and the class is built
            // only on that exact value.
            case R.layout.activity_eos_transaction_detail_center: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_eos_transaction_detail_center_0".equals(tag)) {
                    return new ActivityEosTransactionDetailCenterBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_eos_transaction_detail_center is invalid. Received: " + tag);
            }
            // "layout/activity_eos_tx_list_v2_0" is a different string from this literal, so the
            // v2 layout cannot be bound through this case by mistake.
            case R.layout.activity_eos_tx_list: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_eos_tx_list_0".equals(tag)) {
                    return new ActivityEosTxListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_eos_tx_list is invalid. Received: " + tag);
            }
            // The digit inside the name stays in the class name as ActivityEosTxListV2Binding;
            // example: id activity_eos_tx_list_v2 with tag "layout/activity_eos_tx_list_v2_0"
            // returns that class.
            case R.layout.activity_eos_tx_list_v2: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_eos_tx_list_v2_0".equals(tag)) {
                    return new ActivityEosTxListV2Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_eos_tx_list_v2 is invalid. Received: " + tag);
            }
            // Example: passing this id with a view whose tag is the empty string throws "The tag
            // for activity_feedback_problem is invalid. Received: " with nothing after the colon.
            case R.layout.activity_feedback_problem: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_feedback_problem_0".equals(tag)) {
                    return new ActivityFeedbackProblemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_feedback_problem is invalid. Received: " + tag);
            }
            // The binding class receives the same view that was checked; no other view is looked
            // up or inflated here.
            case R.layout.activity_hd_manager: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_hd_manager_0".equals(tag)) {
                    return new ActivityHdManagerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_hd_manager is invalid. Received: " + tag);
            }
            // Round trip: getLayoutId("layout/activity_login_0") returns R.layout.activity_login,
            // and that id with the same tagged view returns ActivityLoginBinding here.
            case R.layout.activity_login: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_login_0".equals(tag)) {
                    return new ActivityLoginBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
            }
            // Example: id activity_main with tag "layout/activity_main_0" gives
            // ActivityMainBinding; id activity_main with tag "layout/activity_message_list_0"
            // throws, because only the literal for this id is tried.
            case R.layout.activity_main: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_main_0".equals(tag)) {
                    return new ActivityMainBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            }
            // A mismatch does not fall back to the case whose tag it does match; the method never
            // searches the other cases, it only throws.
            case R.layout.activity_message_list: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_message_list_0".equals(tag)) {
                    return new ActivityMessageListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_message_list is invalid. Received: " + tag);
            }
            // The binding for this layout is built from bindingComponent and view alone; no other
            // state of this mapper is read.
            case R.layout.activity_mnemonic_finish: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_mnemonic_finish_0".equals(tag)) {
                    return new ActivityMnemonicFinishBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_mnemonic_finish is invalid. Received: " + tag);
            }
            // The shortest name in its group: "layout/activity_otc_0" does not equal
            // "layout/activity_otc_advert_detail_0" or any other longer tag, so each layout in the
            // group needs its own exact id.
            case R.layout.activity_otc: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_otc_0".equals(tag)) {
                    return new ActivityOtcBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_otc is invalid. Received: " + tag);
            }
            // Example: id activity_otc_advert_detail with tag "layout/activity_otc_0" throws "The
            // tag for activity_otc_advert_detail is invalid. Received: layout/activity_otc_0".
            case R.layout.activity_otc_advert_detail: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_otc_advert_detail_0".equals(tag)) {
                    return new ActivityOtcAdvertDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_otc_advert_detail is invalid. Received: " + tag);
            }
            // Keeping the map entry for this tag in step with this case is what lets getLayoutId
            // and getDataBinder agree; a typo in either string breaks the round trip for this
            // layout alone.
            case R.layout.activity_otc_certificate: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_otc_certificate_0".equals(tag)) {
                    return new ActivityOtcCertificateBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_otc_certificate is invalid. Received: " + tag);
            }
            // Like every case, this one throws rather than returning null when the tag is wrong;
            // null is returned only for a layout id with no case at all.
            case R.layout.activity_otc_order_coin: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_otc_order_coin_0".equals(tag)) {
                    return new ActivityOtcOrderCoinBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_otc_order_coin is invalid. Received: " + tag);
            }
            // Example: id activity_otc_order_detail with tag "layout/activity_otc_order_detail_0"
            // returns ActivityOtcOrderDetailBinding; any other tag throws.
            case R.layout.activity_otc_order_detail: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_otc_order_detail_0".equals(tag)) {
                    return new ActivityOtcOrderDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_otc_order_detail is invalid. Received: " + tag);
            }
            // A view tagged "layout/activity_otc_order_list_0" with the id of the order detail
            // screen above would throw there; the id chooses the case and the tag only confirms
            // it.
            case R.layout.activity_otc_order_list: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_otc_order_list_0".equals(tag)) {
                    return new ActivityOtcOrderListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_otc_order_list is invalid. Received: " + tag);
            }
            // activity_otc_order_ok and activity_otc_order_wait share the order prefix but are
            // tested against their own full literals.
            case R.layout.activity_otc_order_ok: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_otc_order_ok_0".equals(tag)) {
                    return new ActivityOtcOrderOkBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_otc_order_ok is invalid. Received: " + tag);
            }
            // Example: a null tag with this id throws "view must have a tag" before the literal
            // "layout/activity_otc_order_wait_0" is even compared.
            case R.layout.activity_otc_order_wait: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_otc_order_wait_0".equals(tag)) {
                    return new ActivityOtcOrderWaitBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_otc_order_wait is invalid. Received: " + tag);
            }
            // Renaming this layout to anything else requires the new name in the case label, the
            // literal here, the message text and the map key, or the two lookups disagree.
            case R.layout.activity_password_setting: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_password_setting_0".equals(tag)) {
                    return new ActivityPasswordSettingBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_password_setting is invalid. Received: " + tag);
            }
            // "layout/activity_pay_0" is the shortest of the pay tags; exact equality keeps views
            // from activity_pay_detail, activity_pay_ok or activity_pay_result from matching it.
            case R.layout.activity_pay: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_pay_0".equals(tag)) {
                    return new ActivityPayBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
            }
            // Example: id activity_pay_detail with tag "layout/activity_pay_0" throws, naming
            // activity_pay_detail; the matching tag "layout/activity_pay_detail_0" returns
            // ActivityPayDetailBinding.
            case R.layout.activity_pay_detail: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_pay_detail_0".equals(tag)) {
                    return new ActivityPayDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_pay_detail is invalid. Received: " + tag);
            }
            // The layout id passed in decides which literal is tested; a view from
            // activity_pay_result given with this id fails even though both names begin with
            // activity_pay.
            case R.layout.activity_pay_ok: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_pay_ok_0".equals(tag)) {
                    return new ActivityPayOkBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_pay_ok is invalid. Received: " + tag);
            }
            // A fresh ActivityPayResultBinding is created on each successful call; holding on to
            // it is the caller's responsibility.
            case R.layout.activity_pay_result: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_pay_result_0".equals(tag)) {
                    return new ActivityPayResultBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_pay_result is invalid. Received: " + tag);
            }
            // Example: id activity_paytype_select with tag "layout/item_paytype_select_0" throws;
            // that tag belongs to the item_paytype_select case further down.
            case R.layout.activity_paytype_select: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_paytype_select_0".equals(tag)) {
                    return new ActivityPaytypeSelectBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_paytype_select is invalid. Received: " + tag);
            }
            // activity_receive and activity_receive_center differ only by a suffix; this case
            // accepts only "layout/activity_receive_0".
            case R.layout.activity_receive: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_receive_0".equals(tag)) {
                    return new ActivityReceiveBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_receive is invalid. Received: " + tag);
            }
            // Example: tag "layout/activity_receive_center_0" with this id returns
            // ActivityReceiveCenterBinding; tag "layout/activity_receive_0" with this id throws.
            case R.layout.activity_receive_center: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_receive_center_0".equals(tag)) {
                    return new ActivityReceiveCenterBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_receive_center is invalid. Received: " + tag);
            }
            // The same layout name appears in three places in this block (label, literal and
            // message), and they must stay in step when the layout is renamed.
            case R.layout.activity_reset_password: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_reset_password_0".equals(tag)) {
                    return new ActivityResetPasswordBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
            }
            // Example: a view tagged with a String that merely contains "layout/activity_scan_0"
            // as part of a longer value still fails, since equals compares whole strings.
            case R.layout.activity_scan: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_scan_0".equals(tag)) {
                    return new ActivityScanBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
            }
            // activity_search, activity_search_eos and activity_disconver_search are different
            // layouts; this case takes only "layout/activity_search_0".
            case R.layout.activity_search: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_search_0".equals(tag)) {
                    return new ActivitySearchBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
            }
            // Example: id activity_search_eos and tag "layout/activity_search_0" throw "The tag
            // for activity_search_eos is invalid. Received: layout/activity_search_0".
            case R.layout.activity_search_eos: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_search_eos_0".equals(tag)) {
                    return new ActivitySearchEosBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_search_eos is invalid. Received: " + tag);
            }
            // The block returns ActivitySendBinding only on the exact tag; the send_center layout
            // has its own case and class.
            case R.layout.activity_send: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_send_0".equals(tag)) {
                    return new ActivitySendBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_send is invalid. Received: " + tag);
            }
            // Example: id activity_send_center with tag "layout/activity_send_center_0" returns
            // ActivitySendCenterBinding; with "layout/activity_send_0" it throws.
            case R.layout.activity_send_center: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_send_center_0".equals(tag)) {
                    return new ActivitySendCenterBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_send_center is invalid. Received: " + tag);
            }
            // activity_set_password and activity_reset_password are separate entries;
            // "layout/activity_reset_password_0" contains this name as a suffix but is not equal
            // to it, so it throws here.
            case R.layout.activity_set_password: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_set_password_0".equals(tag)) {
                    return new ActivitySetPasswordBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_set_password is invalid. Received: " + tag);
            }
            // Removing this case while keeping its map entry would make getLayoutId still return
            // this id while getDataBinder returned null for it.
            case R.layout.activity_sweets_manage: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_sweets_manage_0".equals(tag)) {
                    return new ActivitySweetsManageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_sweets_manage is invalid. Received: " + tag);
            }
            // Example: a missing tag throws the plain RuntimeException, and
            // "layout/activity_sys_settings_0" returns ActivitySysSettingsBinding; there is no
            // third, quiet outcome for this id.
            case R.layout.activity_sys_settings: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_sys_settings_0".equals(tag)) {
                    return new ActivitySysSettingsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_sys_settings is invalid. Received: " + tag);
            }
            // The literal must follow the resource name exactly as it is spelled, including
            // "aitem"; a tag written any other way fails here.
            case R.layout.activity_transaction_aitem_center: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_transaction_aitem_center_0".equals(tag)) {
                    return new ActivityTransactionAitemCenterBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_transaction_aitem_center is invalid. Received: " + tag);
            }
            // activity_transaction_detail and its center variant differ only by the suffix; this
            // case accepts only "layout/activity_transaction_detail_0".
            case R.layout.activity_transaction_detail: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_transaction_detail_0".equals(tag)) {
                    return new ActivityTransactionDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_transaction_detail is invalid. Received: " + tag);
            }
            // Example: id activity_transaction_detail_center with tag
            // "layout/activity_transaction_detail_0" throws, and the full
            // "layout/activity_transaction_detail_center_0" returns
            // ActivityTransactionDetailCenterBinding.
            case R.layout.activity_transaction_detail_center: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_transaction_detail_center_0".equals(tag)) {
                    return new ActivityTransactionDetailCenterBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_transaction_detail_center is invalid. Received: " + tag);
            }
            // Last of the activity_ layouts; the cases below follow the same check-then-build
            // shape for the adapter, dialog, fragment, item and other layouts.
            case R.layout.activity_user_set: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_user_set_0".equals(tag)) {
                    return new ActivityUserSetBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_user_set is invalid. Received: " + tag);
            }
            // adapter_coin and adapter_coin_eos are separate layouts; exact equality keeps
            // "layout/adapter_coin_eos_0" from ever matching here.
            case R.layout.adapter_coin: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/adapter_coin_0".equals(tag)) {
                    return new AdapterCoinBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_coin is invalid. Received: " + tag);
            }
            // Example: id adapter_coin_eos with tag "layout/adapter_coin_eos_0" returns
            // AdapterCoinEosBinding; tag "layout/adapter_coin_0" throws, naming adapter_coin_eos.
            case R.layout.adapter_coin_eos: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/adapter_coin_eos_0".equals(tag)) {
                    return new AdapterCoinEosBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_coin_eos is invalid. Received: " + tag);
            }
            // Binding a view here is safe to repeat for the same layout, since every call builds a
            // new object from the view passed in; nothing is remembered between calls.
            case R.layout.adapter_coininfo_content: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/adapter_coininfo_content_0".equals(tag)) {
                    return new AdapterCoininfoContentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_coininfo_content is invalid. Received: " + tag);
            }
            // Example: a view tagged "layout/adapter_coininfo_content_0" given with this id
            // throws, because the id, not the tag, chooses which literal is tested.
            case R.layout.adapter_coininfo_left_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/adapter_coininfo_left_item_0".equals(tag)) {
                    return new AdapterCoininfoLeftItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_coininfo_left_item is invalid. Received: " + tag);
            }
            // adapter_coins_manage and activity_coins_manage are different layouts; a view from
            // the activity one fails this comparison.
            case R.layout.adapter_coins_manage: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/adapter_coins_manage_0".equals(tag)) {
                    return new AdapterCoinsManageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_coins_manage is invalid. Received: " + tag);
            }
            // Example: id adapter_coins_manage_eos with tag "layout/adapter_coins_manage_eos_0"
            // returns AdapterCoinsManageEosBinding; the shorter adapter_coins_manage tag throws.
            case R.layout.adapter_coins_manage_eos: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/adapter_coins_manage_eos_0".equals(tag)) {
                    return new AdapterCoinsManageEosBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_coins_manage_eos is invalid. Received: " + tag);
            }
            // adapter_marketinfo_content and adapter_marketinfo_content2 have separate cases;
            // "layout/adapter_marketinfo_content2_0" does not equal this literal.
            case R.layout.adapter_marketinfo_content: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/adapter_marketinfo_content_0".equals(tag)) {
                    return new AdapterMarketinfoContentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_marketinfo_content is invalid. Received: " + tag);
            }
            // The trailing digit stays in the class name as AdapterMarketinfoContent2Binding and
            // sits before the "_0" in the tag, giving "layout/adapter_marketinfo_content2_0".
            case R.layout.adapter_marketinfo_content2: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/adapter_marketinfo_content2_0".equals(tag)) {
                    return new AdapterMarketinfoContent2Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_marketinfo_content2 is invalid. Received: " + tag);
            }
            // Example: a view tagged "layout/adapter_search_result_0" given with this id throws
            // "The tag for adapter_search_history is invalid. Received:
            // layout/adapter_search_result_0".
            case R.layout.adapter_search_history: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/adapter_search_history_0".equals(tag)) {
                    return new AdapterSearchHistoryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_search_history is invalid. Received: " + tag);
            }
            // adapter_search_result and adapter_search_result_eos are compared as whole strings,
            // so only "layout/adapter_search_result_0" builds AdapterSearchResultBinding here.
            case R.layout.adapter_search_result: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/adapter_search_result_0".equals(tag)) {
                    return new AdapterSearchResultBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_search_result is invalid. Received: " + tag);
            }
            // Example: id adapter_search_result_eos with tag "layout/adapter_search_result_eos_0"
            // returns AdapterSearchResultEosBinding; any other tag throws.
            case R.layout.adapter_search_result_eos: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/adapter_search_result_eos_0".equals(tag)) {
                    return new AdapterSearchResultEosBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_search_result_eos is invalid. Received: " + tag);
            }
            // adapter_sweets_detail_item and adapter_sweets_item are different strings even though
            // both hold "sweets" and "item", so neither tag passes the other's case.
            case R.layout.adapter_sweets_detail_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/adapter_sweets_detail_item_0".equals(tag)) {
                    return new AdapterSweetsDetailItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_sweets_detail_item is invalid. Received: " + tag);
            }
            // Example: id adapter_sweets_item with tag "layout/adapter_sweets_detail_item_0"
            // throws, naming adapter_sweets_item.
            case R.layout.adapter_sweets_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/adapter_sweets_item_0".equals(tag)) {
                    return new AdapterSweetsItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_sweets_item is invalid. Received: " + tag);
            }
            // The adpater_ prefix is part of the resource name and appears the same way in the
            // label, the literal and the map key; writing "adapter" in any one of them breaks the
            // match for this layout.
            case R.layout.adpater_advert_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/adpater_advert_item_0".equals(tag)) {
                    return new AdpaterAdvertItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adpater_advert_item is invalid. Received: " + tag);
            }
            // Example: id adpater_message_item with tag "layout/adpater_message_item_0" returns
            // AdpaterMessageItemBinding; tag "layout/adapter_message_item_0" throws.
            case R.layout.adpater_message_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/adpater_message_item_0".equals(tag)) {
                    return new AdpaterMessageItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adpater_message_item is invalid. Received: " + tag);
            }
            // Digits inside the name are kept as they are: the tag is
            // "layout/adpater_news_24h_item_0" and the class is AdpaterNews24hItemBinding.
            case R.layout.adpater_news_24h_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/adpater_news_24h_item_0".equals(tag)) {
                    return new AdpaterNews24hItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adpater_news_24h_item is invalid. Received: " + tag);
            }
            // Example: a view tagged "layout/adpater_news_24h_item_0" given with this id throws,
            // since only "layout/adpater_news_topic_item_0" is accepted here.
            case R.layout.adpater_news_topic_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/adpater_news_topic_item_0".equals(tag)) {
                    return new AdpaterNewsTopicItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adpater_news_topic_item is invalid. Received: " + tag);
            }
            // adpater_order_item, otc_order_item and otc_order_list_item are three separate
            // layouts; only the first one's exact tag passes here.
            case R.layout.adpater_order_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/adpater_order_item_0".equals(tag)) {
                    return new AdpaterOrderItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adpater_order_item is invalid. Received: " + tag);
            }
            // Example: id adpater_trade_record_item with tag
            // "layout/adpater_trade_record_item_center_0" throws; the longer tag belongs to the
            // next case.
            case R.layout.adpater_trade_record_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/adpater_trade_record_item_0".equals(tag)) {
                    return new AdpaterTradeRecordItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adpater_trade_record_item is invalid. Received: " + tag);
            }
            // Example: id adpater_trade_record_item_center with tag
            // "layout/adpater_trade_record_item_center_0" returns
            // AdpaterTradeRecordItemCenterBinding.
            case R.layout.adpater_trade_record_item_center: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/adpater_trade_record_item_center_0".equals(tag)) {
                    return new AdpaterTradeRecordItemCenterBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adpater_trade_record_item_center is invalid. Received: " + tag);
            }
            // A name that starts its last part with a digit keeps it in the class name, so
            // dialog_1buttons maps to Dialog1buttonsBinding and the tag
            // "layout/dialog_1buttons_0".
            case R.layout.dialog_1buttons: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_1buttons_0".equals(tag)) {
                    return new Dialog1buttonsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_1buttons is invalid. Received: " + tag);
            }
            // Example: id dialog_2buttons with tag "layout/dialog_1buttons_0" throws "The tag for
            // dialog_2buttons is invalid. Received: layout/dialog_1buttons_0".
            case R.layout.dialog_2buttons: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_2buttons_0".equals(tag)) {
                    return new Dialog2buttonsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_2buttons is invalid. Received: " + tag);
            }
            // Dialog layouts go through the same checks as activity layouts; their root view has
            // to carry the tag as well, or the RuntimeException is thrown.
            case R.layout.dialog_address_operate: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_address_operate_0".equals(tag)) {
                    return new DialogAddressOperateBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_address_operate is invalid. Received: " + tag);
            }
            // dialog_bind_mobilephone and activity_bind_mobilephone are separate layouts with
            // separate binding classes, and their tags are not interchangeable.
            case R.layout.dialog_bind_mobilephone: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_bind_mobilephone_0".equals(tag)) {
                    return new DialogBindMobilephoneBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_bind_mobilephone is invalid. Received: " + tag);
            }
            // Example: id dialog_common_prompt_user with a null tag throws "view must have a tag";
            // with "layout/dialog_common_prompt_user_0" it returns DialogCommonPromptUserBinding.
            case R.layout.dialog_common_prompt_user: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_common_prompt_user_0".equals(tag)) {
                    return new DialogCommonPromptUserBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_common_prompt_user is invalid. Received: " + tag);
            }
            // dialog_confirm_transaction and its _center variant are compared in full;
            // "layout/dialog_confirm_transaction_center_0" is rejected here.
            case R.layout.dialog_confirm_transaction: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_confirm_transaction_0".equals(tag)) {
                    return new DialogConfirmTransactionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_confirm_transaction is invalid. Received: " + tag);
            }
            // Example: id dialog_confirm_transaction_center with tag
            // "layout/dialog_confirm_transaction_0" throws, naming
            // dialog_confirm_transaction_center.
            case R.layout.dialog_confirm_transaction_center: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_confirm_transaction_center_0".equals(tag)) {
                    return new DialogConfirmTransactionCenterBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_confirm_transaction_center is invalid. Received: " + tag);
            }
            // Adding another dialog layout needs its own case, tag literal, import and map entry;
            // until all four exist, one direction of the lookup gives 0 or null for it.
            case R.layout.dialog_dapp_auth: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_dapp_auth_0".equals(tag)) {
                    return new DialogDappAuthBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_dapp_auth is invalid. Received: " + tag);
            }
            // Example: id dialog_fingerprint_verify with tag "layout/dialog_fingerprint_verify_0"
            // returns DialogFingerprintVerifyBinding; any other tag value throws.
            case R.layout.dialog_fingerprint_verify: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_fingerprint_verify_0".equals(tag)) {
                    return new DialogFingerprintVerifyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_fingerprint_verify is invalid. Received: " + tag);
            }
            // The bindingComponent argument is passed straight to the constructor; this method
            // neither checks nor replaces it.
            case R.layout.dialog_forbid_screen_shot: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_forbid_screen_shot_0".equals(tag)) {
                    return new DialogForbidScreenShotBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_forbid_screen_shot is invalid. Received: " + tag);
            }
            // Example: a view tagged "layout/dialog_introduce_coin" without the "_0" ending
            // throws, because the ending is part of the literal compared.
            case R.layout.dialog_introduce_coin: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_introduce_coin_0".equals(tag)) {
                    return new DialogIntroduceCoinBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_introduce_coin is invalid. Received: " + tag);
            }
            // dialog_list_item_currency_unit and dialog_list_item_language share the
            // dialog_list_item_ prefix, and each is accepted only by its own case.
            case R.layout.dialog_list_item_currency_unit: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_list_item_currency_unit_0".equals(tag)) {
                    return new DialogListItemCurrencyUnitBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_list_item_currency_unit is invalid. Received: " + tag);
            }
            // Example: id dialog_list_item_language with tag
            // "layout/dialog_list_item_currency_unit_0" throws "The tag for
            // dialog_list_item_language is invalid. Received:
            // layout/dialog_list_item_currency_unit_0".
            case R.layout.dialog_list_item_language: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_list_item_language_0".equals(tag)) {
                    return new DialogListItemLanguageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_list_item_language is invalid. Received: " + tag);
            }
            // The word "layout" appears both as the tag prefix and at the end of this resource
            // name, giving the literal "layout/dialog_list_select_layout_0"; both parts must be
            // present.
            case R.layout.dialog_list_select_layout: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_list_select_layout_0".equals(tag)) {
                    return new DialogListSelectLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_list_select_layout is invalid. Received: " + tag);
            }
            // Like every other case, a wrong tag here never returns null; callers that treat null
            // as "unknown layout" still have to expect the exception for known layouts.
            case R.layout.dialog_safety_scanning: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_safety_scanning_0".equals(tag)) {
                    return new DialogSafetyScanningBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_safety_scanning is invalid. Received: " + tag);
            }
            // Example: id dialog_set_finger_login with tag "layout/dialog_set_finger_login_0"
            // returns DialogSetFingerLoginBinding.
            case R.layout.dialog_set_finger_login: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_set_finger_login_0".equals(tag)) {
                    return new DialogSetFingerLoginBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_set_finger_login is invalid. Received: " + tag);
            }
            // The digits in the name carry into both strings: tag
            // "layout/dialog_unlock_retry_after_10min_0" and class
            // DialogUnlockRetryAfter10minBinding.
            case R.layout.dialog_unlock_retry_after_10min: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_unlock_retry_after_10min_0".equals(tag)) {
                    return new DialogUnlockRetryAfter10minBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_unlock_retry_after_10min is invalid. Received: " + tag);
            }
            // eos_buy_ram and eos_sell_ram differ only in their first word, and equality over the
            // whole string keeps them apart.
            case R.layout.eos_buy_ram: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/eos_buy_ram_0".equals(tag)) {
                    return new EosBuyRamBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for eos_buy_ram is invalid. Received: " + tag);
            }
            // Example: id eos_redemption_cpu with tag "layout/eos_staked_cpu_0" throws, naming
            // eos_redemption_cpu.
            case R.layout.eos_redemption_cpu: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/eos_redemption_cpu_0".equals(tag)) {
                    return new EosRedemptionCpuBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for eos_redemption_cpu is invalid. Received: " + tag);
            }
            // Example: id eos_sell_ram with tag "layout/eos_sell_ram_0" returns EosSellRamBinding;
            // with "layout/eos_buy_ram_0" it throws.
            case R.layout.eos_sell_ram: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/eos_sell_ram_0".equals(tag)) {
                    return new EosSellRamBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for eos_sell_ram is invalid. Received: " + tag);
            }
            // These layouts have no activity_ or fragment_ prefix, so their tags begin straight
            // after "layout/", as in "layout/eos_staked_cpu_0".
            case R.layout.eos_staked_cpu: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/eos_staked_cpu_0".equals(tag)) {
                    return new EosStakedCpuBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for eos_staked_cpu is invalid. Received: " + tag);
            }
            // fragment_advert_buy, fragment_advert_edit and fragment_buy are separate layouts;
            // "layout/fragment_buy_0" does not match this case.
            case R.layout.fragment_advert_buy: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_advert_buy_0".equals(tag)) {
                    return new FragmentAdvertBuyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_advert_buy is invalid. Received: " + tag);
            }
            // Example: id fragment_advert_edit with tag "layout/fragment_advert_buy_0" throws; the
            // matching tag returns FragmentAdvertEditBinding.
            case R.layout.fragment_advert_edit: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_advert_edit_0".equals(tag)) {
                    return new FragmentAdvertEditBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_advert_edit is invalid. Received: " + tag);
            }
            // Fragment roots must carry their tag too; a fragment view whose getTag() returns null
            // throws the RuntimeException here.
            case R.layout.fragment_asset: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_asset_0".equals(tag)) {
                    return new FragmentAssetBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_asset is invalid. Received: " + tag);
            }
            // Example: id fragment_buy with tag "layout/fragment_buy_0" returns
            // FragmentBuyBinding; tag "layout/fragment_sell_0" throws, naming fragment_buy.
            case R.layout.fragment_buy: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_buy_0".equals(tag)) {
                    return new FragmentBuyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_buy is invalid. Received: " + tag);
            }
            // fragment_coin_info and layout_coininfo_list are unrelated entries; note the
            // underscore in coin_info here versus coininfo there, and the literal must use this
            // one.
            case R.layout.fragment_coin_info: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_coin_info_0".equals(tag)) {
                    return new FragmentCoinInfoBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_coin_info is invalid. Received: " + tag);
            }
            // Example: a view tagged with a non-String object given with this id produces "The tag
            // for fragment_decrypt_mnemonic is invalid. Received: " followed by that object's
            // toString().
            case R.layout.fragment_decrypt_mnemonic: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_decrypt_mnemonic_0".equals(tag)) {
                    return new FragmentDecryptMnemonicBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_decrypt_mnemonic is invalid. Received: " + tag);
            }
            // fragment_discover and activity_discover are distinct layouts; each builds its own
            // binding class only from its own exact tag.
            case R.layout.fragment_discover: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_discover_0".equals(tag)) {
                    return new FragmentDiscoverBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_discover is invalid. Received: " + tag);
            }
            // fragment_eos_cpu and fragment_eos_ram differ only in their last word; the comparison
            // still covers the whole string.
            case R.layout.fragment_eos_cpu: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_eos_cpu_0".equals(tag)) {
                    return new FragmentEosCpuBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_eos_cpu is invalid. Received: " + tag);
            }
            // Example: id fragment_eos_ram with tag "layout/fragment_eos_ram_0" returns
            // FragmentEosRamBinding.
            case R.layout.fragment_eos_ram: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_eos_ram_0".equals(tag)) {
                    return new FragmentEosRamBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_eos_ram is invalid. Received: " + tag);
            }
            // Four layouts start with fragment_market; only the exact "layout/fragment_market_0"
            // passes here, so the info, info2 and v2 variants must be passed with their own ids.
            case R.layout.fragment_market: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_market_0".equals(tag)) {
                    return new FragmentMarketBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_market is invalid. Received: " + tag);
            }
            // Example: id fragment_market_info with tag "layout/fragment_market_info2_0" throws,
            // because the extra digit makes the strings unequal.
            case R.layout.fragment_market_info: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_market_info_0".equals(tag)) {
                    return new FragmentMarketInfoBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_market_info is invalid. Received: " + tag);
            }
            // The digit before the "_0" belongs to the name: tag "layout/fragment_market_info2_0"
            // and class FragmentMarketInfo2Binding.
            case R.layout.fragment_market_info2: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_market_info2_0".equals(tag)) {
                    return new FragmentMarketInfo2Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_market_info2 is invalid. Received: " + tag);
            }
            // Example: id fragment_market_v2 with tag "layout/fragment_market_v2_0" returns
            // FragmentMarketV2Binding; "layout/fragment_market_0" throws.
            case R.layout.fragment_market_v2: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_market_v2_0".equals(tag)) {
                    return new FragmentMarketV2Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_market_v2 is invalid. Received: " + tag);
            }
            // fragment_mine and fragment_mine_130 are separate layouts;
            // "layout/fragment_mine_130_0" is longer than this literal and cannot match it.
            case R.layout.fragment_mine: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_mine_0".equals(tag)) {
                    return new FragmentMineBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
            }
            // Example: id fragment_mine_130 with tag "layout/fragment_mine_0" throws "The tag for
            // fragment_mine_130 is invalid. Received: layout/fragment_mine_0".
            case R.layout.fragment_mine_130: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_mine_130_0".equals(tag)) {
                    return new FragmentMine130Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_mine_130 is invalid. Received: " + tag);
            }
            // The three fragment_mnemonic_ layouts (confirm, restore, show) each accept only their
            // own literal.
            case R.layout.fragment_mnemonic_confirm: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_mnemonic_confirm_0".equals(tag)) {
                    return new FragmentMnemonicConfirmBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_mnemonic_confirm is invalid. Received: " + tag);
            }
            // Example: id fragment_mnemonic_restore with tag "layout/fragment_mnemonic_restore_0"
            // returns FragmentMnemonicRestoreBinding.
            case R.layout.fragment_mnemonic_restore: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_mnemonic_restore_0".equals(tag)) {
                    return new FragmentMnemonicRestoreBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_mnemonic_restore is invalid. Received: " + tag);
            }
            // Example: id fragment_mnemonic_show with tag "layout/fragment_mnemonic_confirm_0"
            // throws, naming fragment_mnemonic_show.
            case R.layout.fragment_mnemonic_show: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_mnemonic_show_0".equals(tag)) {
                    return new FragmentMnemonicShowBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_mnemonic_show is invalid. Received: " + tag);
            }
            // fragment_news is a prefix of fragment_news_time and fragment_news_topic, and exact
            // equality keeps their tags out of this case.
            case R.layout.fragment_news: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_news_0".equals(tag)) {
                    return new FragmentNewsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
            }
            // Example: id fragment_news_time with tag "layout/fragment_news_time_0" returns
            // FragmentNewsTimeBinding; "layout/fragment_news_0" throws.
            case R.layout.fragment_news_time: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_news_time_0".equals(tag)) {
                    return new FragmentNewsTimeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_news_time is invalid. Received: " + tag);
            }
            // fragment_news_topic and adpater_news_topic_item are different layouts; only this
            // one's literal is tried here.
            case R.layout.fragment_news_topic: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_news_topic_0".equals(tag)) {
                    return new FragmentNewsTopicBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_news_topic is invalid. Received: " + tag);
            }
            // Example: a view tagged "layout/fragment_otc_pager_0 " with a trailing space throws,
            // since equals does no trimming.
            case R.layout.fragment_otc_pager: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_otc_pager_0".equals(tag)) {
                    return new FragmentOtcPagerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_otc_pager is invalid. Received: " + tag);
            }
            // Example: id fragment_sell with tag "layout/fragment_sell_0" returns
            // FragmentSellBinding.
            case R.layout.fragment_sell: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_sell_0".equals(tag)) {
                    return new FragmentSellBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_sell is invalid. Received: " + tag);
            }
            // item_address_book and item_address_book_eos are compared in full; the longer tag is
            // rejected here.
            case R.layout.item_address_book: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_address_book_0".equals(tag)) {
                    return new ItemAddressBookBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_address_book is invalid. Received: " + tag);
            }
            // Example: id item_address_book_eos with tag "layout/item_address_book_0" throws,
            // naming item_address_book_eos.
            case R.layout.item_address_book_eos: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_address_book_eos_0".equals(tag)) {
                    return new ItemAddressBookEosBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_address_book_eos is invalid. Received: " + tag);
            }
            // item_feetype_select and item_paytype_select differ only in one word, and each is
            // tested against its own full literal.
            case R.layout.item_feetype_select: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_feetype_select_0".equals(tag)) {
                    return new ItemFeetypeSelectBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_feetype_select is invalid. Received: " + tag);
            }
            // Example: id item_paytype_select with tag "layout/activity_paytype_select_0" throws;
            // the activity layout of similar name has its own case above.
            case R.layout.item_paytype_select: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_paytype_select_0".equals(tag)) {
                    return new ItemPaytypeSelectBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_paytype_select is invalid. Received: " + tag);
            }
            // The layout_ prefix is part of the resource name, so the tag repeats it after the
            // fixed prefix: "layout/layout_banner_home_0".
            case R.layout.layout_banner_home: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_banner_home_0".equals(tag)) {
                    return new LayoutBannerHomeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_banner_home is invalid. Received: " + tag);
            }
            // Example: id layout_coininfo_list with tag "layout/layout_coininfo_list_0" returns
            // LayoutCoininfoListBinding.
            case R.layout.layout_coininfo_list: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_coininfo_list_0".equals(tag)) {
                    return new LayoutCoininfoListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_coininfo_list is invalid. Received: " + tag);
            }
            // layout_dis_item and layout_dis_me share the layout_dis_ prefix; each builds its
            // binding class only from its own tag.
            case R.layout.layout_dis_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_dis_item_0".equals(tag)) {
                    return new LayoutDisItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_dis_item is invalid. Received: " + tag);
            }
            // Example: id layout_dis_me with tag "layout/layout_dis_item_0" throws "The tag for
            // layout_dis_me is invalid. Received: layout/layout_dis_item_0".
            case R.layout.layout_dis_me: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_dis_me_0".equals(tag)) {
                    return new LayoutDisMeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_dis_me is invalid. Received: " + tag);
            }
            // otc_activity_appeal follows the same checks as the activity_ layouts even though the
            // word activity is not at the front of its name.
            case R.layout.otc_activity_appeal: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/otc_activity_appeal_0".equals(tag)) {
                    return new OtcActivityAppealBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for otc_activity_appeal is invalid. Received: " + tag);
            }
            // Example: id otc_appeal_evidence_layout with tag
            // "layout/otc_appeal_evidence_layout_0" returns OtcAppealEvidenceLayoutBinding.
            case R.layout.otc_appeal_evidence_layout: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/otc_appeal_evidence_layout_0".equals(tag)) {
                    return new OtcAppealEvidenceLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for otc_appeal_evidence_layout is invalid. Received: " + tag);
            }
            // otc_appeal_evidence_layout and otc_appeal_order_info_layout share the otc_appeal_
            // prefix and the _layout ending, yet are told apart by full equality.
            case R.layout.otc_appeal_order_info_layout: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/otc_appeal_order_info_layout_0".equals(tag)) {
                    return new OtcAppealOrderInfoLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for otc_appeal_order_info_layout is invalid. Received: " + tag);
            }
            // Example: id otc_item_appeal_record with a null tag throws "view must have a tag"
            // before any comparison.
            case R.layout.otc_item_appeal_record: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/otc_item_appeal_record_0".equals(tag)) {
                    return new OtcItemAppealRecordBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for otc_item_appeal_record is invalid. Received: " + tag);
            }
            // otc_item_img and otc_item_upload are separate item layouts; a view from one passed
            // with the other's id throws.
            case R.layout.otc_item_img: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/otc_item_img_0".equals(tag)) {
                    return new OtcItemImgBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for otc_item_img is invalid. Received: " + tag);
            }
            // Example: id otc_item_upload with tag "layout/otc_item_img_0" throws, naming
            // otc_item_upload.
            case R.layout.otc_item_upload: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/otc_item_upload_0".equals(tag)) {
                    return new OtcItemUploadBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for otc_item_upload is invalid. Received: " + tag);
            }
            // Example: id otc_order_complain with tag "layout/otc_order_complain_0" returns
            // OtcOrderComplainBinding; any other tag throws.
            case R.layout.otc_order_complain: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/otc_order_complain_0".equals(tag)) {
                    return new OtcOrderComplainBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for otc_order_complain is invalid. Received: " + tag);
            }
            // The shortest of the otc_order_ names; "layout/otc_order_do_0" must match exactly, so
            // the header, item and list item tags do not pass here.
            case R.layout.otc_order_do: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/otc_order_do_0".equals(tag)) {
                    return new OtcOrderDoBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for otc_order_do is invalid. Received: " + tag);
            }
            // otc_order_header and otc_order_pay_header both end in header, and each accepts only
            // its own literal.
            case R.layout.otc_order_header: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/otc_order_header_0".equals(tag)) {
                    return new OtcOrderHeaderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for otc_order_header is invalid. Received: " + tag);
            }
            // otc_order_item and otc_order_list_item differ by the inner word "list"; the shorter
            // tag is not a prefix of the longer one and neither matches the other's case.
            case R.layout.otc_order_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/otc_order_item_0".equals(tag)) {
                    return new OtcOrderItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for otc_order_item is invalid. Received: " + tag);
            }
            // Example: id otc_order_list_item with tag "layout/otc_order_item_0" throws "The tag
            // for otc_order_list_item is invalid. Received: layout/otc_order_item_0".
            case R.layout.otc_order_list_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/otc_order_list_item_0".equals(tag)) {
                    return new OtcOrderListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for otc_order_list_item is invalid. Received: " + tag);
            }
            // Example: id otc_order_pay_header with tag "layout/otc_order_pay_header_0" returns
            // OtcOrderPayHeaderBinding.
            case R.layout.otc_order_pay_header: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/otc_order_pay_header_0".equals(tag)) {
                    return new OtcOrderPayHeaderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for otc_order_pay_header is invalid. Received: " + tag);
            }
            // otc_show_order has its own literal and binding class; views from the otc_order_
            // layouts given with this id throw.
            case R.layout.otc_show_order: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/otc_show_order_0".equals(tag)) {
                    return new OtcShowOrderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for otc_show_order is invalid. Received: " + tag);
            }
            // The three popup_*_password layouts differ only in their middle word and each needs
            // its own exact id and tag.
            case R.layout.popup_eos_password: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/popup_eos_password_0".equals(tag)) {
                    return new PopupEosPasswordBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for popup_eos_password is invalid. Received: " + tag);
            }
            // Example: id popup_otc_password with tag "layout/popup_pay_password_0" throws, naming
            // popup_otc_password.
            case R.layout.popup_otc_password: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/popup_otc_password_0".equals(tag)) {
                    return new PopupOtcPasswordBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for popup_otc_password is invalid. Received: " + tag);
            }
            // Example: id popup_pay_password with tag "layout/popup_pay_password_0" returns
            // PopupPayPasswordBinding.
            case R.layout.popup_pay_password: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/popup_pay_password_0".equals(tag)) {
                    return new PopupPayPasswordBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for popup_pay_password is invalid. Received: " + tag);
            }
            // view_coin_header and view_coin_header2 are separate layouts; the tag with the extra
            // digit is rejected here.
            case R.layout.view_coin_header: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/view_coin_header_0".equals(tag)) {
                    return new ViewCoinHeaderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_coin_header is invalid. Received: " + tag);
            }
            // The trailing digit stays in both strings: tag "layout/view_coin_header2_0" and class
            // ViewCoinHeader2Binding.
            case R.layout.view_coin_header2: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/view_coin_header2_0".equals(tag)) {
                    return new ViewCoinHeader2Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_coin_header2 is invalid. Received: " + tag);
            }
            // Example: id view_market_header with tag "layout/view_market_header_0" returns
            // ViewMarketHeaderBinding; "layout/view_topic_header_0" throws.
            case R.layout.view_market_header: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/view_market_header_0".equals(tag)) {
                    return new ViewMarketHeaderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_market_header is invalid. Received: " + tag);
            }
            // Last case; like the others it only returns or throws, so control leaves the switch
            // without a result only for ids that match no case.
            case R.layout.view_topic_header: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/view_topic_header_0".equals(tag)) {
                    return new ViewTopicHeaderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_topic_header is invalid. Received: " + tag);
            }
        }
        // Reached only for a layout id with no case above; returning null instead of throwing lets
        // callers tell "not a layout this mapper knows" from "known layout, wrong tag".
        return null;
    }

    /**
     * Turns a tag string into its layout id, using 0 to mean "not known", whether the tag is null
     * or just absent from the map.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag gets 0 straight away; the HashMap would also return null for it since no null
        // key is ever stored, so the result is the same, only without the lookup.
        if (tag == null) {
            return 0;
        }
        // The first use of InnerLayoutIdLookup here loads that class and runs its static block, so
        // the map is full before get runs; example: "layout/activity_main_0" gives
        // R.layout.activity_main.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check comes before unboxing, because unboxing a null Integer would throw
        // NullPointerException; example: "layout/activity_main_1" is not a key, so 0 is returned.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Maps a numeric property id to its name by array index; ids outside the array give null
     * rather than an exception.
     */
    @Override
    public String convertBrIdToString(int id) {
        // Both bounds are checked because a negative index or one equal to the length would throw
        // ArrayIndexOutOfBoundsException; with 20 names, -1 and 20 both return null while 0 to 19
        // are valid.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        // Example: id 0 gives "_all", 7 gives "coin", 14 gives "search_history" and 19 gives
        // "userStatus".
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Returns null for every layout id, so no layout can be bound through this mapper from an
     * array of root views; only the single-view overload above builds bindings.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }
    /**
     * Holder whose only content is the name table; the JVM fills it the first time sKeys is read,
     * which here happens in convertBrIdToString.
     */
    private static class InnerBrLookup {
        /**
         * The position of each name is the id it answers to, and the names run in Java string
         * order with "_all" first; putting a new name in the middle shifts the name returned for
         * every later id.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"activity"
            ,"advert"
            ,"authType"
            ,"balanceCoin"
            ,"bean"
            ,"canDel"
            ,"coin"
            ,"coinManage"
            ,"fragment"
            ,"helper"
            ,"info"
            ,"item"
            ,"live"
            ,"search_history"
            ,"selectCoinType"
            ,"selected"
            ,"tick"
            ,"topic"
            ,"userStatus"};
    }
    /**
     * Holder for the tag-to-layout-id map; the JVM runs its static block once, on first access to
     * sKeys, and finishes it before any caller can read the map.
     */
    private static class InnerLayoutIdLookup {
        /**
         * With the default load factor of 0.75, a requested capacity of 181 is rounded up to a
         * 256-slot table with a resize threshold of 192, so the 161 entries added below never
         * cause a rehash.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(181);
        static {
            // Each key is the same literal that the matching case in getDataBinder compares
            // against, and each value is that case's layout id; a key that differed by one
            // character would make getLayoutId return 0 for the real tag.
            sKeys.put("layout/activity_about_us_0", com.dalsatix.wallet.android.R.layout.activity_about_us);
            sKeys.put("layout/activity_add_address_0", com.dalsatix.wallet.android.R.layout.activity_add_address);
            sKeys.put("layout/activity_add_address_eos_0", com.dalsatix.wallet.android.R.layout.activity_add_address_eos);
            sKeys.put("layout/activity_add_pay_address_0", com.dalsatix.wallet.android.R.layout.activity_add_pay_address);
            sKeys.put("layout/activity_advert_0", com.dalsatix.wallet.android.R.layout.activity_advert);
            sKeys.put("layout/activity_authorization_0", com.dalsatix.wallet.android.R.layout.activity_authorization);
            sKeys.put("layout/activity_backup_mnemonic_0", com.dalsatix.wallet.android.R.layout.activity_backup_mnemonic);
            sKeys.put("layout/activity_bind_mobilephone_0", com.dalsatix.wallet.android.R.layout.activity_bind_mobilephone);
            sKeys.put("layout/activity_center_coin_trade_list_0", com.dalsatix.wallet.android.R.layout.activity_center_coin_trade_list);
            sKeys.put("layout/activity_cloud_manager_0", com.dalsatix.wallet.android.R.layout.activity_cloud_manager);
            sKeys.put("layout/activity_coin_select_0", com.dalsatix.wallet.android.R.layout.activity_coin_select);
            sKeys.put("layout/activity_coin_select_eos_0", com.dalsatix.wallet.android.R.layout.activity_coin_select_eos);
            sKeys.put("layout/activity_coin_select_wallet_0", com.dalsatix.wallet.android.R.layout.activity_coin_select_wallet);
            sKeys.put("layout/activity_coin_trade_list_0", com.dalsatix.wallet.android.R.layout.activity_coin_trade_list);
            sKeys.put("layout/activity_coins_manage_0", com.dalsatix.wallet.android.R.layout.activity_coins_manage);
            sKeys.put("layout/activity_coins_manage_eos_0", com.dalsatix.wallet.android.R.layout.activity_coins_manage_eos);
            sKeys.put("layout/activity_copy_0", com.dalsatix.wallet.android.R.layout.activity_copy);
            sKeys.put("layout/activity_danger_warn_0", com.dalsatix.wallet.android.R.layout.activity_danger_warn);
            sKeys.put("layout/activity_disconver_dapp_more_0", com.dalsatix.wallet.android.R.layout.activity_disconver_dapp_more);
            sKeys.put("layout/activity_disconver_search_0", com.dalsatix.wallet.android.R.layout.activity_disconver_search);
            sKeys.put("layout/activity_discover_0", com.dalsatix.wallet.android.R.layout.activity_discover);
            sKeys.put("layout/activity_eos_accept_center_0", com.dalsatix.wallet.android.R.layout.activity_eos_accept_center);
            sKeys.put("layout/activity_eos_authority_center_0", com.dalsatix.wallet.android.R.layout.activity_eos_authority_center);
            sKeys.put("layout/activity_eos_create_0", com.dalsatix.wallet.android.R.layout.activity_eos_create);
            sKeys.put("layout/activity_eos_create_pay_0", com.dalsatix.wallet.android.R.layout.activity_eos_create_pay);
            sKeys.put("layout/activity_eos_import_0", com.dalsatix.wallet.android.R.layout.activity_eos_import);
            sKeys.put("layout/activity_eos_manager_0", com.dalsatix.wallet.android.R.layout.activity_eos_manager);
            sKeys.put("layout/activity_eos_private_center_0", com.dalsatix.wallet.android.R.layout.activity_eos_private_center);
            sKeys.put("layout/activity_eos_resource_0", com.dalsatix.wallet.android.R.layout.activity_eos_resource);
            sKeys.put("layout/activity_eos_send_0", com.dalsatix.wallet.android.R.layout.activity_eos_send);
            sKeys.put("layout/activity_eos_success_0", com.dalsatix.wallet.android.R.layout.activity_eos_success);
            sKeys.put("layout/activity_eos_transaction_detail_center_0", com.dalsatix.wallet.android.R.layout.activity_eos_transaction_detail_center);
            sKeys.put("layout/activity_eos_tx_list_0", com.dalsatix.wallet.android.R.layout.activity_eos_tx_list);
            sKeys.put("layout/activity_eos_tx_list_v2_0", com.dalsatix.wallet.android.R.layout.activity_eos_tx_list_v2);
            sKeys.put("layout/activity_feedback_problem_0", com.dalsatix.wallet.android.R.layout.activity_feedback_problem);
            sKeys.put("layout/activity_hd_manager_0", com.dalsatix.wallet.android.R.layout.activity_hd_manager);
            sKeys.put("layout/activity_login_0", com.dalsatix.wallet.android.R.layout.activity_login);
            // Example: after this put, getLayoutId("layout/activity_main_0") returns
            // R.layout.activity_main, the same id the activity_main case in getDataBinder is
            // labelled with.
            sKeys.put("layout/activity_main_0", com.dalsatix.wallet.android.R.layout.activity_main);
            sKeys.put("layout/activity_message_list_0", com.dalsatix.wallet.android.R.layout.activity_message_list);
            sKeys.put("layout/activity_mnemonic_finish_0", com.dalsatix.wallet.android.R.layout.activity_mnemonic_finish);
            sKeys.put("layout/activity_otc_0", com.dalsatix.wallet.android.R.layout.activity_otc);
            sKeys.put("layout/activity_otc_advert_detail_0", com.dalsatix.wallet.android.R.layout.activity_otc_advert_detail);
            sKeys.put("layout/activity_otc_certificate_0", com.dalsatix.wallet.android.R.layout.activity_otc_certificate);
            sKeys.put("layout/activity_otc_order_coin_0", com.dalsatix.wallet.android.R.layout.activity_otc_order_coin);
            sKeys.put("layout/activity_otc_order_detail_0", com.dalsatix.wallet.android.R.layout.activity_otc_order_detail);
            sKeys.put("layout/activity_otc_order_list_0", com.dalsatix.wallet.android.R.layout.activity_otc_order_list);
            sKeys.put("layout/activity_otc_order_ok_0", com.dalsatix.wallet.android.R.layout.activity_otc_order_ok);
            sKeys.put("layout/activity_otc_order_wait_0", com.dalsatix.wallet.android.R.layout.activity_otc_order_wait);
            sKeys.put("layout/activity_password_setting_0", com.dalsatix.wallet.android.R.layout.activity_password_setting);
            sKeys.put("layout/activity_pay_0", com.dalsatix.wallet.android.R.layout.activity_pay);
            sKeys.put("layout/activity_pay_detail_0", com.dalsatix.wallet.android.R.layout.activity_pay_detail);
            sKeys.put("layout/activity_pay_ok_0", com.dalsatix.wallet.android.R.layout.activity_pay_ok);
            sKeys.put("layout/activity_pay_result_0", com.dalsatix.wallet.android.R.layout.activity_pay_result);
            sKeys.put("layout/activity_paytype_select_0", com.dalsatix.wallet.android.R.layout.activity_paytype_select);
            sKeys.put("layout/activity_receive_0", com.dalsatix.wallet.android.R.layout.activity_receive);
            sKeys.put("layout/activity_receive_center_0", com.dalsatix.wallet.android.R.layout.activity_receive_center);
            sKeys.put("layout/activity_reset_password_0", com.dalsatix.wallet.android.R.layout.activity_reset_password);
            sKeys.put("layout/activity_scan_0", com.dalsatix.wallet.android.R.layout.activity_scan);
            sKeys.put("layout/activity_search_0", com.dalsatix.wallet.android.R.layout.activity_search);
            sKeys.put("layout/activity_search_eos_0", com.dalsatix.wallet.android.R.layout.activity_search_eos);
            sKeys.put("layout/activity_send_0", com.dalsatix.wallet.android.R.layout.activity_send);
            sKeys.put("layout/activity_send_center_0", com.dalsatix.wallet.android.R.layout.activity_send_center);
            sKeys.put("layout/activity_set_password_0", com.dalsatix.wallet.android.R.layout.activity_set_password);
            sKeys.put("layout/activity_sweets_manage_0", com.dalsatix.wallet.android.R.layout.activity_sweets_manage);
            sKeys.put("layout/activity_sys_settings_0", com.dalsatix.wallet.android.R.layout.activity_sys_settings);
            sKeys.put("layout/activity_transaction_aitem_center_0", com.dalsatix.wallet.android.R.layout.activity_transaction_aitem_center);
            sKeys.put("layout/activity_transaction_detail_0", com.dalsatix.wallet.android.R.layout.activity_transaction_detail);
            sKeys.put("layout/activity_transaction_detail_center_0", com.dalsatix.wallet.android.R.layout.activity_transaction_detail_center);
            sKeys.put("layout/activity_user_set_0", com.dalsatix.wallet.android.R.layout.activity_user_set);
            // Keys are all distinct strings; a second put with an existing key would silently
            // replace its value rather than add an entry, leaving one layout unreachable from
            // getLayoutId.
            sKeys.put("layout/adapter_coin_0", com.dalsatix.wallet.android.R.layout.adapter_coin);
            sKeys.put("layout/adapter_coin_eos_0", com.dalsatix.wallet.android.R.layout.adapter_coin_eos);
            sKeys.put("layout/adapter_coininfo_content_0", com.dalsatix.wallet.android.R.layout.adapter_coininfo_content);
            sKeys.put("layout/adapter_coininfo_left_item_0", com.dalsatix.wallet.android.R.layout.adapter_coininfo_left_item);
            sKeys.put("layout/adapter_coins_manage_0", com.dalsatix.wallet.android.R.layout.adapter_coins_manage);
            sKeys.put("layout/adapter_coins_manage_eos_0", com.dalsatix.wallet.android.R.layout.adapter_coins_manage_eos);
            sKeys.put("layout/adapter_marketinfo_content_0", com.dalsatix.wallet.android.R.layout.adapter_marketinfo_content);
            sKeys.put("layout/adapter_marketinfo_content2_0", com.dalsatix.wallet.android.R.layout.adapter_marketinfo_content2);
            sKeys.put("layout/adapter_search_history_0", com.dalsatix.wallet.android.R.layout.adapter_search_history);
            sKeys.put("layout/adapter_search_result_0", com.dalsatix.wallet.android.R.layout.adapter_search_result);
            sKeys.put("layout/adapter_search_result_eos_0", com.dalsatix.wallet.android.R.layout.adapter_search_result_eos);
            sKeys.put("layout/adapter_sweets_detail_item_0", com.dalsatix.wallet.android.R.layout.adapter_sweets_detail_item);
            sKeys.put("layout/adapter_sweets_item_0", com.dalsatix.wallet.android.R.layout.adapter_sweets_item);
            sKeys.put("layout/adpater_advert_item_0", com.dalsatix.wallet.android.R.layout.adpater_advert_item);
            sKeys.put("layout/adpater_message_item_0", com.dalsatix.wallet.android.R.layout.adpater_message_item);
            sKeys.put("layout/adpater_news_24h_item_0", com.dalsatix.wallet.android.R.layout.adpater_news_24h_item);
            sKeys.put("layout/adpater_news_topic_item_0", com.dalsatix.wallet.android.R.layout.adpater_news_topic_item);
            sKeys.put("layout/adpater_order_item_0", com.dalsatix.wallet.android.R.layout.adpater_order_item);
            sKeys.put("layout/adpater_trade_record_item_0", com.dalsatix.wallet.android.R.layout.adpater_trade_record_item);
            sKeys.put("layout/adpater_trade_record_item_center_0", com.dalsatix.wallet.android.R.layout.adpater_trade_record_item_center);
            // Digit-bearing names are stored exactly as in the switch, such as
            // "layout/dialog_1buttons_0" and, further down, "layout/fragment_mine_130_0".
            sKeys.put("layout/dialog_1buttons_0", com.dalsatix.wallet.android.R.layout.dialog_1buttons);
            sKeys.put("layout/dialog_2buttons_0", com.dalsatix.wallet.android.R.layout.dialog_2buttons);
            sKeys.put("layout/dialog_address_operate_0", com.dalsatix.wallet.android.R.layout.dialog_address_operate);
            sKeys.put("layout/dialog_bind_mobilephone_0", com.dalsatix.wallet.android.R.layout.dialog_bind_mobilephone);
            sKeys.put("layout/dialog_common_prompt_user_0", com.dalsatix.wallet.android.R.layout.dialog_common_prompt_user);
            sKeys.put("layout/dialog_confirm_transaction_0", com.dalsatix.wallet.android.R.layout.dialog_confirm_transaction);
            sKeys.put("layout/dialog_confirm_transaction_center_0", com.dalsatix.wallet.android.R.layout.dialog_confirm_transaction_center);
            sKeys.put("layout/dialog_dapp_auth_0", com.dalsatix.wallet.android.R.layout.dialog_dapp_auth);
            sKeys.put("layout/dialog_fingerprint_verify_0", com.dalsatix.wallet.android.R.layout.dialog_fingerprint_verify);
            sKeys.put("layout/dialog_forbid_screen_shot_0", com.dalsatix.wallet.android.R.layout.dialog_forbid_screen_shot);
            sKeys.put("layout/dialog_introduce_coin_0", com.dalsatix.wallet.android.R.layout.dialog_introduce_coin);
            sKeys.put("layout/dialog_list_item_currency_unit_0", com.dalsatix.wallet.android.R.layout.dialog_list_item_currency_unit);
            sKeys.put("layout/dialog_list_item_language_0", com.dalsatix.wallet.android.R.layout.dialog_list_item_language);
            sKeys.put("layout/dialog_list_select_layout_0", com.dalsatix.wallet.android.R.layout.dialog_list_select_layout);
            sKeys.put("layout/dialog_safety_scanning_0", com.dalsatix.wallet.android.R.layout.dialog_safety_scanning);
            sKeys.put("layout/dialog_set_finger_login_0", com.dalsatix.wallet.android.R.layout.dialog_set_finger_login);
            sKeys.put("layout/dialog_unlock_retry_after_10min_0", com.dalsatix.wallet.android.R.layout.dialog_unlock_retry_after_10min);
            sKeys.put("layout/eos_buy_ram_0", com.dalsatix.wallet.android.R.layout.eos_buy_ram);
            sKeys.put("layout/eos_redemption_cpu_0", com.dalsatix.wallet.android.R.layout.eos_redemption_cpu);
            sKeys.put("layout/eos_sell_ram_0", com.dalsatix.wallet.android.R.layout.eos_sell_ram);
            sKeys.put("layout/eos_staked_cpu_0", com.dalsatix.wallet.android.R.layout.eos_staked_cpu);
            sKeys.put("layout/fragment_advert_buy_0", com.dalsatix.wallet.android.R.layout.fragment_advert_buy);
            sKeys.put("layout/fragment_advert_edit_0", com.dalsatix.wallet.android.R.layout.fragment_advert_edit);
            sKeys.put("layout/fragment_asset_0", com.dalsatix.wallet.android.R.layout.fragment_asset);
            sKeys.put("layout/fragment_buy_0", com.dalsatix.wallet.android.R.layout.fragment_buy);
            sKeys.put("layout/fragment_coin_info_0", com.dalsatix.wallet.android.R.layout.fragment_coin_info);
            sKeys.put("layout/fragment_decrypt_mnemonic_0", com.dalsatix.wallet.android.R.layout.fragment_decrypt_mnemonic);
            sKeys.put("layout/fragment_discover_0", com.dalsatix.wallet.android.R.layout.fragment_discover);
            sKeys.put("layout/fragment_eos_cpu_0", com.dalsatix.wallet.android.R.layout.fragment_eos_cpu);
            sKeys.put("layout/fragment_eos_ram_0", com.dalsatix.wallet.android.R.layout.fragment_eos_ram);
            sKeys.put("layout/fragment_market_0", com.dalsatix.wallet.android.R.layout.fragment_market);
            sKeys.put("layout/fragment_market_info_0", com.dalsatix.wallet.android.R.layout.fragment_market_info);
            sKeys.put("layout/fragment_market_info2_0", com.dalsatix.wallet.android.R.layout.fragment_market_info2);
            sKeys.put("layout/fragment_market_v2_0", com.dalsatix.wallet.android.R.layout.fragment_market_v2);
            sKeys.put("layout/fragment_mine_0", com.dalsatix.wallet.android.R.layout.fragment_mine);
            // The fragment_mine and fragment_mine_130 keys are separate entries, matching their
            // separate cases, so each tag resolves to its own layout id.
            sKeys.put("layout/fragment_mine_130_0", com.dalsatix.wallet.android.R.layout.fragment_mine_130);
            sKeys.put("layout/fragment_mnemonic_confirm_0", com.dalsatix.wallet.android.R.layout.fragment_mnemonic_confirm);
            sKeys.put("layout/fragment_mnemonic_restore_0", com.dalsatix.wallet.android.R.layout.fragment_mnemonic_restore);
            sKeys.put("layout/fragment_mnemonic_show_0", com.dalsatix.wallet.android.R.layout.fragment_mnemonic_show);
            sKeys.put("layout/fragment_news_0", com.dalsatix.wallet.android.R.layout.fragment_news);
            sKeys.put("layout/fragment_news_time_0", com.dalsatix.wallet.android.R.layout.fragment_news_time);
            sKeys.put("layout/fragment_news_topic_0", com.dalsatix.wallet.android.R.layout.fragment_news_topic);
            sKeys.put("layout/fragment_otc_pager_0", com.dalsatix.wallet.android.R.layout.fragment_otc_pager);
            sKeys.put("layout/fragment_sell_0", com.dalsatix.wallet.android.R.layout.fragment_sell);
            sKeys.put("layout/item_address_book_0", com.dalsatix.wallet.android.R.layout.item_address_book);
            sKeys.put("layout/item_address_book_eos_0", com.dalsatix.wallet.android.R.layout.item_address_book_eos);
            sKeys.put("layout/item_feetype_select_0", com.dalsatix.wallet.android.R.layout.item_feetype_select);
            sKeys.put("layout/item_paytype_select_0", com.dalsatix.wallet.android.R.layout.item_paytype_select);
            sKeys.put("layout/layout_banner_home_0", com.dalsatix.wallet.android.R.layout.layout_banner_home);
            sKeys.put("layout/layout_coininfo_list_0", com.dalsatix.wallet.android.R.layout.layout_coininfo_list);
            sKeys.put("layout/layout_dis_item_0", com.dalsatix.wallet.android.R.layout.layout_dis_item);
            sKeys.put("layout/layout_dis_me_0", com.dalsatix.wallet.android.R.layout.layout_dis_me);
            sKeys.put("layout/otc_activity_appeal_0", com.dalsatix.wallet.android.R.layout.otc_activity_appeal);
            sKeys.put("layout/otc_appeal_evidence_layout_0", com.dalsatix.wallet.android.R.layout.otc_appeal_evidence_layout);
            sKeys.put("layout/otc_appeal_order_info_layout_0", com.dalsatix.wallet.android.R.layout.otc_appeal_order_info_layout);
            sKeys.put("layout/otc_item_appeal_record_0", com.dalsatix.wallet.android.R.layout.otc_item_appeal_record);
            sKeys.put("layout/otc_item_img_0", com.dalsatix.wallet.android.R.layout.otc_item_img);
            sKeys.put("layout/otc_item_upload_0", com.dalsatix.wallet.android.R.layout.otc_item_upload);
            sKeys.put("layout/otc_order_complain_0", com.dalsatix.wallet.android.R.layout.otc_order_complain);
            sKeys.put("layout/otc_order_do_0", com.dalsatix.wallet.android.R.layout.otc_order_do);
            sKeys.put("layout/otc_order_header_0", com.dalsatix.wallet.android.R.layout.otc_order_header);
            sKeys.put("layout/otc_order_item_0", com.dalsatix.wallet.android.R.layout.otc_order_item);
            sKeys.put("layout/otc_order_list_item_0", com.dalsatix.wallet.android.R.layout.otc_order_list_item);
            sKeys.put("layout/otc_order_pay_header_0", com.dalsatix.wallet.android.R.layout.otc_order_pay_header);
            sKeys.put("layout/otc_show_order_0", com.dalsatix.wallet.android.R.layout.otc_show_order);
            sKeys.put("layout/popup_eos_password_0", com.dalsatix.wallet.android.R.layout.popup_eos_password);
            sKeys.put("layout/popup_otc_password_0", com.dalsatix.wallet.android.R.layout.popup_otc_password);
            sKeys.put("layout/popup_pay_password_0", com.dalsatix.wallet.android.R.layout.popup_pay_password);
            sKeys.put("layout/view_coin_header_0", com.dalsatix.wallet.android.R.layout.view_coin_header);
            sKeys.put("layout/view_coin_header2_0", com.dalsatix.wallet.android.R.layout.view_coin_header2);
            sKeys.put("layout/view_market_header_0", com.dalsatix.wallet.android.R.layout.view_market_header);
            // Last of the 161 entries, one for each case in getDataBinder; a layout added to the
            // switch without a put here gets 0 from getLayoutId.
            sKeys.put("layout/view_topic_header_0", com.dalsatix.wallet.android.R.layout.view_topic_header);
        }
    }
}
