/*
 * Builds the feedback screen. Three rows open the store page, a share dialog and an email draft,
 * and an underlined link opens the privacy policy. The row clicks arrive as RxView observables,
 * and each subscription is handed to addDisposable. The listed text views get the settings text
 * colours once all click handlers are set up.
 */
package org.soldalio.newbible.fragment;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.jakewharton.rxbinding2.view.RxView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.dialog.ShareAppDialog;
import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.EmailUtils;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class FeedbackFragment extends BaseFragment {

    @BindView(R.id.rateAppView)
    View rateAppView;
    @BindView(R.id.shareView)
    View shareView;
    @BindView(R.id.contactView)
    View contactView;
    @BindView(R.id.privacyPolicyTextView)
    TextView privacyPolicyTextView;
    @BindViews({R.id.titleTextView, R.id.messageTextView, R.id.rateAppTextView, R.id.shareTextView, R.id.contactTextView})
    TextView[] textViews;

    @Override
    protected void initActions() {
        mToolbar.setTitle(R.string.feedback_title);
        // Each subscription is registered with addDisposable so that BaseFragment can dispose it.
        addDisposable(RxView.clicks(rateAppView)
                .subscribe(view -> {
                    AppUtil.openMarketPage(getActivity());
                }));
        addDisposable(RxView.clicks(shareView)
                .subscribe(view -> {
                    ShareAppDialog.show(getActivity());
                }));
        addDisposable(RxView.clicks(contactView)
                .subscribe(view -> {
                    // The recipient address and the subject both come from string resources; the
                    // address is passed as a one-element array.
                    EmailUtils.sendEmail(getActivity(), new String[]{getResources().getString(R.string.feedback_email)},
                            getResources().getString(R.string.feedback_subject));
                }));

        // Wraps the localized text in a u tag and parses it as HTML so that it shows underlined.
        privacyPolicyTextView.setText(Html.fromHtml("<u>" + getString(R.string.feedback_privacy_policy) + "</u>"));
        privacyPolicyTextView.setOnClickListener((__) -> AppUtil.openPrivacyPolicyLink(getActivity()));

        SettingsTextStyleUtil.prepareSettingsTextViewsColor(textViews);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_feedback;
    }

}
