/*
 * Builds the JSON answer to EOS page requests by letting Gson serialize the private fields, for
 * example {"code":1,"message":"success","data":{"account":"x"}}. Gson leaves null data fields out
 * by default.
 */
package trust.web3.eos;

import com.google.gson.Gson;

/**
 * The answer to a page's EOS account or message-signature request, as callbackResult's JSON.
 */
public class AccountName {
    private int code = 1;
    private String message = "success";
    private AccountData data = new AccountData();

    static class AccountData {
        private String account;
        private String publicKey;
        private String signature;
    }

    public void setData(String account) {
        data.account = account;
    }

    public String getPublicKey() {
        return data.publicKey;
    }

    public void setPublicKey(String publicKey) {
        data.publicKey = publicKey;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this, AccountName.class);
    }

    /**
     * Only the signature is set, so data holds just that field next to the default code and
     * message.
     */
    public static String initSignMessage(String signature) {
        AccountName answer = new AccountName();
        answer.data.signature = signature;
        return answer.toString();
    }
}
