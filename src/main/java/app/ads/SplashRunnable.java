/*
 * Deferred task for SplashActivity. Type 0 opens MainActivity and closes the splash screen. Any
 * other type wipes the app's user data through ActivityManager and then finishes.
 */
package app.ads;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.studio.zm.statussaver.MainActivity;
import com.studio.zm.statussaver.SplashActivity;

import java.util.Objects;

public final class SplashRunnable implements Runnable {

    public final SplashActivity activity;
    public final int taskType;

    public SplashRunnable(SplashActivity activity, int taskType) {
        this.taskType = taskType;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SplashActivity splashActivity = activity;
        switch (taskType) {
            case 0: {
                splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
                // Finishing after startActivity removes the splash screen from the back stack, so
                // Back from MainActivity does not return to it.
                splashActivity.finish();
                return;
            }

            default: {
                Object systemService = splashActivity.getSystemService(Context.ACTIVITY_SERVICE);
                // Fails fast with NullPointerException, before the cast, if the service lookup
                // returns null.
                Objects.requireNonNull(systemService);
                ((ActivityManager) systemService).clearApplicationUserData();
                splashActivity.finish();
            }
        }
    }
}
