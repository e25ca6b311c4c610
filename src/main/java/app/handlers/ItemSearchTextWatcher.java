package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import app.contacts.ContactEntry;

/**
 * Keeps the entry's address equal to the full current text on every change, including when it
 * is cleared to empty.
 */
public final class ItemSearchTextWatcher implements TextWatcher {
    public final ContactEntry item;


    @Override
    public final void afterTextChanged(Editable s) { }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        item.address = s.toString();
    }

    public ItemSearchTextWatcher(ContactEntry item) {
        this.item = item;
    }
}
