package trust.web3.trust;

import android.os.Parcelable;

/**
 * Base interface for all requests.
 * They are {@link Parcelable}.
 */
public interface Request extends Parcelable {
}
