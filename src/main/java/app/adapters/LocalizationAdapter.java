/*
 * Lists app languages in a RecyclerView. Each row shows the item's name joined to its supported
 * language name, its language code, and a radio button that is checked only for the default item.
 * Each bind attaches one handler to the row layout and another to the radio button, both holding
 * this adapter and the bound item. Rows are created only through onCreateViewHolder, which always
 * returns LocalizationViewHolder.
 */
package app.adapters;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.handlers.ActionClickListener2;
import app.handlers.ActionClickListener3;


import com.ralnorix.jrcpabx.R;

import java.util.List;

import app.listeners.ItemSelectionCallback;

import app.models.LocalizationItem;

public final class LocalizationAdapter extends RecyclerView.Adapter {
    public List<LocalizationItem> localizations;
    public ItemSelectionCallback listener;

    public final class LocalizationViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public TextView nameText;
        public TextView languageCodeText;
        public RadioButton defaultRadio;

        public LocalizationViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.llLocalization);
            nameText = view.findViewById(R.id.tvLocalizationName);
            languageCodeText = view.findViewById(R.id.tvLanguageCode);
            defaultRadio = view.findViewById(R.id.rbSystemDefaultMode);
        }
    }

    /**
     * The callback is stored in the listener field.
     */
    public LocalizationAdapter(List<LocalizationItem> localizations, ItemSelectionCallback listener) {
        this.localizations = localizations;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return localizations.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        // The cast holds because onCreateViewHolder creates only LocalizationViewHolder.
        LocalizationViewHolder localizationViewHolder = (LocalizationViewHolder) viewHolder;
        LocalizationItem localizationItem = localizations.get(index);
        // A null item leaves the recycled row with its previous text, radio state and handlers.
        if (localizationItem != null) {
            // Every bind logs the item's name and supported language name at error level under the
            // tag lstLocalization.
            Log.e("lstLocalization", "onBindViewHolder: " + localizationItem.getName());
            Log.e("lstLocalization", "getSupportedLanguageName(): " + localizationItem.supportedLanguageName);
            // concat joins the two with no separator, so "English" and "(US)" give "English(US)";
            // a null supportedLanguageName throws NullPointerException.
            localizationViewHolder.nameText.setText(localizationItem.getName().concat(localizationItem.supportedLanguageName));
            localizationViewHolder.languageCodeText.setText(localizationItem.getLanguageCode());
            // Only default items set the check. Non-default items clear the radio's checked state.
            if (localizationItem.isDefault()) {
                localizationViewHolder.defaultRadio.setChecked(true);
            } else {
                localizationViewHolder.defaultRadio.setChecked(false);
            }
            // Both handlers are rebuilt on every bind, so a recycled row always refers to the item
            // last bound to it.
            localizationViewHolder.layout.setOnClickListener(new ActionClickListener2(5, this, localizationItem));
            localizationViewHolder.defaultRadio.setOnClickListener(new ActionClickListener3(3, this, localizationItem));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LocalizationViewHolder(android.support.v4.media.a_2.a(viewGroup, R.layout.item_default_localization_view, viewGroup, false));
    }
}
