/*
 * Result envelope serialised with Gson, made of an int code, a message and an optional data object
 * holding errorMsg and serialNumber. toString and getJsonToBean convert to and from JSON, and the
 * JSON keys are the field names. getDataErrorToBean builds a cancellation reply tagged with the
 * caller's serial, and getDataErrorJsonToBean returns that reply as JSON.
 */
package trust.web3.eos;

import com.google.gson.Gson;

public class EosResultName {
    /**
     * A new instance starts at code 1 with "success". getDataErrorToBean changes only the message,
     * so its cancellation reply still carries code 1.
     */
    private int              code = 1;
    private String           message = "success";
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

    /**
     * Static, so Gson can build it without an enclosing instance. Its two fields become the keys
     * of the nested "data" object.
     */
    static class EosResultData{
        private String errorMsg;
        private String serialNumber;

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }
    }


    @Override
    public String toString() {
        return  new Gson().toJson(this,EosResultName.class);
    }

    public static EosResultName getJsonToBean(String string){
        return new Gson().fromJson(string,EosResultName.class);
    }

    /**
     * Sets both message and errorMsg to the same "ERROR:CANCLE" text and puts serial into
     * data.serialNumber. The serial passes through unchanged, even when it is null.
     */
    public static EosResultName getDataErrorToBean(String serial){
        EosResultName eosResultName = new EosResultName();
        eosResultName.message="ERROR:CANCLE";
        EosResultData eosResultData = new EosResultData();
        eosResultData.errorMsg="ERROR:CANCLE";
        eosResultData.serialNumber=serial;
        eosResultName.data = eosResultData;
        return  eosResultName;
    }
    public static String getDataErrorJsonToBean(String serial){
        EosResultName dataErrorToBean = getDataErrorToBean(serial);
        return new Gson().toJson(dataErrorToBean,EosResultName.class);
    }

}
