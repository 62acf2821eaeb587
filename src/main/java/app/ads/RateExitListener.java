/*
 * Dialog button handler whose fixed actionType picks the action. A value of 0 opens the app's
 * store listing, and any other value closes the activity and ends the process.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.studio.zm.statussaver.MainActivity;

public final class RateExitListener implements DialogInterface.OnClickListener {

    public final int actionType;
    public final MainActivity activity;

    public RateExitListener(MainActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionType) {
            case 0:
                Context context = activity;
                // The link is built from the running package name, so it follows whatever package
                // the app is installed as.
                Uri uri = Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen off the back stack once the user leaves it,
                // and NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // If no app handles market: links, the same listing is opened as a web page
                    // instead.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName())));
                }
                break;

            default:
                dialog.dismiss();
                activity.finish();
                // finish alone would leave the process running; System.exit ends it at once.
                System.exit(0);
        }
    }
}
