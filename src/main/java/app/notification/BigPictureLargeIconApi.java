/*
 * Forwards an Icon to BigPictureStyle.bigLargeIcon, which BigPictureCompatStyle calls only from
 * SDK 23.
 */
package app.notification;

import android.app.Notification;
import android.graphics.drawable.Icon;

public abstract class BigPictureLargeIconApi {
    public static void setBigLargeIcon(Notification.BigPictureStyle bigPictureStyle, Icon icon) {
        bigPictureStyle.bigLargeIcon(icon);
    }
}
