/*
 * Opens the app named by AppConfig.packageName from a fragment's empty view, or shows a toast when
 * it cannot be opened. Both kinds run the same steps and differ only in the fragment type that
 * target is cast to, whose context and startActivity are used.
 */
package app.statussaver;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import config.AppConfig;

/**
 * The empty views' Open button: kind 0 for ImageStatusFragment, 1 for VideoStatusFragment; target must
 * be the type that branch casts to, or a ClassCastException is thrown.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        String packageName;
        String appName;
        Intent launchIntentForPackage;
        // Any kind other than 0 or 1 does nothing.
        switch (this.kind) {
            // Opens the app named in AppConfig; without a launch intent the user only gets a long
            // toast.
            case 0:
                packageName = AppConfig.packageName;
                appName = AppConfig.displayName;
                ImageStatusFragment imageStatusFragment = (ImageStatusFragment) this.target;
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launchable activity, which leads to the toast branch.
                launchIntentForPackage = imageStatusFragment.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntentForPackage != null) {
                    imageStatusFragment.startActivity(launchIntentForPackage);
                    return;
                } else {
                    Toast.makeText(imageStatusFragment.getContext(), appName + " not installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case 1:
                packageName = AppConfig.packageName;
                appName = AppConfig.displayName;
                VideoStatusFragment videoStatusFragment = (VideoStatusFragment) this.target;
                // Same lookup as the image branch, using the video fragment's context.
                launchIntentForPackage = videoStatusFragment.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntentForPackage != null) {
                    videoStatusFragment.startActivity(launchIntentForPackage);
                    return;
                } else {
                    Toast.makeText(videoStatusFragment.getContext(), appName + " not installed", Toast.LENGTH_LONG).show();
                    return;
                }
        }
    }
}
