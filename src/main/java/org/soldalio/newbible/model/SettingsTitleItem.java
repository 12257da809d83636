/*
 * Parent row for the expandable recycler library: getChildList hands the library whatever list
 * setItems stored, and isInitiallyExpanded keeps every title collapsed at first.
 */
package org.soldalio.newbible.model;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

/**
 * A settings section title; its one child is the section's panel.
 */
public class SettingsTitleItem implements Parent<SettingsBodyItem> {

    private SettingsSection section;
    /**
     * An Android string resource id for the title text; 0 until set.
     */
    private int titleResId;
    private List<SettingsBodyItem> items;

    public SettingsSection getSection() {
        return section;
    }

    public void setSection(SettingsSection section) {
        this.section = section;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    /**
     * Call this before the adapter asks for children, since getChildList returns the field as is,
     * null if never set.
     */
    public void setItems(List<SettingsBodyItem> items) {
        this.items = items;
    }

    @Override
    public List<SettingsBodyItem> getChildList() {
        return items;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
