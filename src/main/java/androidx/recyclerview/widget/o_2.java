package androidx.recyclerview.widget;

/**
 * The program's own outlined string helper that was compiled into this package (not RecyclerView code).
 */
public final class o_2 {

    public static String a(String a, int i, String b) {
        return a + i + b;
    }
}
