/*
 * Hosts a page with an injected Ethereum provider script and forwards the page's signing, RPC and
 * EOS calls to Java. The script is formatted with the current address, chain id and EOS account,
 * and it runs on every page start and finish. Its calls reach the EthBridge object, registered as
 * trust, with a numeric request id. Sign requests become Transaction or Message objects that carry
 * that id and go to the listeners on the UI thread. The host settles them later through the public
 * a and b methods, which call back into the page.
 */
package trust.web3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.math.BigInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import trust.web3.core.entity.Address;
import trust.web3.core.entity.Message;
import trust.web3.core.entity.Transaction;
import trust.web3.core.util.Hex;
import trust.web3.eos.HookEosListener;

/**
 * A WebView that gives pages an Ethereum provider (window.ethereum / web3.currentProvider) and an
 * EOS bridge (window.eosBridge). Sign requests go to the listeners set here with the page's
 * request id as leafPosition; the answers go back to the page through the a/b methods. Other
 * JSON-RPC calls are sent to rpcUrl with the given OkHttp client.
 */
public class Web3View extends WebView {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Format arguments: 1 is the lowercased address, 2 is the chain id written as hex and as
     * decimal (chain 56 gives 0x38 and 56), 3 is the EOS name and 4 is the public key. The leading
     * isTrust check makes a second run in the same page do nothing, so pending callbacks survive
     * the injection at page finish. Each req call stores its promise under a new id and calls the
     * Java method of the same name with that id first. trustCallback settles and deletes that
     * entry and ignores unknown ids.
     */
    private static final String PROVIDER = "(function(){if(window.ethereum&&window.ethereum.isTrust)return;"
            + "var cb={},id=0,addr='%1$s';"
            + "function req(m,a){return new Promise(function(res,rej){var i=++id;cb[i]={res:res,rej:rej};trust[m].apply(trust,[i].concat(a));});}"
            + "window.trustCallback=function(i,err,val){var c=cb[i];if(!c)return;delete cb[i];if(err)c.rej(new Error(err));else c.res(val);};"
            + "var p={isTrust:true,isMetaMask:true,chainId:'0x%2$x',networkVersion:'%2$d',selectedAddress:addr,"
            + "enable:function(){return Promise.resolve([addr]);},"
            + "request:function(q){var m=q.method,a=q.params||[];"
            + "if(m=='eth_accounts'||m=='eth_requestAccounts'||m=='eth_coinbase')return Promise.resolve(m=='eth_coinbase'?addr:[addr]);"
            + "if(m=='eth_chainId')return Promise.resolve('0x%2$x');"
            + "if(m=='eth_sendTransaction'){var t=a[0];return req('signTransaction',[t.to||'',t.value||'0x0',t.nonce||'',t.gas||t.gasLimit||'',t.gasPrice||'',t.data||'']);}"
            + "if(m=='personal_sign')return req('signPersonalMessage',[a[0]]);"
            + "if(m=='eth_sign')return req('signMessage',[a[1]]);"
            + "if(m.indexOf('eth_signTypedData')==0)return req('signTypedMessage',[typeof a[1]=='string'?a[1]:JSON.stringify(a[0])]);"
            + "return req('rpc',[JSON.stringify({jsonrpc:'2.0',id:1,method:m,params:a})]).then(function(r){r=JSON.parse(r);if(r.error)throw new Error(r.error.message);return r.result;});},"
            + "sendAsync:function(q,f){this.request(q).then(function(r){f(null,{jsonrpc:'2.0',id:q.id,result:r});},function(e){f(e);});},"
            + "send:function(q,f){if(f)return this.sendAsync(q,f);return this.request(q);},on:function(){return this;}};"
            + "window.ethereum=p;window.web3=window.web3||{};window.web3.currentProvider=p;"
            + "window.eosAccount={name:'%3$s',publicKey:'%4$s'};})();";

