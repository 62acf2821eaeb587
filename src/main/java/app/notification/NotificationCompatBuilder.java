/*
 * Collects notification fields and turns them into a platform Notification. The constructor stamps
 * the current time and default values, and setters such as setLargeIcon and setStyle fill in
 * fields. build wraps this object in an xd holder and lets any attached style configure the
 * holder's Notification.Builder. It then builds the platform notification and lets the style write
 * its template name into the result's extras. setStyle links the style back to this builder
 * through the style's builder field.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import com.google.android.gms.internal.ads.xd;

import java.util.ArrayList;
import java.util.Objects;

public final class NotificationCompatBuilder {
    public final ArrayList actions = new ArrayList();
    public String channelId;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public Bundle extras;
    public final Context context;
    public CharSequence contentTitle;
    public IconCompat largeIcon;
    public boolean localOnly;
    public final Notification notification;
    public NotificationCompatStyle style;

    /**
     * Returns null for null. Strings longer than 5120 characters keep only the first 5120, so 5200
     * characters become 5120, while exactly 5120 stay as they are.
     */
    public static CharSequence truncateText(String text) {
        return text == null ? text : text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public NotificationCompatBuilder(Context context, String channelId) {
        this.people = new ArrayList();
        this.invisibleActions = new ArrayList();
        this.showWhen = true;
        this.localOnly = false;
        this.notification = new Notification();
        this.context = context;
        this.channelId = channelId;
        Notification builder = this.notification;
        // The timestamp is taken at construction, not at build; audioStreamType -1 is the
        // framework's default-stream value.
        builder.when = System.currentTimeMillis();
        builder.audioStreamType = -1;
        this.color = 0;
        this.pendingItems = new ArrayList();
        this.showBadge = true;
    }

    public Notification build() {
        xd holder = new xd(this);
        NotificationCompatBuilder builder = (NotificationCompatBuilder) holder.v;
        NotificationCompatStyle notificationCompatStyle = builder.style;
        if (notificationCompatStyle != null) {
            // The style runs before build so that the template it attaches is part of the built
            // notification.
            notificationCompatStyle.apply(holder);
        }
        int sdkInt = Build.VERSION.SDK_INT;
        Notification notification;
        Notification.Builder notificationBuilder = (Notification.Builder) holder.u;
        // Only below SDK 24 is the holder's w value, cast to Bundle, set as extras before
        // building; every other level builds directly.
        if (sdkInt < 26) {
            if (sdkInt >= 24) {
                notification = notificationBuilder.build();
            } else {
                notificationBuilder.setExtras((Bundle)holder.w);
                notification = notificationBuilder.build();
            }
        } else {
            notification = notificationBuilder.build();
        }
        // The style name goes into the built notification's extras and is skipped when that Bundle
        // is null.
        if (notificationCompatStyle != null) {
            Bundle extras = notification.extras;
            if (extras != null) {
                notificationCompatStyle.populateExtras(extras);
            }
        }
        return notification;
    }

    public void setLargeIcon(Bitmap bitmap) {
        // From SDK 27 the bitmap is stored unscaled. Below that, a bitmap wider or taller than its
        // dimension limit is shrunk to fit both limits with its aspect ratio kept.
        if (Build.VERSION.SDK_INT < 27) {
            Resources resources = this.context.getResources();
            int dimensionPixelSize = resources.getDimensionPixelSize(2131099766);
            int dimensionPixelSize2 = resources.getDimensionPixelSize(2131099765);
            if (bitmap.getWidth() > dimensionPixelSize || bitmap.getHeight() > dimensionPixelSize2) {
                // Example: limits of 64 by 64 and a 128 by 96 bitmap give d = min(0.5, 0.667) =
                // 0.5, so the result is 64 by 48. Math.max(1, ...) avoids dividing by a zero width
                // or height, and Math.ceil rounds partial pixels up.
                double d = Math.min(((double) dimensionPixelSize) / ((double) Math.max(1, bitmap.getWidth())), ((double) dimensionPixelSize2) / ((double) Math.max(1, bitmap.getHeight())));
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.ceil(((double) bitmap.getWidth()) * d), (int) Math.ceil(((double) bitmap.getHeight()) * d), true);
            }
        }
        PorterDuff.Mode defaultTintMode = IconCompat.k;
        // A null bitmap ends in NullPointerException.
        Objects.requireNonNull(bitmap);
        // Type 1 is a bitmap icon.
        IconCompat iconCompat = new IconCompat(1);
        iconCompat.b = bitmap;
        this.largeIcon = iconCompat;
    }

    public void setStyle(NotificationCompatStyle style) {
        if (this.style != style) {
            this.style = style;
            // Once the field is set, the recursive call returns at once because this.style now
            // equals style; passing null throws NullPointerException at this check.
            if (this.style.builder != this) {
                this.style.builder = this;
                this.setStyle(style);
            }
        }
    }

    public final ArrayList pendingItems;
    public int color;
    public final boolean showBadge;
    public final ArrayList invisibleActions;
    public final ArrayList people;
    public final boolean showWhen;
}
