package com.dalsatix.wallet.android.net;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.util.PrefsUtil;
import com.dalsatix.wallet.android.util.ResourceUtil;

/**
 * All fields are static final constants, computed once when the interface is first loaded. Later
 * preference or resource changes are not seen until the process restarts.
 */
public interface Urls {

    // FIXME 待改进，将接口分散式、模糊化

    /**
     * 调试域名
     * 动态修改的接口地址
     */
    String debugApiHost = PrefsUtil.INSTANCE.getString("setting_debug_api", "");
    /**
     * Read from preferences at class load. It stays empty if the key is not yet written by then.
     */
    String companyId = PrefsUtil.INSTANCE.getString("COMPANY_ID", "");
    /**
     * The fallback needs getSignatureHashes() to hold at least two entries. Otherwise get(1)
     * throws during class initialisation and every access to Urls fails.
     */
    String debugChainIdApiHost = PrefsUtil.INSTANCE.getString("setting_debug_chainid_api",PrefsUtil.INSTANCE.getSignatureHashes().get(1));

    /**
     * api域名
     */
    String apiHost = ResourceUtil.INSTANCE.getString(R.string.api_host);


    /**
     * The relative paths are appended directly, so apiHost must end with a slash. For example,
     * host "h/" gives "h/h5/help.html".
     */
    String helpUrl = apiHost + "h5/help.html";

    String agreementUrl = apiHost + "h5/agreement.html";

    String marketTickersUrl = apiHost + "api/market/tickers";
    String newsTopicListUrl = apiHost + "api/news/topic_list";
    String newsBannerListUrl = apiHost + "api/news/banner_list";
    String newsLiveListUrl = apiHost + "api/news/live_list";
    String messageNoticeUrl = apiHost + "api/message/notice";
    String focusCoinsUrl = apiHost + "api/user/focus_coins";
    String coinsBalanceUrl = apiHost + "api/balance/get_coins_balance";
    String sortCoinsUrl = apiHost + "api/user/sort_coins";
    String addFocusUrl = apiHost + "api/user/add_focus";
    String addCoinUrl = apiHost + "api/user/add_coin";
    String searchCoinsUrl = apiHost + "api/user/search_coins";
    String newBalanceUrl = apiHost + "api/balance/get_new_balance";
    String userAddressUrl = apiHost + "api/address/get_user_address";
    String cuserAddressUrl = apiHost + "api/caddress/get_user_address";
    String eosAddressBookQueryUrl = apiHost + "api/eos/addressBook/query";


    /**
     * This path starts with a slash, so the result contains two slashes when apiHost ends with
     * one. Keep the form the server expects when editing.
     */
    String delAddressUrl = apiHost + "/api/address/del_address";
    String cuserDelAddressUrl = apiHost + "/api/caddress/del_address";
    String eosAddressBookDeleteUrl = apiHost + "api/eos/addressBook/delete";


    String addAddressUrl = apiHost + "/api/address/add_address";
    String cuserAddAddressUrl = apiHost + "/api/caddress/add_address";
    String eosAddressBookAddUrl = apiHost + "api/eos/addressBook/add";

    String loginNonceUrl = apiHost + "api/auth/login/nonce";
    String loginTokenUrl = apiHost + "api/auth/login/token";
    String registerAddressUrl = apiHost + "api/address/register";

    String setBackupUrl = apiHost + "/api/user/set_backup";
    String messageCenterUrl = apiHost + "api/cuser/message_center";

    String bindMobileUrl = apiHost + "api/user/bind_mobile";
    String isBindMobileUrl = apiHost + "api/user/is_bind_mobile";
    String aliasUrl = apiHost + "api/user/alias";
    String inviteCodeUrl = apiHost + "api/user/invite_code";

    String candyListUrl = apiHost + "api/user/candy_list";
    String candyDetailUrl = apiHost + "api/user/candy_detail";
    String candyWithdrawUrl = apiHost + "/api/user/candy_withdraw";

    String userCenterInfoUrl = apiHost + "api/cuser/getUserCenterlInfo";
    String cuserAliasUrl = apiHost + "api/cuser/alias";

    String questionUrl = apiHost + "api/system/question";
    String checkVersionUrl = apiHost + "api/system/check_version";

    String verifyCodeUrl = apiHost + "api/common/verifycode_code";

    String currenciesUrl = apiHost + "api/common/currencys";
    String configUrl = apiHost + "api/common/config_new";
    String assetInfoUrl = apiHost + "api/cuser/assetInfo";

    String homeNewsUrl = apiHost + "api/news/home";


    /**
     * A format string with one %s, e.g. String.format(txUrlFormat, "eth") yields apiHost +
     * "api/eth/tx".
     */
    String txUrlFormat = apiHost + "api/%s/tx";

    /**
     * Same address as messageNoticeUrl. Changing one does not change the other.
     */
    String noticeUrl = apiHost + "api/message/notice";

    String cmessageNoticeUrl = apiHost + "api/cmessage/notice";

    String eosMessageNoticeUrl = apiHost + "api/eosmessage/notice";

    String foundListUrl = apiHost + "api/found/list";
    String renewFoundListUrl = apiHost + "api/v2/renewFoundList";
    String cuserFocusCoinsUrl = apiHost + "api/cuser/focus_coins";
    String regOrLoginMobileUrl = apiHost + "api/cuser/regorlogin_mobile";
    String checkSmsCodeUrl = apiHost + "api/cuser/checkSMSCode";
    String resetPassUrl = apiHost + "api/cuser/reset_pass";
    String txDetailUrl = apiHost + "api/cuser/tx/detail";
    String withdrawCoinUrl = apiHost + "api/user/withdraw_coin";

