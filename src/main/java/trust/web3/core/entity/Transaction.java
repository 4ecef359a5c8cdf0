/*
 * Holds one transaction request from a page together with its request id, and carries it between
 * components as a Parcel. Web3View supplies -1 fallbacks for gasLimit and nonce and zero fallbacks
 * for amount and gasPrice, and leaves contract null.
 */
package trust.web3.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigInteger;

/**
 * A transaction a page asks to sign; leafPosition is the page's request id for the answer.
 */
public class Transaction implements Parcelable {
    public final Address to;
    public final Address contract;
    public final BigInteger amount;
    public final BigInteger gasPrice;
    public final long gasLimit;
    public final long nonce;
    public final String data;
    public final long leafPosition;

    public Transaction(Address to, Address contract, BigInteger amount, BigInteger gasPrice,
                       long gasLimit, long nonce, String data, long leafPosition) {
        this.to = to;
        this.contract = contract;
        this.amount = amount;
        this.gasPrice = gasPrice;
        this.gasLimit = gasLimit;
        this.nonce = nonce;
        this.data = data;
        this.leafPosition = leafPosition;
    }

    /**
     * Fields must be read in the order writeToParcel writes them; a swap would silently load one
     * long into another. Null addresses survive, since writeParcelable writes a null marker.
     */
    private Transaction(Parcel in) {
        to = in.readParcelable(Address.class.getClassLoader());
        contract = in.readParcelable(Address.class.getClassLoader());
        amount = (BigInteger) in.readSerializable();
        gasPrice = (BigInteger) in.readSerializable();
        gasLimit = in.readLong();
        nonce = in.readLong();
        data = in.readString();
        leafPosition = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(to, flags);
        dest.writeParcelable(contract, flags);
        // BigInteger has no Parcel method of its own, so it goes through Java serialization.
        dest.writeSerializable(amount);
        dest.writeSerializable(gasPrice);
        dest.writeLong(gasLimit);
        dest.writeLong(nonce);
        dest.writeString(data);
        dest.writeLong(leafPosition);
    }

    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel in) {
            return new Transaction(in);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };
}
