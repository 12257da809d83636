/*
 * Spinner adapter over the sound languages held by the language service when the adapter is built,
 * showing each language's name in both the closed view and the drop-down. It also works out which
 * index matches the saved sound language.
 */
package org.soldalio.newbible.adapter.spinner;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import easy.bible.read.understand.simple.R;

import java.util.List;

import org.soldalio.newbible.sound.model.LanguageModel;
import org.soldalio.newbible.sound.util.SoundLanguageService;
import org.soldalio.newbible.util.Settings;

public class LanguageAudioAdapter extends BaseSpinnerAdapter {

    private LanguageAudioAdapter(Context context, List dataSource) {
        super(context, dataSource);
    }

    public static LanguageAudioAdapter create(Context context) {
        return new LanguageAudioAdapter(context, SoundLanguageService.getInstance().getLanguageModelList());
    }

    /**
     * Gives an empty label for an out-of-range position or a null item instead of throwing.
     */
    private String getViewText(int position) {
        if(position >= 0 && position < getCount()){
            if(getItem(position) == null){
                return "";
            }
            LanguageModel model = (LanguageModel) getItem(position);
            return model.getName();
        }
        return "";
    }

    @Override
    protected void onBindView(int position, View view) {
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(getViewText(position));

    }

    @Override
    protected void onBindDropDownView(int position, View view) {
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(getViewText(position));
    }

    /**
     * Scans the service's current list rather than this adapter's items, so the index is only
     * right while both hold the same order. With no saved language, or one not in the list, this
     * returns 0.
     */
    public int getSettingsPosition() {
        int i = 0;
        List<LanguageModel> languages = SoundLanguageService.getInstance().getLanguageModelList();
        for(LanguageModel model: languages){
            // A null saved language breaks on the first pass, leaving i at 0.
            if(Settings.getInstance().getSoundLanguage() == null || model.getId().equals(Settings.getInstance().getSoundLanguage().getId())){
                break;
            }
            i++;
        }
        // When the loop ends without a match, i equals the list size, which triggers the fallback
        // to 0.
        return i < languages.size() ? i : 0;
    }
}
