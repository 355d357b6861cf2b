// Stand-in for XXPermissions' PermissionFragment (com.hjq.permissions): a headless androidx Fragment that asks
// the system for permissions through ActivityCompat (Fragment.requestPermissions) and, when the result comes
// back, checks the grants again with ContextCompat and reports them through the interceptor. Under Robolectric
// the request shows as ShadowActivity.getLastRequestedPermission(); grant with ShadowApplication.grantPermissions
// and deliver it with shadowOf(activity).callOnRequestPermissionsResult(requestCode, ...), which FragmentActivity
// routes here. An Activity that is not a FragmentActivity only gets the system request: nothing is reported,
// the next request sees the grants.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {

    private static final String TAG = "com.hjq.permissions.PermissionFragment";
    private static final int REQUEST_CODE = 0x5151;

    private ArrayList<String> permissions;
    private IPermissionInterceptor interceptor;
    private OnPermissionCallback callback;

    /** Asks the system for the permissions and reports the outcome through the interceptor. */
    public static void beginRequest(Activity activity, ArrayList<String> permissions,
                                    IPermissionInterceptor interceptor, OnPermissionCallback callback) {
        String[] names = permissions.toArray(new String[0]);
        if (!(activity instanceof FragmentActivity)) {
            ActivityCompat.requestPermissions(activity, names, REQUEST_CODE);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG)
                .commitNowAllowingStateLoss();
        fragment.requestPermissions(names, REQUEST_CODE);
    }

    /** The permissions of the list that are not granted to the context now. */
    static List<String> deniedOf(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Activity activity = getActivity();
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (activity == null || callback == null) {
            // Recreated after the request: the callback is gone.
            return;
        }
        List<String> denied = deniedOf(activity, permissions);
        if (denied.isEmpty()) {
            interceptor.grantedPermissions(activity, callback, permissions, permissions, true);
            return;
        }
        boolean never = false;
        for (String permission : denied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                never = true;
            }
        }
        interceptor.deniedPermissions(activity, callback, permissions, denied, never);
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (!granted.isEmpty()) {
            interceptor.grantedPermissions(activity, callback, permissions, granted, false);
        }
    }
}
