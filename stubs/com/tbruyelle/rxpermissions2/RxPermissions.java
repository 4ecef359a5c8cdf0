// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2).
// Asks for runtime permissions through a headless fragment and answers from the platform's checkSelfPermission.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** emits true when every permission is granted */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            if (allGranted(permissions)) return Observable.just(true);
            PermissionFragment f = fragment();
            PublishSubject<Boolean> subject = PublishSubject.create();
            // Only one pending request is kept here: a second request made before the answer
            // replaces the first, whose observable then never emits, whereas the library keeps a
            // subject for each permission.
            f.pending = subject;
            f.requestPermissions(permissions, 42);
            return subject.take(1);
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private boolean allGranted(String... permissions) {
        if (Build.VERSION.SDK_INT < 23) return true;
        for (String p : permissions)
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }

    private PermissionFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        PermissionFragment f = (PermissionFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new PermissionFragment();
            fm.beginTransaction().add(f, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        f.owner = this;
        return f;
    }

    public static class PermissionFragment extends Fragment {
        RxPermissions owner;
        PublishSubject<Boolean> pending;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PublishSubject<Boolean> s = pending;
            pending = null;
            // The answer is read again from checkSelfPermission, where the library reads the
            // grantResults it is handed.
            if (s != null) s.onNext(owner.allGranted(permissions));
        }
    }
}
