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

import q1.b_2;
import q1.c_2;

/**
 * Binds the views of EditAndUpdateExtensionSettingActivity from the inflated layout into the
 * activity's fields. Every clickable view shares the single handler itemClick, so that method has
 * to tell callers apart by the clicked view's id.
 */
public class EditAndUpdateExtensionSettingActivity_ViewBinding implements Unbinder {
    /**
     * The source view must contain every id looked up below. Each click listener captures target,
     * so those views keep the activity reachable for as long as they live.
     */
    public EditAndUpdateExtensionSettingActivity_ViewBinding(final EditAndUpdateExtensionSettingActivity target, View source) {
        // The looked-up view is held in a local so that the same instance receives both the field
        // assignment and the click listener. The quoted text names the field and handler it
        // serves; keep it in step when renaming a member.
        View extensionTypeView = c_2.b(source, R.id.tvExtensionType, "field 'tvExtensionType' and method 'itemClick'");
        target.tvExtensionType = c_2.a(extensionTypeView, R.id.tvExtensionType, "field 'tvExtensionType'", TextView.class);
        extensionTypeView.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                // Forwards the tap with the clicked view itself, not the bound field.
                target.itemClick(view);
            }
        });
        View extensionValueView = c_2.b(source, R.id.tvExtensionValue, "field 'tvExtensionValue' and method 'itemClick'");
        target.tvExtensionValue = c_2.a(extensionValueView, R.id.tvExtensionValue, "field 'tvExtensionValue'", TextView.class);
        extensionValueView.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.itemClick(view);
            }
        });
        // No listener is attached here, so edits to this box never reach itemClick. The same holds
        // for the other EditText fields.
        target.etExtensionValue = c_2.a(c_2.b(source, R.id.etExtensionValue, "field 'etExtensionValue'"), R.id.etExtensionValue, "field 'etExtensionValue'", EditText.class);
        View extensionValueNameView = c_2.b(source, R.id.tvExtensionValueName, "field 'tvExtensionValueName' and method 'itemClick'");
        target.tvExtensionValueName = c_2.a(extensionValueNameView, R.id.tvExtensionValueName, "field 'tvExtensionValueName'", TextView.class);
        extensionValueNameView.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.itemClick(view);
            }
        });
        target.tvSelectiveNumber = c_2.a(c_2.b(source, R.id.tvSelectiveNumber, "field 'tvSelectiveNumber'"), R.id.tvSelectiveNumber, "field 'tvSelectiveNumber'", TextView.class);
        // Bound as SelectivesCompletionView, so the field in the activity must be declared with
        // that type or a supertype of it.
        target.etSelectiveNumber = c_2.a(c_2.b(source, R.id.etSelectiveNumber, "field 'etSelectiveNumber'"), R.id.etSelectiveNumber, "field 'etSelectiveNumber'", SelectivesCompletionView.class);
        target.llFollowMe = c_2.a(c_2.b(source, R.id.llFollowMe, "field 'llFollowMe'"), R.id.llFollowMe, "field 'llFollowMe'", LinearLayout.class);
        target.llOthers = c_2.a(c_2.b(source, R.id.llOthers, "field 'llOthers'"), R.id.llOthers, "field 'llOthers'", LinearLayout.class);
        View followMeOneTypeView = c_2.b(source, R.id.tvFollowMeOneType, "field 'tvFollowMeOneType' and method 'itemClick'");
        target.tvFollowMeOneType = c_2.a(followMeOneTypeView, R.id.tvFollowMeOneType, "field 'tvFollowMeOneType'", TextView.class);
        followMeOneTypeView.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.itemClick(view);
            }
        });
        View followMeTwoTypeView = c_2.b(source, R.id.tvFollowMeTwoType, "field 'tvFollowMeTwoType' and method 'itemClick'");
        target.tvFollowMeTwoType = c_2.a(followMeTwoTypeView, R.id.tvFollowMeTwoType, "field 'tvFollowMeTwoType'", TextView.class);
        followMeTwoTypeView.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.itemClick(view);
            }
        });
        View followMeThreeTypeView = c_2.b(source, R.id.tvFollowMeThreeType, "field 'tvFollowMeThreeType' and method 'itemClick'");
        target.tvFollowMeThreeType = c_2.a(followMeThreeTypeView, R.id.tvFollowMeThreeType, "field 'tvFollowMeThreeType'", TextView.class);
        followMeThreeTypeView.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.itemClick(view);
            }
        });
        View followMeOneValueView = c_2.b(source, R.id.tvFollowMEOneValue, "field 'tvFollowMEOneValue' and method 'itemClick'");
        target.tvFollowMEOneValue = c_2.a(followMeOneValueView, R.id.tvFollowMEOneValue, "field 'tvFollowMEOneValue'", TextView.class);
        followMeOneValueView.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.itemClick(view);
            }
        });
        View followMeTwoValueView = c_2.b(source, R.id.tvFollowMeTwoValue, "field 'tvFollowMeTwoValue' and method 'itemClick'");
        target.tvFollowMeTwoValue = c_2.a(followMeTwoValueView, R.id.tvFollowMeTwoValue, "field 'tvFollowMeTwoValue'", TextView.class);
        followMeTwoValueView.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.itemClick(view);
            }
        });
        View followMeThreeValueView = c_2.b(source, R.id.tvFollowMeThreeValue, "field 'tvFollowMeThreeValue' and method 'itemClick'");
        target.tvFollowMeThreeValue = c_2.a(followMeThreeValueView, R.id.tvFollowMeThreeValue, "field 'tvFollowMeThreeValue'", TextView.class);
        followMeThreeValueView.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.itemClick(view);
            }
        });
        target.etFollowMeOneValue = c_2.a(c_2.b(source, R.id.etFollowMeOneValue, "field 'etFollowMeOneValue'"), R.id.etFollowMeOneValue, "field 'etFollowMeOneValue'", EditText.class);
        target.etFollowMeTwoValue = c_2.a(c_2.b(source, R.id.etFollowMeTwoValue, "field 'etFollowMeTwoValue'"), R.id.etFollowMeTwoValue, "field 'etFollowMeTwoValue'", EditText.class);
        target.etFollowMeThreeValue = c_2.a(c_2.b(source, R.id.etFollowMeThreeValue, "field 'etFollowMeThreeValue'"), R.id.etFollowMeThreeValue, "field 'etFollowMeThreeValue'", EditText.class);
        target.tvFollowMeOneName = c_2.a(c_2.b(source, R.id.tvFollowMeOneName, "field 'tvFollowMeOneName'"), R.id.tvFollowMeOneName, "field 'tvFollowMeOneName'", TextView.class);
        target.llFollowMeOne = c_2.a(c_2.b(source, R.id.llFollowMeOne, "field 'llFollowMeOne'"), R.id.llFollowMeOne, "field 'llFollowMeOne'", LinearLayout.class);
        target.llFollowMeTwo = c_2.a(c_2.b(source, R.id.llFollowMeTwo, "field 'llFollowMeTwo'"), R.id.llFollowMeTwo, "field 'llFollowMeTwo'", LinearLayout.class);
        target.llFollowMeThree = c_2.a(c_2.b(source, R.id.llFollowMeThree, "field 'llFollowMeThree'"), R.id.llFollowMeThree, "field 'llFollowMeThree'", LinearLayout.class);
        View cancelView = c_2.b(source, R.id.btnCancel, "field 'btnCancel' and method 'itemClick'");
        // The activity keeps no field for this view; only the type check is done
        c_2.a(cancelView, R.id.btnCancel, "field 'btnCancel'", Button.class);
        cancelView.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.itemClick(view);
            }
        });
        // btnUpdate gets neither a field nor a click listener here, so tapping it does not call
        // itemClick through this binding.
        c_2.a(c_2.b(source, R.id.btnUpdate, "field 'btnUpdate'"), R.id.btnUpdate, "field 'btnUpdate'", Button.class);
        target.tvFollowMeThreeName = c_2.a(c_2.b(source, R.id.tvFollowMeThreeName, "field 'tvFollowMeThreeName'"), R.id.tvFollowMeThreeName, "field 'tvFollowMeThreeName'", TextView.class);
        View followMeThreeTypeNameView = c_2.b(source, R.id.tvFollowMeThreeTypeName, "field 'tvFollowMeThreeTypeName' and method 'itemClick'");
        target.tvFollowMeThreeTypeName = c_2.a(followMeThreeTypeNameView, R.id.tvFollowMeThreeTypeName, "field 'tvFollowMeThreeTypeName'", TextView.class);
        followMeThreeTypeNameView.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.itemClick(view);
            }
        });
        target.tvFollowMeThreeValueName = c_2.a(c_2.b(source, R.id.tvFollowMeThreeValueName, "field 'tvFollowMeThreeValueName'"), R.id.tvFollowMeThreeValueName, "field 'tvFollowMeThreeValueName'", TextView.class);
        target.llMain = c_2.a(c_2.b(source, R.id.llMain, "field 'llMain'"), R.id.llMain, "field 'llMain'", LinearLayout.class);
        View followMeOneView = c_2.b(source, R.id.tvFollowMeOne, "field 'tvFollowMeOne' and method 'itemClick'");
        // This view is clickable and routed to itemClick, but the activity keeps no field for it.
        // Code that needs it later must find it by id.
        c_2.a(followMeOneView, R.id.tvFollowMeOne, "field 'tvFollowMeOne'", TextView.class);
        followMeOneView.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.itemClick(view);
            }
        });
        target.tvFollowMEOneValueName = c_2.a(c_2.b(source, R.id.tvFollowMEOneValueName, "field 'tvFollowMEOneValueName'"), R.id.tvFollowMEOneValueName, "field 'tvFollowMEOneValueName'", TextView.class);
        View followMeTwoView = c_2.b(source, R.id.tvFollowMeTwo, "field 'tvFollowMeTwo' and method 'itemClick'");
        // Unlike tvFollowMeOne, this view is both stored and clickable.
        target.tvFollowMeTwo = c_2.a(followMeTwoView, R.id.tvFollowMeTwo, "field 'tvFollowMeTwo'", TextView.class);
        followMeTwoView.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.itemClick(view);
            }
        });
        target.tvFollowMeTwoValueName = c_2.a(c_2.b(source, R.id.tvFollowMeTwoValueName, "field 'tvFollowMeTwoValueName'"), R.id.tvFollowMeTwoValueName, "field 'tvFollowMeTwoValueName'", TextView.class);
        View extensionTypeNameView = c_2.b(source, R.id.tvExtensionTypeName, "field 'tvExtensionTypeName' and method 'itemClick'");
        // Clickable but not stored, like tvFollowMeOne.
        c_2.a(extensionTypeNameView, R.id.tvExtensionTypeName, "field 'tvExtensionTypeName'", TextView.class);
        extensionTypeNameView.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.itemClick(view);
            }
        });
        View saveView = c_2.b(source, R.id.fabSaveExtensionSetting, "field 'fabSaveExtensionSetting' and method 'itemClick'");
        // The save button is both stored and routed to itemClick. itemClick has to recognise its
        // id alongside the text views.
        target.fabSaveExtensionSetting = c_2.a(saveView, R.id.fabSaveExtensionSetting, "field 'fabSaveExtensionSetting'", FloatingActionButton.class);
        saveView.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.itemClick(view);
            }
        });
    }

    /**
     * Nothing is released here. The target's fields and the listeners set above stay in place
     * after unbind returns.
     */
    public void unbind() {
    }
}
