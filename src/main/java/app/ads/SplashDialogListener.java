/*
 * Dialog click handler for SplashActivity. The buttonId fixed at construction decides the action,
 * and the which argument the dialog passes is ignored.
 */
package app.ads;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.studio.zm.statussaver.SplashActivity;

/**
 * buttonId picks the action. 0 and 4 call onDialogConfirm, 2 passes SplashActivity.permissions to
 * ActivityCompat.requestPermissions, and 1, 3 and any other value exit.
 */
public final class SplashDialogListener
        implements DialogInterface.OnClickListener {

    public final SplashActivity activity;
    public final int buttonId;

    public SplashDialogListener(SplashActivity splashActivity, int buttonId) {
        this.buttonId = buttonId;
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashActivity splashActivity = activity;
        switch (buttonId) {
            case 0:
                // onDialogConfirm is static, so the activity is passed to it explicitly.
                SplashActivity.onDialogConfirm(splashActivity);
                break;
            case 1:
                splashActivity.finish();
                // finish alone would leave the process alive; System.exit terminates it
                // immediately.
                System.exit(0);
                break;
            case 2:
                // Request code 1 is the value the permission result will carry back to
                // splashActivity.
                ActivityCompat.requestPermissions(splashActivity, SplashActivity.permissions, 1);
                break;
            case 3:
                splashActivity.finish();
                System.exit(0);
                break;
            case 4:
                SplashActivity.onDialogConfirm(splashActivity);
                break;
            default:
                splashActivity.finish();
                System.exit(0);
        }
    }
}
