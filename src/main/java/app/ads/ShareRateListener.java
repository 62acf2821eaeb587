/*
 * Click handler with two actions chosen by actionType. A value of 0 delegates to the activity's
 * onPrimaryButtonClick. Any other value opens a share chooser with a plain-text invitation that
 * links to the app's store page.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.studio.zm.statussaver.MainActivity;

public final class ShareRateListener implements View.OnClickListener {

    public final int actionType;
    public final MainActivity activity;

    public ShareRateListener(MainActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                activity.onPrimaryButtonClick();
                break;

            default:
                Context context = activity;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The link uses the running package name, so the shared text points at the listing
                // of the installed package.
                String shareBody = "\nHey check it out all new amazing Status Saver App...\n\nWith the help of this app you can share and download statuses with just single tap.\n\nDownload From PlayStore:\n\n" + "http://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName();
                intent.putExtra(Intent.EXTRA_SUBJECT, "Status Saver App");
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // createChooser makes the system show the target picker every time instead of
                // using a remembered default app.
                context.startActivity(Intent.createChooser(intent, "Share via"));
        }
    }
}