    /**
     * Chain 1 until setChainId is called; read only when the script is injected.
     */
    private int chainId = 1;
    private String rpcUrl;
    private Address walletAddress;
    private String eosName = "";
    private String publicKey = "";
    /**
     * Used only by rpc, and setHttpClient replaces it.
     */
    private OkHttpClient httpClient = new OkHttpClient();
    private Web3ViewChromeClientListener chromeClientListener;
    private OnSignTransactionListener onSignTransactionListener;
    private OnSignMessageListener onSignMessageListener;
    /**
     * Personal and typed messages have their own listeners of the same interface. A null listener
     * makes that kind of request cancel at once.
     */
    private OnSignMessageListener onSignPersonalMessageListener;
    private OnSignMessageListener onSignTypedMessageListener;
    private HookEosListener hookEosListener;

    public interface Web3ViewChromeClientListener {
        void onReceivedTitle(String title);
    }

    public interface OnSignTransactionListener {
        void onSignTransaction(Transaction transaction);
    }

    public interface OnSignMessageListener {
        void onSignMessage(Message<String> message);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public Web3View(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // These names become the JavaScript globals: the script calls trust[method], and EOS pages
        // call eosBridge.
        addJavascriptInterface(new EthBridge(), "trust");
        addJavascriptInterface(new EosBridge(), "eosBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Injected at start as well as at finish; the isTrust guard in the script makes
                // the second run harmless.
                injectProvider();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                injectProvider();
                if (hookEosListener != null) hookEosListener.cmdPageFinish();
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (chromeClientListener != null) chromeClientListener.onReceivedTitle(title);
            }
        });
    }

    private void injectProvider() {
        // Values are read at this moment, so changes from the setters reach a page only on its
        // next load. A null walletAddress injects an empty address.
        a(String.format(PROVIDER, walletAddress == null ? "" : walletAddress.toString().toLowerCase(), chainId, eosName, publicKey));
    }

    /**
     * Runs the script in the page, on the UI thread.
     */
    public void a(final String script) {
        // Posted because bridge methods run on WebView's background thread, while
        // evaluateJavascript must run on the UI thread. Posting also keeps scripts in call order.
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    private void answer(long id, String error, String value) {
        // The window.trustCallback check stops the call from throwing when no provider is loaded.
        // A null error resolves the page's promise with value.
        a("window.trustCallback&&trustCallback(" + id + "," + quote(error) + "," + quote(value) + ")");
    }

    private static String quote(String s) {
        // Builds a JavaScript single-quoted literal. Backslashes are doubled first, so the ones
        // added before quotes and line breaks stay single. Example: it's becomes 'it\'s', and null
        // becomes the bare word null.
        if (s == null) return "null";
        return "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") + "'";
    }

    public void a(Transaction transaction) {
        // The page's promise rejects with Error("cancelled").
        answer(transaction.leafPosition, "cancelled", null);
    }

    public void a(Transaction transaction, String hash) {
        answer(transaction.leafPosition, null, hash);
    }

    public void b(Transaction transaction, String error) {
        // A null error still rejects, with the text error.
        answer(transaction.leafPosition, error == null ? "error" : error, null);
    }

    public void a(Message<String> message) {
        answer(message.leafPosition, "cancelled", null);
    }

    public void a(Message<String> message, String signature) {
        answer(message.leafPosition, null, signature);
    }

    private class EthBridge {
        @JavascriptInterface
        public void signTransaction(long id, String to, String value, String nonce, String gasLimit, String gasPrice, String data) {
            // Arguments arrive in the order the script passes them: to, value, nonce, gas,
            // gasPrice, data. An empty to becomes a null address, and no contract is set. Zero,
            // for value and gasPrice, and -1, for gasLimit and nonce, are the fallbacks passed to
            // Hex's decoders.
            final Transaction transaction = new Transaction(to.isEmpty() ? null : new Address(to), null,
                    Hex.decodeBigIntegerOrDefault(value, BigInteger.ZERO), Hex.decodeBigIntegerOrDefault(gasPrice, BigInteger.ZERO),
                    Hex.decodeLongOrDefault(gasLimit, -1), Hex.decodeLongOrDefault(nonce, -1), data, id);
            // The listener is called on the UI thread. With no listener the request is cancelled
            // at once, so the page's promise is settled rather than left waiting.
            post(new Runnable() {
                @Override
                public void run() {
                    if (onSignTransactionListener != null) onSignTransactionListener.onSignTransaction(transaction);
                    else a(transaction);
                }
            });
        }

        @JavascriptInterface
        public void signMessage(long id, String data) {
            // For eth_sign, the script passes its second parameter here, not the first.
            dispatch(onSignMessageListener, data, id);
        }

        @JavascriptInterface
        public void signPersonalMessage(long id, String data) {
            dispatch(onSignPersonalMessageListener, data, id);
        }

        @JavascriptInterface
        public void signTypedMessage(long id, String data) {
            dispatch(onSignTypedMessageListener, data, id);
        }

        @JavascriptInterface
        public void rpc(final long id, final String body) {
            try {
                // Runs synchronously on the bridge thread, which keeps network work off the UI
                // thread. The raw body goes back whatever the HTTP status, and the script parses
                // it and rejects when it has an error field.
                okhttp3.Response response = httpClient.newCall(new Request.Builder().url(rpcUrl)
                        .post(RequestBody.create(JSON, body)).build()).execute();
                answer(id, null, response.body().string());
            } catch (Exception e) {
                // Any failure rejects with the exception message; String.valueOf turns a null
                // message into the text null.
                answer(id, String.valueOf(e.getMessage()), null);
            }
        }

        private void dispatch(final OnSignMessageListener listener, final String data, final long id) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Built inside the Runnable because getUrl must be called on the UI thread, so
                    // the url is the page's when the request is handled.
                    Message<String> message = new Message<>(data, getUrl(), id);
                    if (listener != null) listener.onSignMessage(message);
                    else a(message);
                }
            });
        }
    }

    private class EosBridge {
        @JavascriptInterface
        public void getEosAccount(String cmd, String url) {
            // EOS calls are not posted, so the listener runs on the bridge thread. Nothing is
            // called when no listener is set.
            if (hookEosListener != null) hookEosListener.getEosAccount(cmd, url);
        }

        @JavascriptInterface
        public void getTransactionById(String cmd, String id) {
            if (hookEosListener != null) hookEosListener.getTransactionById(cmd, id);
        }

        @JavascriptInterface
        public void getWalletWithAccount(String cmd, String account) {
            if (hookEosListener != null) hookEosListener.getWalletWithAccount(cmd, account);
        }

        @JavascriptInterface
        public void requestSignature(String cmd, String data, String account) {
            if (hookEosListener != null) hookEosListener.requestSignature(cmd, data, account);
        }

        @JavascriptInterface
        public void requestMsgSignature(String cmd, String data, String publicKey) {
            if (hookEosListener != null) hookEosListener.requestMsgSignature(cmd, data, publicKey);
        }
    }

    public int getChainId() {
        return chainId;
    }

    public String getRpcUrl() {
        return rpcUrl;
    }

    public Web3ViewChromeClientListener getChromeClientListener() {
        return chromeClientListener;
    }

    public void setChainId(int chainId) {
        this.chainId = chainId;
    }

    public void setRpcUrl(String rpcUrl) {
        this.rpcUrl = rpcUrl;
    }

    public void setWalletAddress(Address address) {
        this.walletAddress = address;
    }

    public void setEosName(String eosName) {
        this.eosName = eosName;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public void setChromeClientListener(Web3ViewChromeClientListener listener) {
        this.chromeClientListener = listener;
    }

    public void setOnSignTransactionListener(OnSignTransactionListener listener) {
        this.onSignTransactionListener = listener;
    }

    public void setOnSignMessageListener(OnSignMessageListener listener) {
        this.onSignMessageListener = listener;
    }

    public void setOnSignPersonalMessageListener(OnSignMessageListener listener) {
        this.onSignPersonalMessageListener = listener;
    }

    public void setOnSignTypedMessageListener(OnSignMessageListener listener) {
        this.onSignTypedMessageListener = listener;
    }

    public void setOnHookEosListener(HookEosListener listener) {
        this.hookEosListener = listener;
    }
}
