/*
 * Drives a page's bottom action panel, which has copy and share of the selected verses, a settings
 * button, two audio buttons and a floating complete button. The complete button's tint and icon
 * alpha follow a selected count over a total, or a fixed read style. The owner supplies the
 * selection and receives clicks through BottomPanelListener, and the holder keeps the chapter for
 * the share text. Showing and hiding run through animations whose callbacks set the panel's
 * visibility, which the show and hide methods then check.
 */
package org.soldalio.newbible.view.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import easy.bible.read.understand.simple.R;

import java.util.List;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.EmailUtils;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.ShareTextUtil;
import org.soldalio.newbible.view.animation.BottomPanelAnimHide;
import org.soldalio.newbible.view.animation.BottomPanelAnimShow;

public class BottomPanelHolder {

    /**
     * May be null. Every click path checks it first, so clicks do nothing until a listener is set.
     */
    private BottomPanelListener panelListener;
    @BindView(R.id.copyView)
    ImageView copyView;
    @BindView(R.id.shareView)
    ImageView shareView;
    @BindView(R.id.soundPlayView)
    RelativeLayout soundPlayView;
    @BindView(R.id.soundRepeatView)
    RelativeLayout soundRepeatView;
    @BindView(R.id.settingsView)
    ImageView settingsView;

    private View panel;
    private FloatingActionButton completeButton;

    private BottomPanelAnimHide bottomPanelAnimHide;
    private BottomPanelAnimShow bottomPanelAnimShow;

    private Chapter chapter;

    /**
     * Chooses between the fixed read style and the count-based style in updateCompleteButtonState;
     * it is set only through setRead.
     */
    private boolean read;

    public BottomPanelHolder(View panel, FloatingActionButton completeButton, BottomPanelListener panelListener, Chapter chapter) {
        this.chapter = chapter;
        this.panel = panel;
        this.completeButton = completeButton;
        this.panelListener = panelListener;
        // Binding must come before initActions, which attaches listeners to the bound fields.
        ButterKnife.bind(this, panel);
        initActions();
        initAnimations();
    }

    public void setPanelListener(BottomPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    private void initActions() {
        copyView.setOnClickListener(view -> copyShare(true));
        shareView.setOnClickListener(view -> copyShare(false));
        completeButton.setOnClickListener(view -> onCompleteReadClick());
        settingsView.setOnClickListener(view -> {
            if (panelListener != null) {
                panelListener.onOpenSettingsClick();
            }
        });
    }

    /**
     * When copy is true the text goes to the clipboard, otherwise to EmailUtils.sendShare. Both
     * quietly do nothing without a listener, a chapter or a non-empty selection.
     */
    private void copyShare(boolean copy) {
        if (panelListener != null && chapter != null) {
            List<Text> selectedList = panelListener.getSelectedList();
            if (selectedList == null || selectedList.isEmpty())
                return;
            String sendText = ShareTextUtil.prepareText(selectedList, chapter.getId(), chapter.getNum(), true);
            if (copy) {
                ClipboardManager clipboard = (ClipboardManager) panel.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", sendText);
                // A clipboard failure is swallowed, and the toast below still appears.
                try {
                    clipboard.setPrimaryClip(clip);
                } catch (Exception ignored) {
                }
                Toast.makeText(panel.getContext(), R.string.copied, Toast.LENGTH_SHORT).show();
            } else {
                // Recipient and subject come from the feedback string resources, and the body is
                // the app name, a period and a space, then the prepared text.
                EmailUtils.sendShare(panel.getContext(),
                        new String[]{panel.getContext().getResources().getString(R.string.feedback_email)},
                        panel.getContext().getResources().getString(R.string.feedback_subject),
                        panel.getContext().getString(R.string.app_name) + ". " + sendText);
            }
        }
    }

    private void initAnimations() {
        // Each animation gets a callback that sets the final visibility, which showPanel and
        // hidePanel read to decide whether to animate.
        bottomPanelAnimShow = new BottomPanelAnimShow(panel.getContext(), () -> panel.setVisibility(View.VISIBLE));
        bottomPanelAnimHide = new BottomPanelAnimHide(panel.getContext(), () -> panel.setVisibility(View.GONE));
    }

    /**
     * showPanel and hidePanel must not be called after this, since both dereference the cleared
     * animation fields.
     */
    public void clearAnimations() {
        bottomPanelAnimShow.clear();
        bottomPanelAnimHide.clear();
        bottomPanelAnimShow = null;
        bottomPanelAnimHide = null;
    }

    public void clearListeners() {
        copyView.setOnClickListener(null);
        shareView.setOnClickListener(null);
        completeButton.setOnClickListener(null);
        settingsView.setOnClickListener(null);
    }

    public void showPanel() {
        // Any running animation is cancelled before the visibility check below.
        panel.clearAnimation();
        // Icons are recoloured and the audio buttons shown or hidden on every call, even when the
        // panel is already visible and no animation starts.
        ColorUtil.getInstance().prepareIconMode(copyView);
        ColorUtil.getInstance().prepareIconMode(shareView);
        ColorUtil.getInstance().prepareIconMode(soundPlayView);
        ColorUtil.getInstance().prepareIconMode(soundRepeatView);
        ColorUtil.getInstance().prepareIconMode(settingsView);
        if (Settings.getInstance().isSettingsHideAudio()) {
            soundPlayView.setVisibility(View.GONE);
            soundRepeatView.setVisibility(View.GONE);
        } else {
            soundPlayView.setVisibility(View.VISIBLE);
            soundRepeatView.setVisibility(View.VISIBLE);
        }
        if (panel.getVisibility() == View.VISIBLE)
            return;
        panel.startAnimation(bottomPanelAnimShow.getAnimation());
    }

    public void hidePanelWithoutAnimation() {
        panel.setVisibility(View.GONE);

    }

    public void hidePanel() {
        panel.clearAnimation();
        if (panel.getVisibility() != View.VISIBLE)
            return;
        panel.startAnimation(bottomPanelAnimHide.getAnimation());
    }

    public boolean isShow() {
        return panel.getVisibility() == View.VISIBLE;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    private int getElevation() {
        return 0;
    }

    /**
     * If allCount is below 1, the tint is transparent and clickability is left as it was.
     * Otherwise alpha is 125 when enableAlpha is false, or selCount over allCount scaled to 255
     * and truncated: 3 of 4 gives 191. That alpha sets both the background tint and the icon. In
     * the read state the counts are ignored and visibility is not touched.
     */
    public void updateCompleteButtonState(int allCount, int selCount, boolean enableAlpha) {
        if (read) {
            setReadState();
        } else {
            completeButton.setVisibility(View.VISIBLE);
            setCompatElevation(getElevation());
            if (allCount < 1) {
                completeButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(completeButton.getContext(), android.R.color.transparent)));
            } else {
                int alpha;
                int color;
                // Clickability is reset on each call, so a button disabled at alpha 0 becomes
                // clickable again once something is selected.
                completeButton.setClickable(true);
                if (!enableAlpha) {
                    alpha = 125;
                } else {
                    alpha = (int) ((selCount / (double)  allCount)*255);
                }
                // Alpha leaves 0..255 only when selCount is negative or exceeds allCount. In that
                // case the tint is opaque white.
                if (alpha >= 0 && alpha <= 255) {
                    color = ColorUtils.setAlphaComponent(ContextCompat.getColor(completeButton.getContext(), R.color.page_done_button_uncheck), alpha);
                } else {
                    color = Color.WHITE;
                }

                if (alpha == 0) {
                    completeButton.setClickable(false);
                }
                setCompatElevation(getElevation());
                completeButton.setBackgroundTintList(ColorStateList.valueOf(color));

                setFABIconAlpha(alpha);
                // For example, 1 of 10 gives alpha 25, which drops the compat shadow.
                if (alpha < 30) {
                    try {
                        completeButton.setCompatElevation(0);
                    } catch (Exception ignored) {

                    }
                }
            }
        }
    }

