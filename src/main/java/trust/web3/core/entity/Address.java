/*
 * Holds an address string exactly as given, with no checks or case changes. It travels through a
 * Parcel as that single string, which CREATOR reads back into a new Address.
 */
package trust.web3.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An Ethereum address as the web3 provider passes it; toString gives the hex text.
 */
public class Address implements Parcelable {
    private final String value;

    public Address(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            // A null written by writeString reads back as null, giving an Address whose toString
            // is null.
            return new Address(in.readString());
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
