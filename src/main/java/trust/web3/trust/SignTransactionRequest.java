package trust.web3.trust;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.math.BigInteger;

import trust.web3.core.entity.Address;
import trust.web3.core.entity.Transaction;

public class SignTransactionRequest implements Parcelable, Request {

    private final Transaction transaction;
    private final Uri callbackUri;
    private final Uri signUri;

    private SignTransactionRequest(Transaction transaction, Uri callback) {
        this.transaction = transaction;
        this.callbackUri = callback;
        // signUri is computed once, after the other fields are set. Because all fields are final,
        // it stays consistent with transaction and callbackUri.
        this.signUri = buildSignUri(transaction, callback);
    }

    private SignTransactionRequest(Parcel in) {
        // The read order must match writeToParcel: transaction, callback, then sign URI. Swapping
        // the order would put values into the wrong fields.
        this.transaction = in.readParcelable(Transaction.class.getClassLoader());
        this.callbackUri = in.readParcelable(Uri.class.getClassLoader());
        this.signUri = in.readParcelable(Uri.class.getClassLoader());
    }

    private static Uri buildSignUri(Transaction transaction, Uri callbackUri) {
        // A null to or contract becomes an empty string, and a null amount or gasPrice becomes
        // "0". Longs are written in decimal. For example, amount 1000, gasPrice 20, gasLimit 21000
        // and nonce 5 give query values "1000", "20", "21000" and "5". Uri.Builder encodes each
        // value.
        Uri.Builder builder = new Uri.Builder()
                .scheme("trust")
                .authority("sign-transaction")
                .appendQueryParameter("to", transaction.to == null ? "" : transaction.to.toString())
                .appendQueryParameter("contract", transaction.contract == null ? "" : transaction.contract.toString())
                .appendQueryParameter("amount", transaction.amount == null ? "0" : transaction.amount.toString())
                .appendQueryParameter("gasPrice", transaction.gasPrice == null ? "0" : transaction.gasPrice.toString())
                .appendQueryParameter("gasLimit", String.valueOf(transaction.gasLimit))
                .appendQueryParameter("nonce", String.valueOf(transaction.nonce))
                .appendQueryParameter("data", transaction.data)
                .appendQueryParameter("leaf_position", String.valueOf(transaction.leafPosition));

        // Without a callback, the "callback" parameter is left out entirely rather than sent
        // empty.
        if (callbackUri != null) {
            builder.appendQueryParameter("callback", callbackUri.toString());
        }
        return builder.build();
    }

    /**
     * The cast is unchecked. A wrong target type fails with ClassCastException at the caller's
     * assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public <T> T getTransaction() {
        return (T)transaction;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(transaction, flags);
        dest.writeParcelable(callbackUri, flags);
        dest.writeParcelable(signUri, flags);
    }

    public static final Creator<SignTransactionRequest> CREATOR = new Creator<SignTransactionRequest>() {
        @Override
        public SignTransactionRequest createFromParcel(Parcel in) {
            return new SignTransactionRequest(in);
        }

        @Override
        public SignTransactionRequest[] newArray(int size) {
            return new SignTransactionRequest[size];
        }
    };

    public static class Builder {
        private Address to;
        /**
         * amount and gasPrice start at zero, and their setters keep them non-null.
         */
        private BigInteger amount = BigInteger.ZERO;
        private BigInteger gasPrice = BigInteger.ZERO;
        private long gasLimit;
        private String callbackString;
        private long nonce;
        private long leafPosition;
        private String data;
        private Address contract;

        public Builder setTo(Address to) {
            this.to = to;
            return this;
        }

        public Builder setAmount(BigInteger amount) {
            this.amount = (amount == null) ? BigInteger.ZERO : amount;
            return this;
        }

        public Builder setGasPrice(BigInteger gasPrice) {
            this.gasPrice = (gasPrice == null) ? BigInteger.ZERO : gasPrice;
            return this;
        }

        public Builder setGasLimit(long gasLimit) {
            this.gasLimit = gasLimit;
            return this;
        }

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        public Builder setContract(Address contract) {
            this.contract = contract;
            return this;
        }

        public Builder setNonce(long nonce) {
            this.nonce = nonce;
            return this;
        }

        public Builder setLeafPosition(long leafPosition) {
            this.leafPosition = leafPosition;
            return this;
        }

        /**
         * Copies all eight Transaction fields through the setters, so a null amount or gasPrice in
         * the source becomes zero.
         */
        public Builder copyFrom(Transaction transaction) {
            setTo(transaction.to)
                    .setContract(transaction.contract)
                    .setAmount(transaction.amount)
                    .setGasLimit(transaction.gasLimit)
                    .setGasPrice(transaction.gasPrice)
                    .setData(transaction.data)
                    .setNonce(transaction.nonce)
                    .setLeafPosition(transaction.leafPosition);
            return this;
        }

        public SignTransactionRequest build() {
            // The arguments follow the Transaction constructor order (to, contract, amount,
            // gasPrice, gasLimit, nonce, data, leafPosition). Reordering same-typed arguments such
            // as the longs would still compile but would swap their values.
            Transaction transaction = new Transaction(
                    to,
                    contract,
                    amount,
                    gasPrice,
                    gasLimit,
                    nonce,
                    data,
                    leafPosition
            );
            Uri callback = null;
            // An empty or null callbackString gives no callback, and a parse exception is
            // swallowed, which also leaves callback null. In both cases the sign URI has no
            // callback parameter.
            if (!TextUtils.isEmpty(callbackString)) {
                try {
                    callback = Uri.parse(callbackString);
                } catch (Exception ex) {
                    // ignore
                }
            }
            return new SignTransactionRequest(transaction, callback);
        }
    }
}
