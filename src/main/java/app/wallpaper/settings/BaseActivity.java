/*
 * Base activity that asks for storage read and write permissions and reports the outcome to two
 * abstract callbacks that subclasses implement. requestStoragePermissions gathers the permissions
 * not yet granted. If none are missing, it calls onPermissionGranted(200) at once; otherwise it
 * issues a request with code 200, whose answer arrives in onRequestPermissionsResult. That method
 * counts the request as granted only when every result is granted. Otherwise it shows a Snackbar
 * pointing to the app's system settings page and then calls onPermissionDenied with the same code.
 */
package app.wallpaper.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.tormerix.got7livewallpaper.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called by onRequestPermissionsResult with the code it received, after the settings Snackbar
     * has been tried, whether or not it could be shown.
     */
    public abstract void onPermissionDenied(final int requestCode);

    /**
     * Called with 200 straight from requestStoragePermissions when nothing is missing, or later
     * from onRequestPermissionsResult when every result came back granted.
     */
    public abstract void onPermissionGranted(final int requestCode);

    public void requestStoragePermissions() {
        final String[] PERMISSIONS_STORAGE = {
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
        };
        // Holds only the permissions not yet granted; when both already are, it stays empty and
        // the method goes straight to onPermissionGranted(200).
        final List<String> permissionlist = new ArrayList<String>();
        int i = 0;
        int length = PERMISSIONS_STORAGE.length;
        while (i < length) {
            final String permission = PERMISSIONS_STORAGE[i];
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissionlist.add(permission);
            }
            i++;
        }
        String[] permissions_array = permissionlist.isEmpty() ? null : permissionlist.toArray(new String[permissionlist.size()]);
        if (permissions_array != null) {
            int grantedCount = 0;
            boolean doNotAskAgain = false;
            for (final String permission : permissions_array) {
                // checkSelfPermission returns 0 for granted and -1 for denied, so the sum is 0
                // only when every listed permission is granted; two denied give -2.
                grantedCount += ContextCompat.checkSelfPermission(this, permission);
                if (doNotAskAgain || (Build.VERSION.SDK_INT >= 23 && shouldShowRequestPermissionRationale(permission))) {
                    doNotAskAgain = true;
                } else {
                    doNotAskAgain = false;
                }
            }
            // Nothing left to request when every permission is already granted
            if (grantedCount == PackageManager.PERMISSION_GRANTED) {
                permissions_array = null;
            }
            if (permissions_array != null) {
                int length3 = permissions_array.length;
                i = 0;
                while (i < length3) {
                    final String permission = permissions_array[i];
                    if (TextUtils.isEmpty(permission)) {
                        throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions_array) + " must not contain null or empty values");
                    }
                    i++;
                }
                // From API 23 this is a runtime request. Below that, ActivityCompat reports the
                // result for the same array and code 200 through the main looper.
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(permissions_array, 200);
                } else {
                    ActivityCompat.requestPermissions(this, permissions_array, 200);
                }
            } else {
                onPermissionGranted(200);
            }
        } else {
            onPermissionGranted(200);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean request = false;
        int temp_count = 0;
        // Same sum rule as in the request: results [0, -1] add up to -1 and count as denied.
        for (final int result : grantResults) {
            temp_count += result;
        }
        // An empty result array, which the platform delivers when the request is interrupted, is
        // treated as a denial.
        if (grantResults.length <= 0 || temp_count != PackageManager.PERMISSION_GRANTED) {
            request = false;
        } else {
            request = true;
        }
        if (request) {

            onPermissionGranted(requestCode);
        } else {
            try {
                // The Snackbar attaches to the window's content root and offers an action leading
                // to this app's page in system settings.
                final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.runtime_permission_msg), Snackbar.LENGTH_LONG);
                final String Settings = getString(R.string.SETTING);
                final View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent grantlistener = new Intent();
                        grantlistener.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        grantlistener.addCategory(Intent.CATEGORY_DEFAULT);
                        // The package URI aims the details screen at this app; the flags open it
                        // as a separate task kept out of history and recents.
                        grantlistener.setData(Uri.parse("package:" + getPackageName()));
                        grantlistener.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        grantlistener.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        grantlistener.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(grantlistener);
                    }
                };
                snackbar.setAction(Settings, onClickListener);
                snackbar.setActionTextColor(Color.GREEN);
                // Finds the Material Snackbar's message view by its library id so the text can be
                // recolored.
                TextView txtv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                txtv.setTextColor(Color.CYAN);
                snackbar.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            onPermissionDenied(requestCode);
        }
    }
}
