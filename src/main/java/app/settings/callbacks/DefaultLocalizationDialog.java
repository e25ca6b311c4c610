/*
 * Shows a bottom sheet listing app languages and applies the one tapped. The list is read as JSON
 * from preferences, falling back to the session's copy, and given to an adapter with a selection
 * callback. On selection the callback flags the chosen item as default, stores its code in the
 * session, switches the app language, saves the list back as JSON and closes the sheet held by the
 * fragment.
 */
package app.settings.callbacks;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralnorix.hoduphone.fragments.AdvanceSettingFragment;
import com.ralnorix.jrcpabx.R;

import java.util.ArrayList;
import java.util.List;

import app.adapters.LocalizationAdapter;
import app.listeners.ItemSelectionCallback;
import app.models.LocalizationItem;
import app.session.SessionManager;
import app.ui.ContactListHolder;
import app.ui.PrefsManager;
import com.google.gson.Gson;

import app.preferences.SettingListener;

public final class DefaultLocalizationDialog extends SettingListener {

    public final AdvanceSettingFragment fragment;

    public DefaultLocalizationDialog(AdvanceSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onSettingClicked() {
        FragmentActivity mActivity = fragment.getActivity();
        ItemSelectionCallback mCallback = new ItemSelectionCallback() {
            @Override
            public void onItemSelected(LocalizationItem localizationItem, List<LocalizationItem> items) {
                // Every item is cleared first so no earlier default stays flagged alongside the
                // new one.
                for (LocalizationItem mLocalizationItem : items) {
                    mLocalizationItem.setDefault(false);
                    Log.d("getDefaultLangauge::", "setDefaultLocalization: " + localizationItem.getCode());
                }
                localizationItem.setDefault(true);

                SessionManager.getInstance().setDefaultLocalization(localizationItem.getCode());
                fragment.tsLocalisation.setValue(localizationItem.getTitle());
                // The code "pt_br" is passed to changeLanguage as "pt"; every other code is passed
                // as is.
                if (localizationItem.getCode().equals("pt_br")) {
                    app.ui.SessionManager.changeLanguage(fragment.getActivity(), "pt");
                } else {
                    app.ui.SessionManager.changeLanguage(fragment.getActivity(), localizationItem.getCode());
                }
                // The serialized list is kept both in the session field and in preferences, so the
                // next opening reads the new defaults.
                String localizationJson = SessionManager.getInstance().localizationArray = new Gson().toJson(items);
                PrefsManager.getInstance(SessionManager.context).putString("DEFAULT_LOCALIZATION_ARRAY", localizationJson);
                if (fragment.bottomSheet.isShowing()) {
                    fragment.bottomSheet.dismiss();
                }
            }
        };
        List<LocalizationItem> localizationList = new ArrayList<>();
        View v = mActivity.getLayoutInflater().inflate(R.layout.dialog_default_localization, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mActivity);
        Gson converter = new Gson();
        SessionManager sessionManager = SessionManager.getInstance();
        // The stored preference wins; the session's localizationArray is only the fallback when no
        // preference exists.
        localizationList = (List<LocalizationItem>) converter.fromJson(PrefsManager.getInstance(SessionManager.context).getString("DEFAULT_LOCALIZATION_ARRAY", sessionManager.localizationArray), new ContactListHolder().getType());
        RecyclerView rvLocalisation = v.findViewById(R.id.rvDefaultLocalization);
        LocalizationAdapter localizationAdapter = new LocalizationAdapter(localizationList, mCallback);
        rvLocalisation.setAdapter(localizationAdapter);
        bottomSheetDialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bottomSheetDialog.show();
        // The sheet is stored on the fragment after it is shown; the callback runs on a later tap
        // and finds it there to dismiss.
        fragment.bottomSheet = bottomSheetDialog;
    }
}
