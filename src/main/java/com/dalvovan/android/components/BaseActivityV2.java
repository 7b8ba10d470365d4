package com.dalvovan.android.components;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.calsazo.app.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Base of the app's activities; holds the dialogs that several screens show.
 */
public abstract class BaseActivityV2 extends AppCompatActivity {

    /**
     * Tells the user that the VPN cannot start because the system VPN permission was refused.
     */
    public static void showNoVpnPermissionDialog(Activity activity) {
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.dialog_no_vpn_permission_title)
                .setMessage(R.string.dialog_no_vpn_permission_message)
                .setPositiveButton(R.string.button_ok, null)
                .show();
    }
}
