package app.ui;

import android.view.View;

/**
 * Closes the bottom sheet on click; every type value does the same.
 */
public final class DismissClickListener2 implements View.OnClickListener {
    public final int type;
    public final com.google.android.material.bottomsheet.b_2 bottomSheet;

    public DismissClickListener2(com.google.android.material.bottomsheet.b_2 b_22, int i) {
        this.type = i;
        this.bottomSheet = b_22;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((com.google.android.material.bottomsheet.b_2) this.bottomSheet).dismiss();
                return;
            default:
                ((com.google.android.material.bottomsheet.b_2) this.bottomSheet).dismiss();
                return;
        }
    }
}
