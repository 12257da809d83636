/*
 * Wraps one SettingsSection, set once in the constructor and never changed.
 */
package org.soldalio.newbible.model;

/**
 * The panel under a settings section title.
 */
public class SettingsBodyItem {

    private final SettingsSection section;

    public SettingsBodyItem(SettingsSection section) {
        this.section = section;
    }
}
