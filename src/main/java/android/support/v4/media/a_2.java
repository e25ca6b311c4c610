/*
 * Small static helpers that inflate a layout, read an edit field's trimmed text, and build strings
 * by appending.
 */
package android.support.v4.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * The program's own outlined helpers that were compiled into this package (not support-library code).
 */
public final class a_2 {

    /**
     * The inflater takes its context from parent, but the view is attached to root only when
     * attachToRoot is true, and root may be a different group.
     */
    public static View a(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    public static String b(EditText editText) {
        // Surrounding whitespace is removed, so a field holding "  12 " gives "12".
        return editText.getText().toString().trim();
    }

    /**
     * The caller's builder is changed in place and keeps the appended text after this returns.
     */
    public static String f(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static StringBuilder g(String s) {
        return new StringBuilder(s);
    }
}
