// Stand-in for the permission library's PermissionCompat (com.xiaosu.lib.permission):
// PermissionCompat.create(activity).permissions(...).retry(bool).callBack(cb).build().request().
// request() checks the permissions with ContextCompat.checkSelfPermission and calls onGrant when
// all are granted; otherwise it asks Android for the missing ones through a small headless
// fragment of the activity (Fragment.requestPermissions, which goes through
// ActivityCompat.requestPermissions) that receives the answer. With retry, a refusal without
// "don't ask again" is asked once more; a remaining refusal goes to onDenied.
package com.xiaosu.lib.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionCompat {
    private final FragmentActivity activity;
    private final String[] permissions;
    private final boolean retry;
    private final OnRequestPermissionsCallBack callBack;
    private boolean retried;

    private PermissionCompat(Builder builder) {
        activity = (FragmentActivity) builder.context;
        permissions = builder.permissions;
        retry = builder.retry;
        callBack = builder.callBack;
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public void request() {
        List<String> missing = missing();
        if (missing.isEmpty()) {
            callBack.onGrant();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.compat = this;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    private List<String> missing() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private void onResult(RequestFragment fragment) {
        List<String> missing = missing();
        if (!missing.isEmpty() && retry && !retried
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, missing.get(0))) {
            retried = true;
            fragment.requestPermissions(missing.toArray(new String[0]), 1);
            return;
        }
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        if (missing.isEmpty()) {
            callBack.onGrant();
        } else {
            String permission = missing.get(0);
            callBack.onDenied(permission, !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission));
        }
    }

    public static class Builder {
        private final Context context;
        private String[] permissions;
        private boolean retry;
        private OnRequestPermissionsCallBack callBack;

        Builder(Context context) {
            this.context = context;
        }

        public Builder permissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder retry(boolean retry) {
            this.retry = retry;
            return this;
        }

        public Builder callBack(OnRequestPermissionsCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public PermissionCompat build() {
            return new PermissionCompat(this);
        }
    }

    /** Holds one request and receives Android's answer to it. */
    public static class RequestFragment extends Fragment {
        PermissionCompat compat;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            compat.onResult(this);
        }
    }
}
