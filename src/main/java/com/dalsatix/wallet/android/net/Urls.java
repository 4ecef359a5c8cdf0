/*
 * Holds the server addresses the app calls, as interface constants. Each is built by appending a
 * fixed path to a base host read from string resources, and the dapp endpoints use a second base.
 * Interface fields are implicitly public static final. Because these values are computed at run
 * time, all of them are evaluated together, in declaration order, the first time any field is
 * read. Later changes to preferences or resources do not change them for the life of the process.
 */
package com.dalsatix.wallet.android.net;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.util.PrefsUtil;
import com.dalsatix.wallet.android.util.ResourceUtil;

public interface Urls {

    // FIXME 待改进，将接口分散式、模糊化

    /**
     * 调试域名
     * 动态修改的接口地址
     */
    String debugApiHost = PrefsUtil.INSTANCE.getString("setting_debug_api", "");
    /**
     * Like the debug host above, this preference is read once when the interface initializes. A
     * COMPANY_ID written later is not seen here until the process restarts.
     */
    String companyId = PrefsUtil.INSTANCE.getString("COMPANY_ID", "");
    /**
     * The default argument is evaluated before the preference lookup, so
     * getSignatureHashes().get(1) runs even when a stored setting_debug_chainid_api value exists.
     */
    String debugChainIdApiHost = PrefsUtil.INSTANCE.getString("setting_debug_chainid_api",PrefsUtil.INSTANCE.getSignatureHashes().get(1));

    /**
     * api域名
     */
    String apiHost = ResourceUtil.INSTANCE.getString(R.string.api_host);


    /**
     * apiHost must stay declared above its first use, because Java rejects a forward reference in
     * a field initializer. Paths are joined with plain concatenation and no separator is added, so
     * each address is exactly the resource text followed by the path.
     */
    String MINE_HELPER_CENTER = apiHost + "h5/help.html";

    String agreementUrl = apiHost + "h5/agreement.html";

    String MARKET_TICKERS = apiHost + "api/market/tickers";
    String NEWS_TOPICLIST = apiHost + "api/news/topic_list";
    String NEWS_BANNERLIST = apiHost + "api/news/banner_list";
    String NEWS_LIVELIST = apiHost + "api/news/live_list";
    /**
     * messageNoticeUrl and NOTICE further down resolve to the same address.
     */
    String messageNoticeUrl = apiHost + "api/message/notice";
    String MANAGEABLE_COINS = apiHost + "api/user/focus_coins";
    String COINS_BANLANCE = apiHost + "api/balance/get_coins_balance";
    String COINS_SORT = apiHost + "api/user/sort_coins";
    String COINS_SELECT = apiHost + "api/user/add_focus";
    String COINS_ADD = apiHost + "api/user/add_coin";
    String SEARCH = apiHost + "api/user/search_coins";
    String newBalanceUrl = apiHost + "api/balance/get_new_balance";
    /**
     * Address-book lookups are split by path prefix into api/address, api/caddress and
     * api/eos/addressBook. The add and delete groups below follow the same three-way split.
     */
    String URL_ADDRESS_BOOK = apiHost + "api/address/get_user_address";
    String URL_CLOUD_ADDRESS_BOOK = apiHost + "api/caddress/get_user_address";
    String URL_EOS_ADDRESS_BOOK = apiHost + "api/eos/addressBook/query";


    String DELETE_ADDRESS = apiHost + "/api/address/del_address";
    String DELETE_CLOUD_ADDRESS = apiHost + "/api/caddress/del_address";
    String DELETE_EOS_ADDRESS = apiHost + "api/eos/addressBook/delete";


    String ADD_ADDRESS = apiHost + "/api/address/add_address";
    String ADD_CLOUD_ADDRESS = apiHost + "/api/caddress/add_address";
    String ADD_EOS_ADDRESS = apiHost + "api/eos/addressBook/add";

    String AUTH_NONCE = apiHost + "api/auth/login/nonce";
    String AUTH_TOKEN = apiHost + "api/auth/login/token";
    String AUTH_REGISTER_ADDRESS = apiHost + "api/address/register";

    String AUTH_HAS_BACKUP_MNEMONIC = apiHost + "api/user/set_backup";
    String USER_MESSAGE_CENTER = apiHost + "api/cuser/message_center";

    String USER_BIND_MOBILE = apiHost + "api/user/bind_mobile";
    String isBindMobileUrl = apiHost + "api/user/is_bind_mobile";
    String USER_OPT_BIND = apiHost + "api/user/alias";
    String USER_INVITE_CODE = apiHost + "api/user/invite_code";

