/*
 * Holds one notification action button: a fixed icon resource, a title cut to 5120 characters, the
 * intent fired on tap, an empty extras bundle and flags that start out true.
 */
package app.notification;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationAction {
    public final PendingIntent actionIntent;
    public IconCompat icon;
    public final boolean allowGeneratedReplies;
    public final Bundle extras;
    public boolean enabled;
    public int iconResId;
    public final CharSequence title;

    public NotificationAction(String title, PendingIntent actionIntent) {
        IconCompat iconCompat = IconCompat.b(2131165319);
        Bundle bundle = new Bundle();
        this.enabled = true;
        this.icon = iconCompat;
        // Type 2 is a resource icon.
        if (iconCompat.e() == 2) {
            // For any other icon type, iconResId keeps its default of 0.
            this.iconResId = iconCompat.d();
        }
        // A null title stays null, and a 6000-character title keeps only its first 5120
        // characters.
        this.title = NotificationCompatBuilder.truncateText(title);
        this.actionIntent = actionIntent;
        this.extras = bundle;
        this.allowGeneratedReplies = true;
        this.enabled = true;
    }
}
