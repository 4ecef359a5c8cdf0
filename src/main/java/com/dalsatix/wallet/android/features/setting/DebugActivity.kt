/*
 * Gathers developer switches and experiments on one screen, using synthetic view references from
 * activity_debug. The host, company id and EOS chain choices are written to PrefsUtil, and then
 * AppManager.exitApp ends the app so the next launch reads the new values. Other items send a
 * contract trade signed with a key derived from the existing HD wallet, open the web view, restore
 * a wallet, or launch an external activity. Plugin loading needs the storage and camera
 * permissions: onCreate calls loadPlugins once, which asks for any missing permission, and
 * onRequestPermissionsResult loads the plugin when the first permission is granted.
 */
package com.dalsatix.wallet.android.features.setting

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.URLUtil
import com.dalsatix.component.loadColdlarPlugin
import com.dalsatix.wallet.android.AppManager
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.Keyber
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.net.Urls
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.api.ApiUtils
import com.calritor.chainkit.ChainCoreFramework
import com.calritor.chainkit.bip44.HDWallet
import com.calritor.chainkit.coins.EthCoinMain
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_debug.*
import org.bitcoinj.core.ECKey
import org.bitcoinj.crypto.HDKeyDerivation
import org.web3j.abi.datatypes.Address
import org.web3j.abi.datatypes.generated.Uint256
import org.web3j.crypto.Credentials
import org.web3j.protocol.Web3jFactory
import org.web3j.protocol.core.methods.response.TransactionReceipt
import org.web3j.protocol.http.HttpService
import timber.log.Timber
import java.math.BigInteger
import java.util.concurrent.Callable

class DebugActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug)

        // Shows the host now in effect so the tester can compare it with the choices in the
        // dialog.
        item_api_host.rightText = Urls.apiHost

        // Each tap rebuilds the list, so an address typed after the screen opened is still
        // offered.
        item_api_host.setOnLSettingItemClick {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("选择完成后，会退出并生效")
            val servers: MutableList<String> = mutableListOf(
                "http://testapi.exchange.example/",
                "http://testweb.exchange.example/",
                "https://api.exchange-live.example/",
                "http://192.168.40.144:8080/coinxman-web/",
                "http://dev4xapi.devhost.example/"
            )
            // A typed address is added only if URLUtil accepts it as an http or https URL;
            // otherwise the list keeps its five built-in entries.
            val locaAddress = et_input_address.text.toString()
            if (URLUtil.isNetworkUrl(locaAddress)) {
                servers.add(locaAddress)
            }
            // Passing -1 preselects no item, and choosing the host already in use returns without
            // touching preferences.
            builder.setSingleChoiceItems(servers.toTypedArray(), -1) { dialog: DialogInterface, which: Int ->
                if (Urls.apiHost == servers[which]) {
                    return@setSingleChoiceItems
                }
                // Every stored preference is cleared first, then the host is written
                // synchronously, and the app exits only if that write returns true.
                PrefsUtil.instance.clearAll()
                if (PrefsUtil.instance.putStringSync("setting_debug_api", servers[which])) {
                    AppManager.exitApp(this)
                }
            }
            builder.show()
        }

        item_company_id.setOnLSettingItemClick {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("选择CompanyId")
            val servers: MutableList<String> = mutableListOf(
                "1074",
                "1084",
                "1085"
            )
            val companyId = et_company_id.text.toString()
            // Unlike the host list, the typed id is appended without any validation.
            servers.add(companyId)
            builder.setSingleChoiceItems(servers.toTypedArray(), -1) { dialog: DialogInterface, which: Int ->
                PrefsUtil.instance.putString("Company-ID", servers[which])
                ApiUtils.setCompanyId(servers[which])
                AppManager.exitApp(this)
            }
            builder.show()
        }

        item_eos_id.setOnLSettingItemClick {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("选择 EOS 链上环境")
            val servers = arrayOf(
                "私链",
                "主链"
            )
            // The index of the chosen label (0 for the private chain, 1 for the main chain)
            // selects the matching entry of PrefsUtil.signatureHashes, so that array must keep the
            // same order as the labels.
            builder.setSingleChoiceItems(servers, -1) { dialog: DialogInterface, which: Int ->
                PrefsUtil.instance.putStringSync("setting_debug_chainid_api", PrefsUtil.instance.signatureHashes[which])
                AppManager.exitApp(this)
            }
            builder.show()
        }

        item_test_contact.setOnLSettingItemClick {
            val infuraUrl = getString(R.string.eth_rpc_url)
            val web3j = Web3jFactory.build(HttpService(infuraUrl))

            // Decrypts the HD wallet with a fixed password on the io scheduler; the flatMap then
            // reads the unlocked wallet from ChainCoreFramework rather than from the decrypt
            // result.
            ChainApp.eosAccount.applicationComponent.walletManager().decryptHDWallet("111111", false)
                .subscribeOn(Schedulers.io())
                .flatMap(Function {
                    Timber.i("thread: ${Thread.currentThread()}")
                    val hdWallet: HDWallet = ChainCoreFramework.getExistingInstance().hdWallet

                    val accountKey = hdWallet.accountKey

                    // Walks four levels down from accountKey: the coin's bip44Index with the
                    // hardened bit set by OR 0x80000000, then hardened 0, then plain 0, then plain
                    // 0.
                    val purposeKey = HDKeyDerivation.deriveChildKey(
                        accountKey,
                        EthCoinMain.get().bip44Index or 0x80000000.toInt()
                    )
                    val changeKey = HDKeyDerivation.deriveChildKey(purposeKey, 0x80000000.toInt())
                    val key = HDKeyDerivation.deriveChildKey(changeKey, 0)
                    val addressKey = HDKeyDerivation.deriveChildKey(key, 0)

                    // Only the private key bytes of the last derived node are used, and their hex
                    // form becomes the web3j Credentials that sign the transaction.
                    val addressECKey = ECKey.fromPrivate(addressKey.privKeyBytes)
                    val routerContractAddress = "0x818E6FECD516Ecc3849DAf6845e3EC868087B755"
                    // Binds the contract at the fixed address to this web3j client and signer; the
                    // two BigInteger values are the gas price and gas limit.
                    val keyber = Keyber.load(
                        routerContractAddress,
                        web3j,
                        Credentials.create(addressECKey.privateKeyAsHex),
                        BigInteger("10000000000"),
                        BigInteger("480000")
                    )
                    // The blocking send() is wrapped in fromCallable so it runs inside the stream;
                    // the last argument is the wei value sent with the call and equals the amount
                    // in the second argument.
                    Observable.fromCallable(Callable<TransactionReceipt> {
                        val methodCall = keyber.trade(
                            Address("0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee"),
                            Uint256(BigInteger("3000000000000000")),
                            Address("0xd26114cd6EE289AccF82350c8d8487fedB8A0C07"),
                            Address("0x1111111111111111111111111111111111111111"),
                            Uint256(BigInteger("100000000000000000000")),
                            Uint256(BigInteger("50")),
                            Address("0x0000000000000000000000000000000000000000"),
                            BigInteger.valueOf(3000000000000000)
                        )

                        val receipt: TransactionReceipt = methodCall.send()
                        receipt
                    })
                        .compose(RxUtil.schedulersTransformer())
                })
                .subscribe(Consumer {
                    it.toString()
                    // The receipt is only logged, and failures from decryption, derivation or
                    // sending all reach the error consumer below.
                    Timber.d(it.toString())
                }, Consumer {
                    Timber.e(it)
                })
        }

        item_test_kyberswap.setOnLSettingItemClick {
            // Passes type 2 with an empty URL and title, so the page shown depends on how
            // CommonWebActivity handles that type.
            CommonWebActivity.openWeb(this, "", "", 2)
        }

        // Runs on every onCreate; if permissions are missing it only starts the request, and
        // loading happens later in onRequestPermissionsResult.
        loadPlugins()
        // launch coldlar test
        item_coldlar.setOnLSettingItemClick {
            // Permissions are checked again on each click, and the target is named by explicit
            // package and class, so startActivity throws if that activity cannot be resolved.
            if (hasPermission()) {
                val intent = Intent()
                intent.setClassName(
                    "com.coldlar.sdk",
                    "com.coldlar.sdk.ColdHomeActivity"
                )
                startActivity(intent)
            } else {
                showToast(
                    "未能打开ColdHomeActivity, 缺少CAMERA权限!!!"
                )
            }
        }

        item_bitpie.setOnLSettingItemClick {
            // Restores from an empty first argument and a fixed twelve-word list; both callbacks
            // are empty, so success and failure pass silently.
            ChainApp.eosAccount
                .applicationComponent
                .walletManager()
                .restoreWallet(
                    "",
                    listOf<String>("word1", "word2", "word3", "word4", "word5", "word6", "word7", "word8", "word9", "word10", "word11", "word12")
                )
                .subscribe({

                }, {

                })
        }
    }

    private fun loadPlugins() {
        if (hasPermission()) {
            Timber.i("开始加载插件")
            loadColdlarPlugin(this)
            Timber.i("加载插件成功")
        } else {
            requestStoragePermission()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE_PERMISSION -> {
                // Loads when the first entry (READ_EXTERNAL_STORAGE) is granted; an empty array,
                // as returned when the request is cancelled, loads nothing.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadColdlarPlugin(this)
                }
            }

            else -> {
                // Results for any other request code go to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    private fun hasPermission(): Boolean {
        Log.d("MainActivity", "hasPermission")
        // Below API 23 permissions are granted at install time, so that test alone returns true;
        // since && binds tighter than ||, on newer versions both camera (index 1) and storage
        // (index 0) must be granted.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                checkSelfPermission(REQUEST_PERMISSION[1]) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(REQUEST_PERMISSION[0]) == PackageManager.PERMISSION_GRANTED
                )
    }

    private fun requestStoragePermission() {
        Log.d("MainActivity", "requestPermission")
        // requestPermissions exists only from API 23, which matches hasPermission already
        // returning true on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(REQUEST_PERMISSION, REQUEST_CODE_PERMISSION)
        }
    }

    companion object {
        /**
         * The order matters: onRequestPermissionsResult reads index 0, and hasPermission reads
         * both indices.
         */
        private val REQUEST_PERMISSION = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )

        /**
         * Matched in onRequestPermissionsResult to send this activity's permission answer to
         * plugin loading.
         */
        const val REQUEST_CODE_PERMISSION = 20171222
    }
}
