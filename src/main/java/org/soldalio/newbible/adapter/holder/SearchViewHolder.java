/*
 * Shows one search hit: a verse reference line above the verse text, plus a check box for
 * selecting the hit. The constructor sets the text colour once and wires the check box to a
 * listener. updateView fills the row from a Text model and records its id, and updateSelectedState
 * shows or hides the box. A check change reaches the listener only while the row holds a model
 * with a positive id.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;

public class SearchViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.chapterTextView)
    TextView chapterTextView;
    @BindView(R.id.textTextView)
    TextView textTextView;
    @BindView(R.id.selectCheckBox)
    AppCompatCheckBox selectCheckBox;

    /**
     * Id of the bound Text; 0 marks a row with no model, which mutes the check box callback.
     */
    private long modelId;

    public SearchViewHolder(final View view, final SelectedListener listener) {
        super(view);

        // The day or night choice is read only once per holder, so a later mode switch does not
        // recolour holders that already exist.
        int textColor = Settings.getInstance().isDayMode() ? R.color.text_secondary : R.color.text_secondary_n;

        textTextView.setTextColor(ContextCompat.getColor(view.getContext(), textColor));

        selectCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // setChecked in updateSelectedState also fires this callback whenever the state
            // actually changes, so a reused row reports that change for its current id.
            if (listener != null && modelId > 0) {
                listener.selectedChange(modelId, isChecked);
            }
        });
    }

    @Override
    public void updateView(Object model) {
        final Text text = (Text) model;
        // The cast above accepts null, so this check still runs; clearing the id keeps stale
        // selections from being reported.
        if (model == null) {
            modelId = 0;
            return;
        }
        modelId = text.getId();

        SettingsTextStyleUtil.prepareSettingsText(chapterTextView);
        SettingsTextStyleUtil.prepareSettingsText(textTextView);

        String chapterName = ChapterCache.getInstance().getChapterNameById(text.getChapter_id());
        String chapterNum = Integer.toString(text.getChapter_num());

        String number = Integer.toString(text.getPosition());

        // For chapter name John, chapter number 3 and position 16, this builds a bold, enlarged
        // "John 3:16".
        chapterTextView.setText(SpannedUtil.fromHtml("<big><b>" + chapterName + " " + chapterNum + ":" + number + "</b></big>"));
        textTextView.setText(SpannedUtil.fromHtml(text.getText()));

    }

    public void updateSelectedState(boolean visible, boolean checked) {
        selectCheckBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        selectCheckBox.setChecked(checked);
    }

    public interface SelectedListener {
        void selectedChange(long id, boolean checked);
    }
}
