/*
 * Static forwarders to Notification.BigPictureStyle calls that take an Icon or set collapsed-view
 * options. BigPictureCompatStyle calls them only when SDK_INT is at least 31.
 */
package app.notification;

import android.app.Notification;
import android.graphics.drawable.Icon;

public abstract class BigPictureStyleApi {
    public static void setBigPicture(Notification.BigPictureStyle bigPictureStyle, Icon icon) {
        bigPictureStyle.bigPicture(icon);
    }

    public static void setContentDescription(Notification.BigPictureStyle bigPictureStyle, CharSequence charSequence) {
        bigPictureStyle.setContentDescription(charSequence);
    }

    public static void setShowBigPictureWhenCollapsed(Notification.BigPictureStyle bigPictureStyle, boolean show) {
        bigPictureStyle.showBigPictureWhenCollapsed(show);
    }
}
