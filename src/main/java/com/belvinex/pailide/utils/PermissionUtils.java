package com.belvinex.pailide.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests that report the outcome through a callback, so the calling
 * activity needs no onRequestPermissionsResult of its own: the request goes through a headless
 * fragment, and the result is read back from the permission state.
 *
 * Only permissions that the user can grant in the runtime dialog decide the result. Normal
 * permissions are granted at install, and signature or special ones (WRITE_SETTINGS,
 * WRITE_SECURE_SETTINGS) can never be granted there, so they are not asked for.
 */
public class PermissionUtils {

    private static final String FRAGMENT_TAG = "PermissionUtils.RequestFragment";
    private static final int REQUEST_CODE = 0x5157;

    public interface PermissionCallBack {
        /**
         * isSuccess: every runtime permission asked for is granted.
         */
        void permissionSuccess(boolean isSuccess);
    }

    public static void requestPermission(FragmentActivity activity, String[] permissions, PermissionCallBack callBack) {
        final List<String> runtime = runtimePermissions(activity, permissions);
        List<String> denied = deniedPermissions(activity, runtime);
        if (denied.isEmpty()) {
            callBack.permissionSuccess(true);
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.setRequest(runtime, denied.toArray(new String[0]), callBack);
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private static List<String> runtimePermissions(Context context, String[] permissions) {
        List<String> list = new ArrayList<>();
        if (permissions == null) {
            return list;
        }
        PackageManager pm = context.getPackageManager();
        for (String permission : permissions) {
            try {
                PermissionInfo info = pm.getPermissionInfo(permission, 0);
                int base = info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE;
                if (base == PermissionInfo.PROTECTION_DANGEROUS) {
                    list.add(permission);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Unknown to this package manager: ask for it and let the system decide.
                list.add(permission);
            }
        }
        return list;
    }

    private static List<String> deniedPermissions(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return denied;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Headless fragment that asks for the permissions once it is attached and reports back.
     */
    public static class RequestFragment extends Fragment {

        private List<String> checked;
        private String[] request;
        private PermissionCallBack callBack;
        private boolean requested;

        void setRequest(List<String> checked, String[] request, PermissionCallBack callBack) {
            this.checked = checked;
            this.request = request;
            this.callBack = callBack;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (request == null) {
                // Re-created by the system without a pending request.
                remove();
            } else if (!requested) {
                requested = true;
                requestPermissions(request, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            PermissionCallBack cb = callBack;
            boolean granted = getContext() != null && deniedPermissions(getContext(), checked).isEmpty();
            callBack = null;
            remove();
            if (cb != null) {
                cb.permissionSuccess(granted);
            }
        }

        private void remove() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
