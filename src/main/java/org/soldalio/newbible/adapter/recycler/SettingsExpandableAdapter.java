/*
 * Builds the settings screen as an expandable list of four titled sections (font, colour, audio
 * and other), each holding exactly one body item tagged with the same section. A child's section
 * picks a layout id in getChildViewType, and that id comes back as viewType in
 * onCreateChildViewHolder. There it is both inflated and used to choose the matching holder
 * subclass, so the two switches must list the same layouts. Every child holder shares the listener
 * given to create. Two helpers answer position questions about the parent list: where audio sits,
 * and whether a position is the colour section.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.bignerdranch.expandablerecyclerview.model.Parent;

import easy.bible.read.understand.simple.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.SettingsAudioViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsChildViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsColorViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsFontViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsHolderListener;
import org.soldalio.newbible.adapter.holder.SettingsOtherViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsTitleViewHolder;
import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.model.SettingsSection;
import org.soldalio.newbible.model.SettingsTitleItem;

public class SettingsExpandableAdapter extends ExpandableRecyclerAdapter<SettingsTitleItem, SettingsBodyItem, SettingsTitleViewHolder, SettingsChildViewHolder> {
    /**
     * Handed to each child holder as it is created; parent title holders never receive it.
     */
    private SettingsHolderListener listener;

    /**
     * The order added here is the on-screen order, so with this list getSoundPosition returns 2
     * and isColorSection is true only for position 1.
     */
    public static SettingsExpandableAdapter create(SettingsHolderListener listener) {
        List<SettingsTitleItem> items = new ArrayList<>();
        items.add(createItem(SettingsSection.FONT, R.string.settings_font_settings_title));
        items.add(createItem(SettingsSection.COLOR, R.string.settings_color_settings_title));
        items.add(createItem(SettingsSection.AUDIO, R.string.settings_audio_settings_title));
        items.add(createItem(SettingsSection.OTHER, R.string.settings_other_settings_title));
        return new SettingsExpandableAdapter(items, listener);
    }

    private static SettingsTitleItem createItem(SettingsSection section, int titleId) {
        SettingsTitleItem item = new SettingsTitleItem();
        item.setSection(section);
        item.setTitleResId(titleId);
        // The child list must exist before the next line adds to it.
        item.setItems(new ArrayList<>());
        // The body item carries the section so the child holder knows which settings it is
        // showing.
        item.getChildList().add(new SettingsBodyItem(section));
        return item;
    }

    /**
     * Private so that instances come only from create and always start with the fixed four
     * sections.
     */
    private SettingsExpandableAdapter(List<SettingsTitleItem> dataSource, SettingsHolderListener listener) {
        super(dataSource);
        this.listener = listener;
    }

    @Override
    public SettingsTitleViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        View masterView = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.item_plan_month, parentViewGroup, false);
        return new SettingsTitleViewHolder(masterView);
    }

    @Override
    public SettingsChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        // viewType is a layout resource id produced by getChildViewType, so it can be inflated
        // directly.
        View childView = LayoutInflater.from(childViewGroup.getContext()).inflate(viewType, childViewGroup, false);
        SettingsChildViewHolder holder;
        switch (viewType) {
            case R.layout.panel_settings_content_font:
                holder = new SettingsFontViewHolder(childView);
                break;
            case R.layout.panel_settings_content_color:
                holder = new SettingsColorViewHolder(childView);
                break;
            case R.layout.panel_settings_content_audio:
                holder = new SettingsAudioViewHolder(childView);
                break;
            // Catches the "other" layout and any section without a case of its own.
            default:
                holder = new SettingsOtherViewHolder(childView);
                break;
        }
        holder.setListener(listener);
        return holder;
    }

    @Override
    public int getChildViewType(int parentPosition, int childPosition) {
        // Every child of a parent shares its type, since only the parent's section is consulted
        // and childPosition is ignored.
        SettingsSection section = getParentList().get(parentPosition).getSection();
        switch (section) {
            case AUDIO:
                return R.layout.panel_settings_content_audio;
            case COLOR:
                return R.layout.panel_settings_content_color;
            case FONT:
                return R.layout.panel_settings_content_font;
            default:
                return R.layout.panel_settings_content_other;

        }
    }

    @Override
    public void onBindParentViewHolder(SettingsTitleViewHolder settingsTitleViewHolder, int parentPosition, SettingsTitleItem parentListItem) {
        settingsTitleViewHolder.bind(parentListItem);
    }

    @Override
    public void onBindChildViewHolder(SettingsChildViewHolder settingsChildViewHolder, int parentPosition, int childPosition, SettingsBodyItem childListItem) {
        settingsChildViewHolder.updateView(childListItem);
    }

    public int getSoundPosition() {
        // With no parents there is nothing to scan, so -1 is returned straight away.
        if (getParentList().isEmpty()) {
            return -1;
        }
        // Returns the first parent whose section is AUDIO, or -1 when none is found.
        for (int i = 0; i < getParentList().size(); i++) {
            if (getParentList().get(i).getSection() == SettingsSection.AUDIO) {
                return i;
            }
        }
        return -1;
    }

    public boolean isColorSection(int position) {
        // The bounds are checked first, so out-of-range or negative positions give false rather
        // than throwing.
        return position >=0 && position < getParentList().size() && getParentList().get(position).getSection() == SettingsSection.COLOR;
    }
}
