package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

import org.linphone.core.tools.Log;

/**
 * Reads a contact's photo for a notification's large icon.
 */
public final class AvatarLoader {

    /** The picture at the content Uri, or null when there is none or it can't be read. */
    public static Bitmap getBitmap(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.w("[Avatar Loader] Can't read " + uri + ": " + e);
            return null;
        }
    }
}
