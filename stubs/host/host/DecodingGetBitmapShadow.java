package host; // stand-in for the host (Android) used by the start command and the tests

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.IOException;
import java.io.InputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's own shadow of MediaStore.Images.Media.getBitmap never opens the uri: it returns a
 * 100x100 stand-in bitmap. With @Config(shadows = DecodingGetBitmapShadow.class) the framework's
 * own two lines run instead: open the stream, decode it.
 */
@Implements(MediaStore.Images.Media.class)
public class DecodingGetBitmapShadow {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        try (InputStream in = cr.openInputStream(url)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
