/*
 * Parcelable wrapper around a single Request of any concrete type. writeToParcel writes the
 * request's class before the request itself. The private Parcel constructor reads that class first
 * so it can use the class's own loader to restore the request.
 */
package trust.web3.trust;

import android.os.Parcel;
import android.os.Parcelable;

public class Call<T extends Request> implements Parcelable {

    private final T request;

    public Call(T request) {
        this.request = request;
    }

    public T getRequest() {
        return request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order matters. The Parcel constructor reads the class first and uses it to find the
        // class loader for the parcelable that follows.
        dest.writeSerializable(request.getClass());
        dest.writeParcelable(request, flags);
    }

    private Call(Parcel in) {
        // Unchecked cast. The stored class only supplies the class loader, so the restored
        // object's type is whatever the parcel contains.
        request = in.readParcelable(((Class<T>)in.readSerializable()).getClassLoader());
    }

    public static final Creator<Call> CREATOR = new Creator<Call>() {
        @Override
        public Call createFromParcel(Parcel source) {
            return new Call(source);
        }

        @Override
        public Call[] newArray(int size) {
            return new Call[size];
        }
    };
}
