/*
 * Implements the three SeekBar callbacks as no-ops, so a subclass can react to progress changes
 * alone while the start and end of a drag are ignored.
 */
package org.soldalio.newbible.view.impl;

import android.widget.SeekBar;

/**
 * SeekBar.OnSeekBarChangeListener with empty bodies, so callers override only what they need.
 */
public class OnSeekBarChangeListenerImpl implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