    String USER_CANDY_LIST = apiHost + "api/user/candy_list";
    String USER_CANDY_DETAIL = apiHost + "api/user/candy_detail";
    String USER_CANDY_WITHDRAW = apiHost + "/api/user/candy_withdraw";

    /**
     * The api/cuser prefix groups the center-account endpoints and keeps them apart from the
     * api/user ones above, even where the last segment matches, as with alias.
     */
    String USER_ACCOUNT_INFO = apiHost + "api/cuser/getUserCenterlInfo";
    String USER_OPT_BIND_CENTER = apiHost + "api/cuser/alias";

    String SYS_FEEDBACK_QUESTION = apiHost + "api/system/question";
    String checkVersionUrl = apiHost + "api/system/check_version";

    String COMMON_SEND_VERIFYCODE = apiHost + "api/common/verifycode_code";

    String COMMON_SUPPORT_CURRENCYS = apiHost + "api/common/currencys";
    String COMMON_CONFIG = apiHost + "api/common/config_new";
    String WALLETS_ASSET = apiHost + "api/cuser/assetInfo";

    String WALLETS_NEW_HOME = apiHost + "api/news/home";


    /**
     * A format string with one %s, e.g. String.format(TRADE_RECORD_LIST, "eth") yields apiHost +
     * "api/eth/tx".
     */
    String TRADE_RECORD_LIST = apiHost + "api/%s/tx";

    /**
     * Same address as messageNoticeUrl. CENTER_NOTICE and EOS_NOTICE replace the message segment
     * with cmessage and eosmessage.
     */
    String NOTICE = apiHost + "api/message/notice";

    String CENTER_NOTICE = apiHost + "api/cmessage/notice";

    String EOS_NOTICE = apiHost + "api/eosmessage/notice";

    String foundListUrl = apiHost + "api/found/list";
    String DISCOVERV2 = apiHost + "api/v2/renewFoundList";
    String CENTER_MANAGEABLE_COINS = apiHost + "api/cuser/focus_coins";
    String CENTER_LOGIN = apiHost + "api/cuser/regorlogin_mobile";
    String CENTER_VERIFY_CODE = apiHost + "api/cuser/checkSMSCode";
    String CENTER_SET_PASSWORD = apiHost + "api/cuser/reset_pass";
    String CENTER_GET_TXDETAIL = apiHost + "api/cuser/tx/detail";
    String CENTER_WITHDRAWCOIN = apiHost + "api/user/withdraw_coin";

    /**
     * Same address as CENTER_MANAGEABLE_COINS, kept as a separate constant.
     */
    String cuserFocusCoinsAltUrl = apiHost + "api/cuser/focus_coins";
    String CENTER_COINS_ADD = apiHost + "api/cuser/add_coin";
    String CENTER_SEARCH = apiHost + "api/cuser/search_coins";
    String CENTER_COINS_SELECT = apiHost + "api/cuser/add_focus";
    String CENTER_COINS_SORT = apiHost + "api/cuser/sort_coins";

    String OFFLINE_GETSYMBOLPRICE = apiHost + "api/offlinePayment/getBaseInformation";
    String OFFLINE_SUBMIT = apiHost + "api/offlinePayment/submitPayment";

    /**
     * The OTC order, certificate, address, advert and complaint endpoints are all fixed paths
     * under api/otc, with no placeholders to fill in.
     */
    String OTC_DETAIL = apiHost + "api/otc/detail";
    String OTC_CREATE_ORDER = apiHost + "api/otc/order/buy";
    String OTC_ORDER_LIST = apiHost + "api/otc/order/list";
    String OTC_ORDER_DETAIL = apiHost + "api/otc/order/user/detail";
    String OTC_ORDER_M_DETAIL = apiHost + "api/otc/order/merchant/detail";
    String OTC_CERTIFICATE = apiHost + "api/otc/auth/certificate";
    String OTC_ORDER_CANCEL = apiHost + "api/otc/order/cancel";
    String OTC_ORDER_DIDPAY = apiHost + "api/otc/order/didpay";
    String OTC_ORDER_DIDCONFIRM = apiHost + "api/otc/order/didconfirm";
    String otcOrderRefundUrl = apiHost + "api/otc/order/refund";
    String OTC_ADDRESS_LIST = apiHost + "api/otc/address/list";
    String OTC_ADDRESS_DEL = apiHost + "api/otc/address/del";
    String OTC_ADDRESS_ADD = apiHost + "api/otc/address/add";
    String OTC_ADVERT_CREATE = apiHost + "api/otc/advert/create";
    String OTC_ADVERT_LIST = apiHost + "api/otc/advert/list";
    String OTC_ADVERT_DETAIL = apiHost + "api/otc/advert/detail";
    String OTC_ADVERT_CLOSE = apiHost + "api/otc/advert/close";
    String OTC_ADVERT_CONFIG = apiHost + "api/otc/advert/config";
    String OTC_COMPLAIN_UPLOAD = apiHost + "api/otc/complain/upload";
    String OTC_COMPLAIN_DETAIL = apiHost + "api/otc/complain/detail";
    String OTC_COMPLAIN_ADD = apiHost + "api/otc/complain/add";

