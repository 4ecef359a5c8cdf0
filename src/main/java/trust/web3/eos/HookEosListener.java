/*
 * Callback contract for EOS-related page requests. Every method except cmdPageFinish takes a
 * serial string along with its arguments.
 */
package trust.web3.eos;

public interface HookEosListener {
    void cmdPageFinish();
    void getTransactionById(String id,String serial);
    void getEosAccount(String account,String serial);
    void getWalletWithAccount(String account,String serial);
    void requestSignature(String data, String serial,String publicKey);
    void requestMsgSignature(String data, String serial,String whatfor);
}
