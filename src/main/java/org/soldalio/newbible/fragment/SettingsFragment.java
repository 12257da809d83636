/*
 * Shows the settings screen: a live preview panel sits above an expandable list of settings
 * sections, and each change the list reports is forwarded to the preview holder so it redraws.
 * onCreate keeps the saved bundle and the list's scroll state. initActions builds the views,
 * restores the scroll state and then the expansion state, and opens and scrolls to the sound
 * section when the "scrollToSoundSettings" argument is true. onSaveInstanceState writes the scroll
 * state under the key onCreate reads, and onDestroy releases the preview holder.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.adapter.holder.SettingsHolderListener;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.SettingsExpandableAdapter;
import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.view.holder.SettingsExampleHolder;

public class SettingsFragment extends BaseFragment {

    @BindView(R.id.exampleRelativeLayout)
    RelativeLayout exampleRelativeLayout;
    @BindView(R.id.settingsView)
    RelativeLayout settingsView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.divider)
    View divider;

    private SettingsExpandableAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Scroll state is read in onCreate and applied to layoutManager once initActions has created
     * it.
     */
    private Parcelable layoutManagerState;
    /**
     * Kept because the adapter's expanded sections are restored in initActions, after onCreate has
     * returned.
     */
    private Bundle savedInstanceState;
    private SettingsExampleHolder settingsExampleHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        if (savedInstanceState != null) {
            layoutManagerState = savedInstanceState.getParcelable("layoutManagerStateSettings");
        }

    }

    @Override
    protected int getFragmentTheme() {
        return R.style.SettingsFragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void initActions() {
        mToolbar.setTitle(R.string.settings_title);
        // Day mode uses the content divider colour and night mode uses the night divider colour.
        divider.setBackgroundResource(settings.isDayMode() ? R.color.content_divider : R.color.divider_n);

        boolean scrollToSound = false;

        if (getArguments() != null) {
            scrollToSound = getArguments().getBoolean("scrollToSoundSettings", scrollToSound);
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without attaching so it can be added to exampleRelativeLayout explicitly, using
        // that parent's layout params.
        View exampleView = inflater.inflate(R.layout.panel_settings_example, exampleRelativeLayout, false);

        exampleRelativeLayout.addView(exampleView);

        // Built after the preview view is added, so the holder wraps a container that already
        // holds it.
        settingsExampleHolder = new SettingsExampleHolder(exampleRelativeLayout);

        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));
        BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));

        // List callbacks are routed to the preview. A plain change refreshes it, a day/night
        // change redraws it for that mode, and the device speech settings row opens the system
        // screen.
        adapter = SettingsExpandableAdapter.create(new SettingsHolderListener() {
            @Override
            public void onSettingsChange() {
                settingsExampleHolder.onSettingsChange();
            }

            @Override
            public void onSettingsChange(boolean day) {
                settingsExampleHolder.onSettingsChange(day);
            }

            @Override
            public void onTtsDeviceSettingsViewClick() {
                AppUtil.onOpenTTSDeviceSettingsScreen(getActivity());
            }
        });
        adapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
            @Override
            public void onParentExpanded(int parentPosition) {

            }

            @Override
            public void onParentCollapsed(int parentPosition) {

                // Collapsing the color section refreshes the preview in the current day or night
                // colours.
                if (adapter.isColorSection(parentPosition)) {
                    settingsExampleHolder.onSettingsChange(settings.isDayMode());
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // Scroll state is applied only after the adapter is set; the adapter's own state is then
        // restored from the same bundle.
        if (layoutManagerState != null) {
            layoutManager.onRestoreInstanceState(layoutManagerState);
        }

        if (savedInstanceState != null) {
            adapter.onRestoreInstanceState(savedInstanceState);
        }

        // Runs last so that an expand and scroll requested by the arguments overrides the restored
        // position.
        scrollToSoundSettings(scrollToSound);
    }


    /**
     * Expands the sound section and scrolls to it. Does nothing when this is not requested or when
     * the adapter reports a negative position.
     */
    private void scrollToSoundSettings(boolean scroll) {
        if (!scroll) {
            return;
        }

        int position = adapter.getSoundPosition();
        if (position < 0) {
            return;
        }

        adapter.expandParent(position);
        recyclerView.scrollToPosition(position);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }

        // The layout manager and the adapter are null if state is saved before initActions has run.
        if (layoutManager != null) {
            // Stored under the key onCreate reads back.
            outState.putParcelable("layoutManagerStateSettings", layoutManager.onSaveInstanceState());
        }

        super.onSaveInstanceState(outState);

        if (adapter != null) {
            // The adapter writes its expansion state into the same bundle after the base class has
            // saved its own.
            adapter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        // Null when the fragment is destroyed before initActions has created it.
        if (settingsExampleHolder != null) {
            settingsExampleHolder.onDestroy();
        }
        super.onDestroy();
    }
}
