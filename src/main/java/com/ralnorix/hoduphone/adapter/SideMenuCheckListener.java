/*
 * Reacts to a side-menu switch being toggled by comparing the item's title, ignoring case, with
 * two localized menu titles, then drives the owning SideMenuFragment. The VoIP switch forwards its
 * new state to updateVoipDndStatus. The do-not-disturb switch stores PREF_DND, rebuilds the
 * fragment's menu list into its adapter, and then calls updateVoipDndStatus with the stored VoIP
 * preference.
 */
package com.ralnorix.hoduphone.adapter;

import android.util.Log;
import android.widget.CompoundButton;

import com.ralnorix.hoduphone.fragments.SideMenuFragment;
import com.ralnorix.jrcpabx.R;

import menu.SideMenuItem;

import app.ui.PrefsManager;

public final class SideMenuCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SideMenuItem option;
    public final SideMenuAdapter adapter;

    public SideMenuCheckListener(SideMenuAdapter adapter, SideMenuItem option) {
        this.adapter = adapter;
        this.option = option;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
        final SideMenuFragment fragment = this.adapter.fragment;
        if(this.option.title.equalsIgnoreCase(fragment.getString(R.string.menu_receive_voip_call))){
            Log.e("SideMenuFragment", "setOnCheckChangedClicked_dnd: " + isChecked);
            // The new state fills both of the first two arguments, the stored PREF_DND (default
            // false) the third, and true the last.
            fragment.updateVoipDndStatus(isChecked, isChecked, PrefsManager.getInstance(fragment.getContext()).getBoolean("PREF_DND", false), true);
        }
            else if(this.option.title.equalsIgnoreCase(fragment.getString(R.string.menu_do_not_disturb))){
                PrefsManager.getInstance(fragment.getContext()).putBoolean("PREF_DND", isChecked);
                // Rebuild the menu so it reflects the new do-not-disturb state
                fragment.populateMenuItems();
                final SideMenuAdapter menuAdapter = fragment.menuAdapter;
                // The adapter is given the freshly built list before notifyDataSetChanged;
                // otherwise it would redraw the old items.
                menuAdapter.items = fragment.menuItems;
                menuAdapter.notifyDataSetChanged();
                final PrefsManager instance = PrefsManager.getInstance(fragment.getContext());
                // An unset "Receive VOIP Call" counts as true, so voipOff is false and the call
                // becomes (false, true, isChecked, false).
                final boolean voipOff = !instance.getBoolean("Receive VOIP Call", true);
                final PrefsManager instance2 = PrefsManager.getInstance(fragment.getContext());
                fragment.updateVoipDndStatus(voipOff, instance2.getBoolean("Receive VOIP Call", true), isChecked, false);
            }
    }

}
