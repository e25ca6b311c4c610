package app.adapters;

import android.view.View;

import com.ralnorix.hoduphone.adapter.AddPDfFaxFileAdapter;

/**
 * The cancel icon of a chosen fax file: removes the file at the bound position from the adapter's
 * list, which is the screen's own list, and redraws the rows.
 */
public final class RemoveFileClickListener implements View.OnClickListener {
    public final AddPDfFaxFileAdapter adapter;
    public final int position;

    public RemoveFileClickListener(AddPDfFaxFileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // A position left over from an older binding is ignored.
        if (position >= 0 && position < adapter.files.size()) {
            adapter.files.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
