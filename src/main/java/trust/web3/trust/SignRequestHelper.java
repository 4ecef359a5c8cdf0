/*
 * Parcelable holder for one Request, which is written and read as a single parcelable field using
 * Request's class loader. A static set lists four sign action names. The only constructor shown
 * takes a Parcel, so in this code instances come from CREATOR.
 */
package trust.web3.trust;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

public class SignRequestHelper implements Parcelable {
    /**
     * Double-brace initialisation creates an anonymous HashSet subclass and fills it with the four
     * action strings once, when the class loads.
     */
    private static final Set<String> SUPPORTED_ACTIONS = new HashSet<String>() {{
        add("sign-transaction");
        add("sign-message");
        add("sign-personal-message");
        add("sign-typed-message");
    }};

    private Request request;

    protected SignRequestHelper(Parcel in) {
        // Mirrors writeToParcel, which writes just this one field. Adding fields means changing
        // both methods in the same order.
        this.request = in.readParcelable(Request.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(request, flags);
    }

    public static final Creator<SignRequestHelper> CREATOR = new Creator<SignRequestHelper>() {
        @Override
        public SignRequestHelper createFromParcel(Parcel in) {
            return new SignRequestHelper(in);
        }

        @Override
        public SignRequestHelper[] newArray(int size) {
            return new SignRequestHelper[size];
        }
    };
}
