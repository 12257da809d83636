/*
 * Base for the settings panels. The constructor binds the subclass's annotated views, and the
 * adapter then fills them through updateView. A panel reports a change through the protected
 * helpers, which call the optional listener and then post a SettingsChangeEvent on the default
 * EventBus. The TTS click goes to the listener only.
 */
package org.soldalio.newbible.adapter.holder;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.util.Settings;

/**
 * A settings panel under its section title. Views are bound before the subclass constructor
 * goes on; every change reaches the screen's listener and, through SettingsChangeEvent, the reader.
 */
public abstract class SettingsChildViewHolder extends ChildViewHolder<SettingsBodyItem> {

    protected Settings settings = Settings.getInstance();

    private SettingsHolderListener listener;

    public SettingsChildViewHolder(View view) {
        super(view);
        // Binding runs inside the superclass constructor, so subclass view fields must have no
        // initializers: those run afterwards and would overwrite the bound views.
        ButterKnife.bind(this, view);
    }

    public abstract void updateView(SettingsBodyItem settingsBodyItem);

    public void setListener(SettingsHolderListener listener) {
        this.listener = listener;
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    protected void onSettingsChange() {
        if (listener != null) {
            listener.onSettingsChange();
        }
        // Posted whether or not a listener is set, and after the listener has run.
        EventBus.getDefault().post(new SettingsChangeEvent());
    }

    protected void onSettingsColorChange(boolean day) {
        if (listener != null) {
            listener.onSettingsChange(day);
        }
        EventBus.getDefault().post(new SettingsChangeEvent());
    }

    protected void onTtsDeviceSettingsViewClick() {
        if (listener != null) {
            listener.onTtsDeviceSettingsViewClick();
        }
    }
}
