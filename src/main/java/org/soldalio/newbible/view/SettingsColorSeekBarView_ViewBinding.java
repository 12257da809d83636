/*
 * Binds a SettingsColorSeekBarView's five annotated fields to views in its layout by id.
 */
package org.soldalio.newbible.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import easy.bible.read.understand.simple.R;

public class SettingsColorSeekBarView_ViewBinding implements Unbinder {
    private SettingsColorSeekBarView target;

    @UiThread
    public SettingsColorSeekBarView_ViewBinding(SettingsColorSeekBarView target, View source) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.colorTextView = Utils.findRequiredViewAsType(source, R.id.colorTextView, "field 'colorTextView'", TextView.class);
        target.colorSeekBar = Utils.findRequiredViewAsType(source, R.id.colorSeekBar, "field 'colorSeekBar'", ColorSeekBar.class);
        target.colorDefaultView = Utils.findRequiredView(source, R.id.colorDefaultView, "field 'colorDefaultView'");
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        this.target = null;
    }
}
