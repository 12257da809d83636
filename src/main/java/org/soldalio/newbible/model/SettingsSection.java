/*
 * Four settings groups; a SettingsTitleItem and its SettingsBodyItem each carry one.
 */
package org.soldalio.newbible.model;

public enum SettingsSection {
    FONT,
    COLOR,
    AUDIO,
    OTHER
}
