/*
 * Spinner adapter base that inflates a fresh view on every call and lets subclasses fill it
 * through two bind hooks, one for the closed spinner and one for drop-down rows. The closed view
 * gets a text colour chosen by the app's day or night setting after binding.
 */
package org.soldalio.newbible.adapter.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import easy.bible.read.understand.simple.R;

import java.util.List;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public abstract class BaseSpinnerAdapter extends ArrayAdapter {

    /**
     * Layout for the closed spinner view. It defaults to item_spinner_view but can be replaced
     * through the second constructor.
     */
    private int resource;
    /**
     * Drop-down layout, which is the same for both constructors.
     */
    private int dropDownResource;

    public BaseSpinnerAdapter(Context context, List list) {
        super(context, R.layout.item_spinner_view, list);
        this.resource = R.layout.item_spinner_view;
        this.dropDownResource = R.layout.item_spinner_drop_down_view;
    }

    public BaseSpinnerAdapter(Context context, List list, int resource) {
        super(context, resource, list);
        this.resource = resource;
        this.dropDownResource = R.layout.item_spinner_drop_down_view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // convertView is ignored, so each call inflates a new view.
        View view = layoutInflater.inflate(resource, parent, false);
        onBindView(position, view);


        // Colours the text after binding. Drop-down rows skip this step.
        int colorRes = Settings.getInstance().isDayMode() ? R.color.page_action_panel_spinner : R.color.page_action_panel_spinner_n;
        ColorUtil.getInstance().prepareTextMode(view, colorRes);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(dropDownResource, parent, false);
        onBindDropDownView(position, view);
        return view;
    }
    protected abstract void onBindView(int position, View view);
    protected abstract void onBindDropDownView(int position, View view);
}
