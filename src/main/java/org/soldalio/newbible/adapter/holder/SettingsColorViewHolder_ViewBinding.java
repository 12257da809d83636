/*
 * Butter Knife binder for SettingsColorViewHolder: resolves the four colour pickers and the day
 * and night tab views by id in the item view. It stores them in the holder's package-private
 * fields. A missing id throws when the binder is constructed. So does a view that is not of the
 * class expected by the typed lookup. The string argument only names the field in that error.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.view.SettingsColorSeekBarView;

public class SettingsColorViewHolder_ViewBinding implements Unbinder {

    private SettingsColorViewHolder target;

    @UiThread
    public SettingsColorViewHolder_ViewBinding(SettingsColorViewHolder target, View source) {
        this.target = target;

        target.settingsTextColorContainerDay = Utils.findRequiredViewAsType(source, R.id.settingsTextColorContainerDay, "field 'settingsTextColorContainerDay'", SettingsColorSeekBarView.class);
        target.settingsBgColorContainerDay = Utils.findRequiredViewAsType(source, R.id.settingsBgColorContainerDay, "field 'settingsBgColorContainerDay'", SettingsColorSeekBarView.class);
        target.settingsTextColorContainerNight = Utils.findRequiredViewAsType(source, R.id.settingsTextColorContainerNight, "field 'settingsTextColorContainerNight'", SettingsColorSeekBarView.class);
        target.settingsBgColorContainerNight = Utils.findRequiredViewAsType(source, R.id.settingsBgColorContainerNight, "field 'settingsBgColorContainerNight'", SettingsColorSeekBarView.class);
        target.dayContainer = Utils.findRequiredView(source, R.id.dayContainer, "field 'dayContainer'");
        target.dayTitle = Utils.findRequiredViewAsType(source, R.id.dayTitle, "field 'dayTitle'", TextView.class);
        target.dayIndicator = Utils.findRequiredView(source, R.id.dayIndicator, "field 'dayIndicator'");
        target.dayView = Utils.findRequiredView(source, R.id.dayView, "field 'dayView'");
        target.nightContainer = Utils.findRequiredView(source, R.id.nightContainer, "field 'nightContainer'");
        target.nightTitle = Utils.findRequiredViewAsType(source, R.id.nightTitle, "field 'nightTitle'", TextView.class);
        target.nightIndicator = Utils.findRequiredView(source, R.id.nightIndicator, "field 'nightIndicator'");
        target.nightView = Utils.findRequiredView(source, R.id.nightView, "field 'nightView'");

    }

    @Override
    public void unbind() {
        // Clears only the holder reference; the bound view fields are left as they are.
        this.target = null;
    }
}
