/*
 * Replacement for the RxPermissions library (no registry serves it), written from the app's calls:
 * request(...) asks the system for the permissions through a headless fragment added to the
 * activity, and emits true once all of them are granted, false if any is denied.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissionsRequests";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits one value and completes: true when every permission is granted, false otherwise.
     * The system dialog is shown only for the permissions not granted yet.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if (allGranted(permissions)) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                // Before Android 6 permissions are granted at install time; one missing here is
                // not declared and cannot be asked for.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Below Android 6 the library emits true without checking, so an undeclared
                    // permission differs here.
                    emitter.onNext(false);
                    emitter.onComplete();
                    return;
                }
                requestsFragment().ask(permissions, emitter);
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private RequestsFragment requestsFragment() {
        FragmentManager fragmentManager = activity.getFragmentManager();
        RequestsFragment fragment = (RequestsFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestsFragment();
            fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            // The fragment must be attached before it can ask.
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * Fragment without a view that makes the permission requests and receives their results.
     * Each request gets its own request code, so concurrent requests get their own answers.
     */
    public static class RequestsFragment extends Fragment {

        private final SparseArray<ObservableEmitter<Boolean>> pending = new SparseArray<>();
        private int nextRequestCode = 1;

        public RequestsFragment() {
            setRetainInstance(true);
        }

        void ask(String[] permissions, ObservableEmitter<Boolean> emitter) {
            // The library's fragment uses one fixed request code for every request instead.
            int requestCode = nextRequestCode;
            // Request codes of framework fragments must fit in 16 bits.
            nextRequestCode = nextRequestCode % 0xFFFF + 1;
            pending.put(requestCode, emitter);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ObservableEmitter<Boolean> emitter = pending.get(requestCode);
            if (emitter == null) {
                return;
            }
            pending.remove(requestCode);
            // An empty result means the request was interrupted, which counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            emitter.onNext(granted);
            emitter.onComplete();
        }
    }
}
