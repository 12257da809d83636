package org.soldalio.newbible.event;

/**
 * Reading settings (colours, font) changed; screens redraw their background and text.
 */
public class SettingsChangeEvent {
}
