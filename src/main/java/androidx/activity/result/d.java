package androidx.activity.result;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.ui.SessionManager;
import common.ErrorResponse;

/**
 * The program's own outlined helpers that were compiled into this package (not AndroidX code).
 */
public final class d {

    /** Reads a failed reply's error body as an {@link ErrorResponse}; null when it has none or it can't be read. */
    public static Object b(retrofit2.Response<?> response, Gson gson) {
        if (response.errorBody() == null) {
            return null;
        }
        try {
            return gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String e(String a, String b) {
        return a + b;
    }

    public static StringBuilder f(String a, String b, String c) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        return sb;
    }

    public static void g(Activity activity, int resId, SessionManager helper, Context context) {
        SessionManager.showToast(context, activity.getString(resId));
    }
}
