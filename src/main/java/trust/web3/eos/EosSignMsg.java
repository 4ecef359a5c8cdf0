/*
 * Message-signing request read from JSON by Gson: the data to sign, an isHash flag, a publicKey
 * and a whatfor field. The JSON keys must match these public field names. The getters and setters
 * are just an alternative to direct field access.
 */
package trust.web3.eos;

import com.google.gson.Gson;

public class EosSignMsg {
    /**
     * The JSON key is "isHash", while the accessors are named isHash() and setHash().
     */
    public boolean isHash;
    public String  data;
    public String  publicKey;
    public String  whatfor;

    public static EosSignMsg getJsonToBean(String json){
        return new Gson().fromJson(json,EosSignMsg.class);
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getWhatfor() {
        return whatfor;
    }

    public void setWhatfor(String whatfor) {
        this.whatfor = whatfor;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isHash() {
        return isHash;
    }

    public void setHash(boolean hash) {
        isHash = hash;
    }
}
