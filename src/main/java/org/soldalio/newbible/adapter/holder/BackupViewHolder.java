/*
 * Displays one backup file as a row with its name and a human-readable size. Share taps and long
 * presses go to a listener, identified by adapter position. The listener decides what sharing and
 * deleting actually do. Divider, share icon and text colors follow the day/night setting read once
 * when the holder is built, so rebinding a recycled holder does not recheck the mode.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import java.io.File;

import org.soldalio.newbible.adapter.recycler.BackupAdapter;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.service.backup.ExportImportService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class BackupViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.sizeTextView)
    TextView sizeTextView;
    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.shareView)
    View shareView;

    /**
     * Must be non-null: both handlers below call it without a check.
     */
    private BackupAdapter.BackupActionListener backupActionListener;

    public BackupViewHolder(View itemView, BackupAdapter.BackupActionListener actionListener) {
        super(itemView);
        this.backupActionListener = actionListener;

        initActions();
    }

    private void initActions() {
        int color = Settings.getInstance().isDayMode() ? R.color.backup_divider : R.color.backup_divider_n;
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), color));
        ColorUtil.prepareIconModeColor(shareView);

        prepareSettingsTextViewsColor(titleTextView, sizeTextView);

        shareView.setOnClickListener(v -> {
            // getAdapterPosition can be NO_POSITION (-1) while the row is being removed or
            // rebound, so the listener has to allow for it.
            backupActionListener.onShare(getAdapterPosition());
        });
        itemView.setOnLongClickListener(v -> {
            backupActionListener.onDelete(getAdapterPosition());
            // Returning true consumes the long press, so no plain click follows it.
            return true;
        });
    }

    @Override
    public void updateView(Object obj) {
        // Items must be java.io.File; length() gives 0 for a missing file, and that 0 is what gets
        // formatted as the size.
        File backupFile = (File) obj;
        titleTextView.setText(backupFile.getName());
        sizeTextView.setText(ExportImportService.readableFileSize(backupFile.length()));
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }
}
