/*
 * Implements both AdapterView selection callbacks as no-ops, so an anonymous subclass can handle
 * onItemSelected alone and have onNothingSelected ignored.
 */
package org.soldalio.newbible.view.impl;

import android.view.View;
import android.widget.AdapterView;

/**
 * AdapterView.OnItemSelectedListener with empty bodies, so callers override only what they need.
 */
public class OnItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
