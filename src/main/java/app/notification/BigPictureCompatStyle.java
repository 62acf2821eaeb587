/*
 * Configures a big-picture expanded notification layout from compat icon fields. apply wraps the
 * Notification.Builder cast from the holder in a Notification.BigPictureStyle, whose constructor
 * attaches the style to that builder. It then sets the picture and, if requested, the large icon,
 * using Icon calls through BigPictureStyleApi and BigPictureLargeIconApi on newer SDK levels and
 * Bitmap calls otherwise.
 */
package app.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

import com.google.android.gms.internal.ads.xd;

public final class BigPictureCompatStyle extends NotificationCompatStyle {
    public IconCompat bigPictureIcon;
    public IconCompat bigLargeIcon;
    public boolean showBigLargeIcon;

    @Override
    public final void apply(xd holder) {
        Notification.BigPictureStyle bigPicture = new Notification.BigPictureStyle((Notification.Builder) holder.u).setBigContentTitle(null);
        IconCompat iconCompat = this.bigPictureIcon;
        Context context = (Context) holder.t;
        if (iconCompat != null) {
            if (Build.VERSION.SDK_INT >= 31) {
                BigPictureStyleApi.setBigPicture(bigPicture, iconCompat.g(context));
            } else if (iconCompat.e() == 1) {
                bigPicture = bigPicture.bigPicture(this.bigPictureIcon.c());
            }
        }
        if (this.showBigLargeIcon) {
            IconCompat largeIcon = this.bigLargeIcon;
            if (largeIcon != null) {
                if (Build.VERSION.SDK_INT >= 23) {
                    BigPictureLargeIconApi.setBigLargeIcon(bigPicture, largeIcon.g(context));
                } else if (largeIcon.e() == 1) {
                    bigPicture.bigLargeIcon(this.bigLargeIcon.c());
                } else {
                    bigPicture.bigLargeIcon((Bitmap) null);
                }
            } else {
                // A missing icon, or an unsupported one below SDK 23, clears the expanded large
                // icon with a null Bitmap.
                bigPicture.bigLargeIcon((Bitmap) null);
            }
        }
        // From SDK 31 the picture stays hidden in the collapsed view and no content description is
        // set.
        if (Build.VERSION.SDK_INT >= 31) {
            BigPictureStyleApi.setShowBigPictureWhenCollapsed(bigPicture, false);
            BigPictureStyleApi.setContentDescription(bigPicture, null);
        }
    }

    @Override
    public final String getStyleName() {
        return "androidx.core.app.NotificationCompat$BigPictureStyle";
    }

    @Override
    public final void teardown() {
    }
}
