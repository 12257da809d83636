/*
 * Gives a MarkerSpanTextView a listener that ignores panel requests, link taps, span taps and item
 * taps until a subclass overrides them.
 */
package org.soldalio.newbible.view.impl;

import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.view.MarkerSpanTextView;

/**
 * MarkerSpanTextViewListener with empty bodies, so callers override only what they need. No
 * action panel is shown, so every tap counts.
 */
public class MarkerSpanTextViewListenerImpl implements MarkerSpanTextView.MarkerSpanTextViewListener {

    @Override
    public boolean isShowSelectedAction(int position) {
        // False for every position, even after showMarkerActionPanel, because no method here
        // records which panel was shown.
        return false;
    }

    @Override
    public void hideMarkerActionPanel(int position) {
    }

    @Override
    public void showMarkerActionPanel(int position, String actionMode, int min, int max) {
    }

    @Override
    public void onLinkClick(int position, Link link) {
    }

    @Override
    public void onTextSpanClick(int position, TextSpan spanModel) {
    }

    @Override
    public void onItemTextClick(int position) {
    }
}
