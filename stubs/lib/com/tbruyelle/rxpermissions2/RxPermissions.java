/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2). Not the real library: a small
 * replacement written for this app. request() answers from the app's real permission state: it
 * asks the system (through a headless fragment) for the permissions not yet granted, then emits
 * true only if every one is granted (checked with ContextCompat.checkSelfPermission). It never
 * grants anything itself.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            FragmentManager fm = activity.getSupportFragmentManager();
            PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new PermissionsFragment();
                fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
            }
            fragment.onResult = () -> {
                boolean all = true;
                for (String permission : permissions) {
                    all &= isGranted(permission);
                }
                emitter.onNext(all);
                emitter.onComplete();
            };
            PermissionsFragment asked = fragment;
            emitter.setCancellable(() -> asked.onResult = null);
            fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        });
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Receives the system's answer to the permission dialog. */
    public static class PermissionsFragment extends Fragment {
        Runnable onResult;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode == REQUEST_CODE && onResult != null) {
                Runnable result = onResult;
                onResult = null;
                result.run();
            }
        }
    }
}
