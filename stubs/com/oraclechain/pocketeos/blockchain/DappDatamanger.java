// Stand-in for the pocketeos EOS helper package (com.oraclechain.pocketeos): prepares a DApp's EOS transaction for signing.
package com.oraclechain.pocketeos.blockchain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.oraclechain.pocketeos.blockchain.api.EosChainInfo;
import com.oraclechain.pocketeos.blockchain.bean.BinToJsonRequest;
import com.oraclechain.pocketeos.blockchain.bean.BinToJsonResult;
import com.oraclechain.pocketeos.blockchain.bean.JsonToBinRequest;
import com.oraclechain.pocketeos.blockchain.chain.SignedTransaction;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * pushAction reads the transaction a page sent (actions with packed hex data), asks the chain node
 * for its info and for each action's arguments as JSON, and hands both lists to ActionsCallback.
 * The transaction and chain info stay in mjsonToBinRequest and mChainInfoBean for signing.
 */
public class DappDatamanger {
    /** The chain node's address: the app's eos_node_url setting (the library's own node is not reachable here). */
    private final String node;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Callback callback;
    private final ActionsCallback actionsCallback;
    public JsonToBinRequest mjsonToBinRequest;
    public EosChainInfo mChainInfoBean;

    public DappDatamanger(Context context, String password, Callback callback, ActionsCallback actionsCallback) {
        this.callback = callback;
        this.actionsCallback = actionsCallback;
        this.node = context.getString(context.getResources().getIdentifier("eos_node_url", "string", context.getPackageName()));
    }

    public abstract static class Callback {
        public abstract void getTxid(String txid);

        public abstract void erroMsg(String msg);
    }

    public abstract static class ActionsCallback {
        public abstract void getArgsResult(ArrayList<BinToJsonResult> actionsArgs, ArrayList<BinToJsonRequest> requestActions, boolean isSuccess);

        public abstract void erroMsg(String msg);
    }

    public void pushAction(final String symbol, final String account, final String data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SignedTransaction transaction = gson.fromJson(data, SignedTransaction.class);
                    mChainInfoBean = gson.fromJson(post("get_info", "{}"), EosChainInfo.class);
                    mjsonToBinRequest = new JsonToBinRequest(transaction);
                    final ArrayList<BinToJsonRequest> requests = new ArrayList<>();
                    final ArrayList<BinToJsonResult> results = new ArrayList<>();
                    for (SignedTransaction.Action action : transaction.actions) {
                        BinToJsonRequest request = new BinToJsonRequest();
                        request.code = action.account;
                        request.action = action.name;
                        request.binargs = action.data;
                        request.actions = action.account + "::" + action.name;
                        BinToJsonResult result = gson.fromJson(post("abi_bin_to_json", gson.toJson(request)), BinToJsonResult.class);
                        if (result.args != null) result.args.eosNum = result.args.quantity;
                        request.isEosNum = "transfer".equals(action.name) && result.args != null
                                && result.args.quantity != null && result.args.quantity.endsWith(" " + symbol);
                        requests.add(request);
                        results.add(result);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            actionsCallback.getArgsResult(results, requests, true);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.erroMsg(e.getMessage());
                            actionsCallback.erroMsg(e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    private String post(String method, String body) throws IOException {
        Response response = client.newCall(new Request.Builder().url(node + method).post(RequestBody.create(JSON, body)).build()).execute();
        if (!response.isSuccessful()) throw new IOException(method + ": HTTP " + response.code());
        return response.body().string();
    }
}
