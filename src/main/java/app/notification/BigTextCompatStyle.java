/*
 * Sets a big-text expanded layout with no separate expanded title.
 */
package app.notification;

import android.app.Notification;
import android.os.Bundle;

import com.google.android.gms.internal.ads.xd;

public final class BigTextCompatStyle extends NotificationCompatStyle {
    public CharSequence bigText;

    @Override
    public final void populateExtras(Bundle bundle) {
        // Writes only the compat template name through the base class.
        super.populateExtras(bundle);
    }

    @Override
    public final void apply(xd holder) {
        // The BigTextStyle constructor attaches the style to the given builder, so the new object
        // needs no variable.
        new Notification.BigTextStyle((Notification.Builder) holder.u).setBigContentTitle(null).bigText(this.bigText);
    }

    @Override
    public final String getStyleName() {
        return "androidx.core.app.NotificationCompat$BigTextStyle";
    }

    @Override
    public final void teardown() {
    }
}
