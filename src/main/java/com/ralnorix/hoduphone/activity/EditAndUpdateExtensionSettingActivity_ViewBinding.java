/*
 * Finds the extension-setting screen's views by resource id inside a given root view, stores most
 * of them in the activity's fields, and connects many of them to the activity's single itemClick
 * handler. All the work happens in the constructor, in one pass. Each view is found, checked
 * against its expected class, and then, depending on the view, assigned to a field and given a
 * click listener. A missing or mistyped view stops construction with an exception, and every field
 * after it stays unset. Each listener is a debouncing listener, so clicks reach the one handler at
 * a limited rate.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.hoduphone.utils.views.autocomplete.SelectivesCompletionView;
import com.ralnorix.jrcpabx.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Unbinder so callers can hold it as the handle for the binding. It keeps no state of
 * its own: the target and source are used only inside the constructor.
 */
public class EditAndUpdateExtensionSettingActivity_ViewBinding implements Unbinder {
    /**
     * Each assigned field of target must be reachable from this package. Source must be a view
     * tree that contains every id below, because each id is searched under source and any absent
     * one throws.
     */
    public EditAndUpdateExtensionSettingActivity_ViewBinding(final EditAndUpdateExtensionSettingActivity target, View source) {
        // findRequiredView throws IllegalStateException when the id is absent. The description
        // string names both the field and the method, so the error message shows which binding
        // failed.
        View extensionTypeView = Utils.findRequiredView(source, R.id.tvExtensionType, "field 'tvExtensionType' and method 'itemClick'");
        // castView checks that the found view is a TextView or a subclass before the assignment. A
        // mismatched layout type fails here with the field named in the message, not later with a
        // bare ClassCastException.
        target.tvExtensionType = Utils.castView(extensionTypeView, R.id.tvExtensionType, "field 'tvExtensionType'", TextView.class);
        // DebouncingOnClickListener shares one enabled flag across all its instances and turns it
        // back on at the next main-thread pass. Two quick taps, even on two different views bound
        // here, deliver only the first one to doClick.
        extensionTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every bound click goes to the same itemClick method. The view argument is passed
                // through unchanged and is the only thing that tells the click sources apart.
                target.itemClick(view);
            }
        });
        View extensionValueView = Utils.findRequiredView(source, R.id.tvExtensionValue, "field 'tvExtensionValue' and method 'itemClick'");
        target.tvExtensionValue = Utils.castView(extensionValueView, R.id.tvExtensionValue, "field 'tvExtensionValue'", TextView.class);
        extensionValueView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.itemClick(view);
            }
        });
        // The editable field for the extension value is bound without a listener, so its edits are
        // not reported through itemClick.
        target.etExtensionValue = Utils.castView(Utils.findRequiredView(source, R.id.etExtensionValue, "field 'etExtensionValue'"), R.id.etExtensionValue, "field 'etExtensionValue'", EditText.class);
        View extensionValueNameView = Utils.findRequiredView(source, R.id.tvExtensionValueName, "field 'tvExtensionValueName' and method 'itemClick'");
        target.tvExtensionValueName = Utils.castView(extensionValueNameView, R.id.tvExtensionValueName, "field 'tvExtensionValueName'", TextView.class);
        extensionValueNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.itemClick(view);
            }
        });
        target.tvSelectiveNumber = Utils.castView(Utils.findRequiredView(source, R.id.tvSelectiveNumber, "field 'tvSelectiveNumber'"), R.id.tvSelectiveNumber, "field 'tvSelectiveNumber'", TextView.class);
        // The cast here expects the app's own completion view type. It fails if the layout
        // declares a plain EditText or any class not derived from SelectivesCompletionView.
        target.etSelectiveNumber = Utils.castView(Utils.findRequiredView(source, R.id.etSelectiveNumber, "field 'etSelectiveNumber'"), R.id.etSelectiveNumber, "field 'etSelectiveNumber'", SelectivesCompletionView.class);
        // Container views are bound without listeners. Binding does not touch their visibility or
        // children, so whatever the layout sets stays in effect.
        target.llFollowMe = Utils.castView(Utils.findRequiredView(source, R.id.llFollowMe, "field 'llFollowMe'"), R.id.llFollowMe, "field 'llFollowMe'", LinearLayout.class);
        target.llOthers = Utils.castView(Utils.findRequiredView(source, R.id.llOthers, "field 'llOthers'"), R.id.llOthers, "field 'llOthers'", LinearLayout.class);
        // The three follow-me rows repeat one pattern for One, Two and Three: a type label, a
        // value label, an edit field and a container. Only the type and value labels get a
        // listener.
        View followMeOneTypeView = Utils.findRequiredView(source, R.id.tvFollowMeOneType, "field 'tvFollowMeOneType' and method 'itemClick'");
        target.tvFollowMeOneType = Utils.castView(followMeOneTypeView, R.id.tvFollowMeOneType, "field 'tvFollowMeOneType'", TextView.class);
        followMeOneTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.itemClick(view);
            }
        });
        View followMeTwoTypeView = Utils.findRequiredView(source, R.id.tvFollowMeTwoType, "field 'tvFollowMeTwoType' and method 'itemClick'");
        target.tvFollowMeTwoType = Utils.castView(followMeTwoTypeView, R.id.tvFollowMeTwoType, "field 'tvFollowMeTwoType'", TextView.class);
        followMeTwoTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.itemClick(view);
            }
        });
        View followMeThreeTypeView = Utils.findRequiredView(source, R.id.tvFollowMeThreeType, "field 'tvFollowMeThreeType' and method 'itemClick'");
        target.tvFollowMeThreeType = Utils.castView(followMeThreeTypeView, R.id.tvFollowMeThreeType, "field 'tvFollowMeThreeType'", TextView.class);
        followMeThreeTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.itemClick(view);
            }
        });
        // The id and field use the spelling tvFollowMEOneValue. The layout id, the activity field
        // and this line must keep the same spelling, or the lookup or the assignment fails.
        View followMeOneValueView = Utils.findRequiredView(source, R.id.tvFollowMEOneValue, "field 'tvFollowMEOneValue' and method 'itemClick'");
        target.tvFollowMEOneValue = Utils.castView(followMeOneValueView, R.id.tvFollowMEOneValue, "field 'tvFollowMEOneValue'", TextView.class);
        followMeOneValueView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.itemClick(view);
            }
        });
        View followMeTwoValueView = Utils.findRequiredView(source, R.id.tvFollowMeTwoValue, "field 'tvFollowMeTwoValue' and method 'itemClick'");
        target.tvFollowMeTwoValue = Utils.castView(followMeTwoValueView, R.id.tvFollowMeTwoValue, "field 'tvFollowMeTwoValue'", TextView.class);
        followMeTwoValueView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.itemClick(view);
            }
        });
        View followMeThreeValueView = Utils.findRequiredView(source, R.id.tvFollowMeThreeValue, "field 'tvFollowMeThreeValue' and method 'itemClick'");
        target.tvFollowMeThreeValue = Utils.castView(followMeThreeValueView, R.id.tvFollowMeThreeValue, "field 'tvFollowMeThreeValue'", TextView.class);
        followMeThreeValueView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.itemClick(view);
            }
        });
        // Edit fields are bound in the order One, Two, Three. The order matters only in deciding
        // which missing id is reported first when several are absent.
        target.etFollowMeOneValue = Utils.castView(Utils.findRequiredView(source, R.id.etFollowMeOneValue, "field 'etFollowMeOneValue'"), R.id.etFollowMeOneValue, "field 'etFollowMeOneValue'", EditText.class);
        target.etFollowMeTwoValue = Utils.castView(Utils.findRequiredView(source, R.id.etFollowMeTwoValue, "field 'etFollowMeTwoValue'"), R.id.etFollowMeTwoValue, "field 'etFollowMeTwoValue'", EditText.class);
        target.etFollowMeThreeValue = Utils.castView(Utils.findRequiredView(source, R.id.etFollowMeThreeValue, "field 'etFollowMeThreeValue'"), R.id.etFollowMeThreeValue, "field 'etFollowMeThreeValue'", EditText.class);
        target.tvFollowMeOneName = Utils.castView(Utils.findRequiredView(source, R.id.tvFollowMeOneName, "field 'tvFollowMeOneName'"), R.id.tvFollowMeOneName, "field 'tvFollowMeOneName'", TextView.class);
        target.llFollowMeOne = Utils.castView(Utils.findRequiredView(source, R.id.llFollowMeOne, "field 'llFollowMeOne'"), R.id.llFollowMeOne, "field 'llFollowMeOne'", LinearLayout.class);
        target.llFollowMeTwo = Utils.castView(Utils.findRequiredView(source, R.id.llFollowMeTwo, "field 'llFollowMeTwo'"), R.id.llFollowMeTwo, "field 'llFollowMeTwo'", LinearLayout.class);
        target.llFollowMeThree = Utils.castView(Utils.findRequiredView(source, R.id.llFollowMeThree, "field 'llFollowMeThree'"), R.id.llFollowMeThree, "field 'llFollowMeThree'", LinearLayout.class);
        View cancelView = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'itemClick'");
        // The activity keeps no field for this view; only the type check is done
        Utils.castView(cancelView, R.id.btnCancel, "field 'btnCancel'", Button.class);
        // Cancel has no callback of its own. Its click reaches itemClick like the labels' clicks,
        // with the cancel view as the argument.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.itemClick(view);
            }
        });
        Utils.castView(Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate'"), R.id.btnUpdate, "field 'btnUpdate'", Button.class);
        target.tvFollowMeThreeName = Utils.castView(Utils.findRequiredView(source, R.id.tvFollowMeThreeName, "field 'tvFollowMeThreeName'"), R.id.tvFollowMeThreeName, "field 'tvFollowMeThreeName'", TextView.class);
        // This listener sits on the view found here, separate from tvFollowMeThreeType, so the
        // type label and its name label each trigger itemClick on their own.
        View followMeThreeTypeNameView = Utils.findRequiredView(source, R.id.tvFollowMeThreeTypeName, "field 'tvFollowMeThreeTypeName' and method 'itemClick'");
        target.tvFollowMeThreeTypeName = Utils.castView(followMeThreeTypeNameView, R.id.tvFollowMeThreeTypeName, "field 'tvFollowMeThreeTypeName'", TextView.class);
        followMeThreeTypeNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.itemClick(view);
            }
        });
        target.tvFollowMeThreeValueName = Utils.castView(Utils.findRequiredView(source, R.id.tvFollowMeThreeValueName, "field 'tvFollowMeThreeValueName'"), R.id.tvFollowMeThreeValueName, "field 'tvFollowMeThreeValueName'", TextView.class);
        target.llMain = Utils.castView(Utils.findRequiredView(source, R.id.llMain, "field 'llMain'"), R.id.llMain, "field 'llMain'", LinearLayout.class);
        View followMeOneView = Utils.findRequiredView(source, R.id.tvFollowMeOne, "field 'tvFollowMeOne' and method 'itemClick'");
        // This view is found and type-checked only so a listener can be attached. The activity
        // sees it only as the argument to itemClick.
        Utils.castView(followMeOneView, R.id.tvFollowMeOne, "field 'tvFollowMeOne'", TextView.class);
        followMeOneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.itemClick(view);
            }
        });
        target.tvFollowMEOneValueName = Utils.castView(Utils.findRequiredView(source, R.id.tvFollowMEOneValueName, "field 'tvFollowMEOneValueName'"), R.id.tvFollowMEOneValueName, "field 'tvFollowMEOneValueName'", TextView.class);
        View followMeTwoView = Utils.findRequiredView(source, R.id.tvFollowMeTwo, "field 'tvFollowMeTwo' and method 'itemClick'");
        target.tvFollowMeTwo = Utils.castView(followMeTwoView, R.id.tvFollowMeTwo, "field 'tvFollowMeTwo'", TextView.class);
        followMeTwoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.itemClick(view);
            }
        });
        target.tvFollowMeTwoValueName = Utils.castView(Utils.findRequiredView(source, R.id.tvFollowMeTwoValueName, "field 'tvFollowMeTwoValueName'"), R.id.tvFollowMeTwoValueName, "field 'tvFollowMeTwoValueName'", TextView.class);
        View extensionTypeNameView = Utils.findRequiredView(source, R.id.tvExtensionTypeName, "field 'tvExtensionTypeName' and method 'itemClick'");
        // As with tvFollowMeOne, the view is not stored, and the cast only confirms it is a
        // TextView before its listener is set.
        Utils.castView(extensionTypeNameView, R.id.tvExtensionTypeName, "field 'tvExtensionTypeName'", TextView.class);
        extensionTypeNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.itemClick(view);
            }
        });
        View saveView = Utils.findRequiredView(source, R.id.fabSaveExtensionSetting, "field 'fabSaveExtensionSetting' and method 'itemClick'");
        // The floating save button is both stored in a field and wired to itemClick.
        // FloatingActionButton comes from the Material Components library, so the layout must
        // declare that class or a subclass.
        target.fabSaveExtensionSetting = Utils.castView(saveView, R.id.fabSaveExtensionSetting, "field 'fabSaveExtensionSetting'", FloatingActionButton.class);
        // This is the last binding, so this listener is attached only if every earlier lookup and
        // cast succeeded. A failure anywhere above leaves the save button without a listener.
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.itemClick(view);
            }
        });
    }

    public void unbind() {
    }
}