    // EOS 接口
    String eosApiBase = apiHost + "api/eos/";
    /**
     * eosApiBase already ends in a slash, so each suffix here starts without one. For example,
     * EOS_API_ACTIVE_PRICE is apiHost + "api/eos/active/price". eosApiBase must stay declared
     * above these lines.
     */
    String EOS_API_ACTIVE_PRICE = eosApiBase + "active/price";
    String EOS_API_ACTIVE_QUERY = eosApiBase + "active/query";
    String EOS_API_ACTIVE_SUBMITORDER = eosApiBase + "active/submitOrder";
    String EOS_API_ACTIVE_ACCOUNTCHECK = eosApiBase + "active/accountCheck";
    String EOS_API_USER_IMPORT = eosApiBase + "user/import";
    String EOS_API_ACTIVE_USER_QUERY = eosApiBase + "user/query";
    String EOS_API_ACTIVE_USER_ALIAS = eosApiBase + "user/alias";
    String EOS_API_ACTIVE_USER_RENEW = eosApiBase + "user/renew";
    String eosTxDetailsUrl = eosApiBase + "tx/details";
    String EOS_API_TX_DETAILS_NEW = eosApiBase + "tx/details_new";
    String EOS_API_TX_TXLIST = eosApiBase + "tx/txList";
    String EOS_API_TRANSFER_MAKETRANSACTION = eosApiBase + "transaction/transfer";
    String EOS_API_PUSHTRANSACTION = eosApiBase + "transaction/push";
    String EOS_RESOURCE_BUYRAM = eosApiBase + "ram/buyRam";
    /**
     * From here on, the EOS paths are spelled out with apiHost directly. apiHost +
     * "api/eos/user/focusCoins" equals eosApiBase + "user/focusCoins", so either form gives the
     * same address.
     */
    String EOS_FOCUS_COINS = apiHost + "api/eos/user/focusCoins";
    String EOS_COINS_ADD = apiHost + "api/eos/symbol/addCoin";
    String EOS_SEARCH = apiHost + "api/eos/symbol/query";
    String EOS_COINS_SELECT = apiHost + "api/eos/symbol/focus";
    String EOS_COINS_SORT = apiHost + "api/eos/symbol/sortCoins";
    String EOS_MANAGEABLE_COINS = apiHost + "api/eos/symbol/management";
    String EOS_RESOURCE_QUERY = apiHost + "api/eos/resource/query";
    String EOS_RESOURCE_DELEGATEBW = apiHost + "api/eos/resource/delegatebw";
    String EOS_RESOURCE_UNDELEGATEBW = apiHost + "api/eos/resource/undelegatebw";
    String EOS_RESOURCE_SELLRAM = apiHost + "api/eos/ram/sellRam";
    /**
     * Same address as EOS_RESOURCE_BUYRAM.
     */
    String eosRamBuyAltUrl = apiHost + "api/eos/ram/buyRam";

    /**
     * The dapp endpoints take their base from the api_dapp string resource instead of apiHost, so
     * they can point at a different host. This base is read once, like apiHost.
     */
    String dappApiBase = ResourceUtil.INSTANCE.getString(R.string.api_dapp);

    /**
     * Example: GET_CODE is the dapp base followed by oauth2/authorize.
     */
    String GET_CODE = dappApiBase + "oauth2/authorize";
    String CHECK_ORDER = dappApiBase + "user/check_user";
    String SEND_ORDER = dappApiBase + "order/payinfo";


    String COMMON_WALLET_CONFIG = apiHost + "api/news/walletTip";


    /**
     * DISCOVER_INDEX and DISCOVER_DAPP sit beside foundListUrl under api/found on apiHost, while
     * DISCOVERV2 uses an api/v2 path instead.
     */
    String DISCOVER_INDEX = apiHost + "api/found/index";

    String DISCOVER_DAPP = apiHost + "api/found/dapp";


}