    /**
     * Same address as cuserFocusCoinsUrl, kept as a separate constant.
     */
    String cuserFocusCoinsAltUrl = apiHost + "api/cuser/focus_coins";
    String cuserAddCoinUrl = apiHost + "api/cuser/add_coin";
    String cuserSearchCoinsUrl = apiHost + "api/cuser/search_coins";
    String cuserAddFocusUrl = apiHost + "api/cuser/add_focus";
    String cuserSortCoinsUrl = apiHost + "api/cuser/sort_coins";

    String offlinePaymentBaseInfoUrl = apiHost + "api/offlinePayment/getBaseInformation";
    String offlinePaymentSubmitUrl = apiHost + "api/offlinePayment/submitPayment";

    String otcDetailUrl = apiHost + "api/otc/detail";
    String otcOrderBuyUrl = apiHost + "api/otc/order/buy";
    String otcOrderListUrl = apiHost + "api/otc/order/list";
    String otcOrderUserDetailUrl = apiHost + "api/otc/order/user/detail";
    String otcOrderMerchantDetailUrl = apiHost + "api/otc/order/merchant/detail";
    String otcAuthCertificateUrl = apiHost + "api/otc/auth/certificate";
    String otcOrderCancelUrl = apiHost + "api/otc/order/cancel";
    String otcOrderDidPayUrl = apiHost + "api/otc/order/didpay";
    String otcOrderDidConfirmUrl = apiHost + "api/otc/order/didconfirm";
    String otcOrderRefundUrl = apiHost + "api/otc/order/refund";
    String otcAddressListUrl = apiHost + "api/otc/address/list";
    String otcAddressDelUrl = apiHost + "api/otc/address/del";
    String otcAddressAddUrl = apiHost + "api/otc/address/add";
    String otcAdvertCreateUrl = apiHost + "api/otc/advert/create";
    String otcAdvertListUrl = apiHost + "api/otc/advert/list";
    String otcAdvertDetailUrl = apiHost + "api/otc/advert/detail";
    String otcAdvertCloseUrl = apiHost + "api/otc/advert/close";
    String otcAdvertConfigUrl = apiHost + "api/otc/advert/config";
    String otcComplainUploadUrl = apiHost + "api/otc/complain/upload";
    String otcComplainDetailUrl = apiHost + "api/otc/complain/detail";
    String otcComplainAddUrl = apiHost + "api/otc/complain/add";

    // EOS 接口
    String eosApiBase = apiHost + "api/eos/";
    /**
     * Built on eosApiBase, while the EOS entries further down concatenate apiHost directly. Both
     * forms resolve to the same prefix.
     */
    String eosActivePriceUrl = eosApiBase + "active/price";
    String eosActiveQueryUrl = eosApiBase + "active/query";
    String eosActiveSubmitOrderUrl = eosApiBase + "active/submitOrder";
    String eosActiveAccountCheckUrl = eosApiBase + "active/accountCheck";
    String eosUserImportUrl = eosApiBase + "user/import";
    String eosUserQueryUrl = eosApiBase + "user/query";
    String eosUserAliasUrl = eosApiBase + "user/alias";
    String eosUserRenewUrl = eosApiBase + "user/renew";
    String eosTxDetailsUrl = eosApiBase + "tx/details";
    String eosTxDetailsNewUrl = eosApiBase + "tx/details_new";
    String eosTxListUrl = eosApiBase + "tx/txList";
    String eosTransactionTransferUrl = eosApiBase + "transaction/transfer";
    String eosTransactionPushUrl = eosApiBase + "transaction/push";
    String eosRamBuyUrl = eosApiBase + "ram/buyRam";
    String eosUserFocusCoinsUrl = apiHost + "api/eos/user/focusCoins";
    String eosSymbolAddCoinUrl = apiHost + "api/eos/symbol/addCoin";
    String eosSymbolQueryUrl = apiHost + "api/eos/symbol/query";
    String eosSymbolFocusUrl = apiHost + "api/eos/symbol/focus";
    String eosSymbolSortCoinsUrl = apiHost + "api/eos/symbol/sortCoins";
    String eosSymbolManagementUrl = apiHost + "api/eos/symbol/management";
    String eosResourceQueryUrl = apiHost + "api/eos/resource/query";
    String eosResourceDelegateUrl = apiHost + "api/eos/resource/delegatebw";
    String eosResourceUndelegateUrl = apiHost + "api/eos/resource/undelegatebw";
    String eosRamSellUrl = apiHost + "api/eos/ram/sellRam";
    /**
     * Same address as eosRamBuyUrl.
     */
    String eosRamBuyAltUrl = apiHost + "api/eos/ram/buyRam";

    /**
     * The DApp endpoints use a separate base taken from a resource string, not apiHost. That base
     * also needs a trailing slash.
     */
    String dappApiBase = ResourceUtil.INSTANCE.getString(R.string.api_dapp);

    String dappOauthAuthorizeUrl = dappApiBase + "oauth2/authorize";
    String dappCheckUserUrl = dappApiBase + "user/check_user";
    String dappOrderPayInfoUrl = dappApiBase + "order/payinfo";


    String newsWalletTipUrl = apiHost + "api/news/walletTip";


    String foundIndexUrl = apiHost + "api/found/index";

    String foundDappUrl = apiHost + "api/found/dapp";


}
