/*
 * Gson-backed reply for a signing request, nested as code, message, data.signData.signatures and
 * data.serialNumber. toString and getJsonToBean convert the whole tree to and from JSON using
 * field names as keys. getDataErrorToBean builds a complete reply from a serial and a signature
 * string and returns it already serialised.
 */
package trust.web3.eos;

import com.google.gson.Gson;

public class EosSignClick {
    /**
     * New instances default to code 1 and "success". The static builder below overrides only the
     * code.
     */
    private int code=1;
    private String message="success";
    private EosResultData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public EosResultData getData() {
        return data;
    }

    public void setData(EosResultData data) {
        this.data = data;
    }

    static class EosResultData{
        private EosResultSignData signData;
        private String serialNumber;

        public EosResultSignData getSignData() {
            return signData;
        }

        public void setSignData(EosResultSignData signData) {
            this.signData = signData;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }
    }
    /**
     * Static nested types let Gson create each level of the data tree on its own when parsing.
     */
    static class EosResultSignData{
        private String signatures;

        public String getSignatures() {
            return signatures;
        }

        public void setSignatures(String signatures) {
            this.signatures = signatures;
        }
    }


    @Override
    public String toString() {
        return new Gson().toJson(this, EosSignClick.class);
    }

    public static EosSignClick getJsonToBean(String json){
        return new Gson().fromJson(json,EosSignClick.class);
    }

    /**
     * Returns a JSON string, not an object. It sets code 0 but leaves message as "success". The
     * string s becomes data.signData.signatures and serial becomes data.serialNumber.
     */
    public static String getDataErrorToBean(String serial,String s){
        EosSignClick eosResultName = new EosSignClick();
        eosResultName.code = 0;
        EosResultData eosResultData = new EosResultData();
        EosResultSignData eosResultSignData = new EosResultSignData();
        eosResultSignData.setSignatures(s);;
        eosResultData.signData=eosResultSignData;
        eosResultData.serialNumber=serial;
        eosResultName.data = eosResultData;
        return new Gson().toJson(eosResultName,EosSignClick.class);
    }
}
