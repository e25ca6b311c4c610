/*
 * Fills the bound view fields of SideMenuFragment from its inflated side menu layout;
 * ButterKnife.bind in the fragment's onCreateView finds this class by name and runs the
 * constructor. Each lookup uses findRequiredView, which throws when the id is absent, and
 * castView, which throws when the view has another type, so the layout must carry every id used
 * here.
 */
package com.ralnorix.hoduphone.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorix.jrcpabx.R;

public class SideMenuFragment_ViewBinding implements Unbinder {
    public SideMenuFragment_ViewBinding(SideMenuFragment sideMenuFragment, View view) {
        // The field description paired with each id appears in the exception message when that
        // lookup fails.
        sideMenuFragment.rvSideMenu = (RecyclerView) Utils.castView(Utils.findRequiredView(view, R.id.item_list, "field 'rvSideMenu'"),
                R.id.item_list, "field 'rvSideMenu'", RecyclerView.class);

        ListView listView = (ListView) Utils.castView(Utils.findRequiredView(view, R.id.accounts_list, "field 'lstAccounts'"),
                R.id.accounts_list, "field 'lstAccounts'", ListView.class);

        sideMenuFragment.rlDefaultAccounts = (RelativeLayout) Utils.castView(Utils.findRequiredView(view, R.id.default_account,
                "field 'rlDefaultAccounts'"), R.id.default_account, "field 'rlDefaultAccounts'", RelativeLayout.class);

        sideMenuFragment.rlQuit = (RelativeLayout) Utils.castView(Utils.findRequiredView(view, R.id.side_menu_quit,
                "field 'rlQuit'"), R.id.side_menu_quit, "field 'rlQuit'", RelativeLayout.class);

        sideMenuFragment.llBalance = (LinearLayout) Utils.castView(Utils.findRequiredView(view, R.id.llBalance,
                "field 'llBalance'"), R.id.llBalance, "field 'llBalance'", LinearLayout.class);

        sideMenuFragment.tvBalance = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tvBalance,
                "field 'tvBalance'"), R.id.tvBalance, "field 'tvBalance'", TextView.class);

        sideMenuFragment.tvAppVersion = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tvAppVersion,
                "field 'tvAppVersion'"), R.id.tvAppVersion, "field 'tvAppVersion'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