    /**
     * Creates the icon on first use, then multiplies it by white carrying the given alpha, so the
     * icon fades with the background. Any failure leaves the previous icon in place.
     */
    private void setFABIconAlpha(int alpha) {
        try {
            if (doneIconSource == null || doneIcon == null) {
                initFABIcon();
            }
            int iconColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(completeButton.getContext(), R.color.white), alpha);
            // mutate gives this drawable its own state, so the colour filter does not reach other
            // drawables loaded from the same resource.
            doneIcon.mutate().setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
            completeButton.setImageDrawable(doneIcon);
        } catch (Exception ignored) {

        }
    }

    private Drawable doneIconSource;
    private Drawable doneIcon;

    /**
     * doneIcon is a new drawable built from the resource's constant state, and it is the one that
     * gets tinted.
     */
    private void initFABIcon() {
        doneIconSource = completeButton.getContext().getResources().getDrawable(R.drawable.ic_done_white_24dp);
        doneIcon = doneIconSource.getConstantState().newDrawable();
    }

    /**
     * Above API N_MR1 the platform elevation is set directly. Older versions use the button's
     * compat elevation, with errors ignored.
     */
    private void setCompatElevation(float elevation) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            completeButton.setElevation(elevation);
        } else {
            try {
                completeButton.setCompatElevation(elevation);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The read style uses a small raised elevation, the primary colour tint, a clickable button
     * and a fully opaque icon, whatever the counts.
     */
    private void setReadState() {
        setCompatElevation(completeButton.getContext().getResources().getDimensionPixelSize(R.dimen.indent_small));
        completeButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(completeButton.getContext(), R.color.colorPrimary)));
        completeButton.setClickable(true);
        setFABIconAlpha(255);
    }

    public boolean isRead() {
        return read;
    }

    private void onCompleteReadClick() {
        if (panelListener == null)
            return;
        panelListener.onCompleteReadClick();
    }


    /**
     * Implemented by the panel's owner, which supplies the verses to copy or share and receives
     * complete and settings clicks.
     */
    public interface BottomPanelListener {
        void onCompleteReadClick();

        List<Text> getSelectedList();

        void onOpenSettingsClick();
    }

}
