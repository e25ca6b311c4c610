package com.ralnorix.hoduphone.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.ralnorix.jrcpabx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A settings row with a drop-down list. Each item has a label, which is shown, and a value. The
 * items come from setItems, or from the layout's android:entries and android:entryValues
 * attributes (the labels are the values when no values are given). When the user picks another
 * item, the listener's onListValueChanged gets its value.
 */
public class ListSetting extends BasicSetting {
    // No field initializers: initView runs from the BasicSetting constructor, before they would.
    public Spinner spinner;
    public List<String> itemNames;
    public List<String> itemValues;
    /** The position shown; the spinner reporting it again does not call the listener. */
    public int selectedIndex;

    public ListSetting(Context context) {
        super(context);
    }

    public ListSetting(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void inflateView() {
        this.contentView = LayoutInflater.from(getContext()).inflate(R.layout.settings_widget_list, this, true);
    }

    @Override
    public void initView(AttributeSet attributeSet) {
        super.initView(attributeSet);
        this.spinner = this.contentView.findViewById(R.id.setting_spinner);
        this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == selectedIndex || itemValues == null || position >= itemValues.size()) {
                    return;
                }
                selectedIndex = position;
                if (listener != null) {
                    listener.onListValueChanged(itemValues.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        if (attributeSet != null) {
            CharSequence[] names = readTextArray(attributeSet, android.R.attr.entries);
            if (names != null) {
                CharSequence[] values = readTextArray(attributeSet, android.R.attr.entryValues);
                List<String> nameList = new ArrayList<>();
                List<String> valueList = new ArrayList<>();
                for (int i = 0; i < names.length; i++) {
                    nameList.add(names[i].toString());
                    valueList.add((values != null && i < values.length ? values[i] : names[i]).toString());
                }
                setItems(nameList, valueList);
            }
        }
    }

    public void setItems(List<String> names, List<String> values) {
        this.itemNames = new ArrayList<>(names);
        this.itemValues = new ArrayList<>(values);
        // The spinner shows the first item after setAdapter.
        this.selectedIndex = 0;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, this.itemNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner.setAdapter(adapter);
    }

    /**
     * Shows the item with this value. A value that no item has leaves the selection as it is.
     */
    public void setValue(String value) {
        int index = this.itemValues != null ? this.itemValues.indexOf(value) : -1;
        if (index >= 0) {
            this.selectedIndex = index;
            this.spinner.setSelection(index);
        }
    }

    public void setValue(int value) {
        setValue(String.valueOf(value));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (this.spinner != null) {
            this.spinner.setEnabled(enabled);
        }
    }
}
