package org.soldalio.newbible.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import easy.bible.read.understand.simple.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.activity.base.BackPressedListener;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Base of every screen: inflates getLayoutResourceId with ButterKnife bindings, then runs
 * initActions. The hosting activity hands in the NavigationHandler and the shared toolbar before the
 * fragment is added, so initToolbar must not need the fragment's own views.
 */
public abstract class BaseFragment extends Fragment {

    protected Settings settings = Settings.getInstance();
    protected NavigationHandler mNavigationHandler;
    protected Toolbar mToolbar;

    /**
     * A page inside another screen's pager; the host screen paints the background behind it.
     */
    private boolean subFragment;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private Unbinder unbinder;

    @LayoutRes
    protected abstract int getLayoutResourceId();

    protected abstract void initActions();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater localInflater = getFragmentTheme() == 0 ? inflater
                : inflater.cloneInContext(new ContextThemeWrapper(getActivity(), getFragmentTheme()));
        View view = localInflater.inflate(getLayoutResourceId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        if (!subFragment) {
            view.setBackgroundColor(getBackgroundColor());
        }
        return view;
    }

    /**
     * initActions runs once the subclass's onCreateView has returned, so views it sets up there exist.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initActions();
        onViewReady(savedInstanceState);
    }

    /**
     * Runs after initActions, with the state saved by onSaveInstanceState.
     */
    public void onViewReady(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus rejects subscribers without a @Subscribe method; this one lets every screen register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void setSubFragment(boolean subFragment) {
        this.subFragment = subFragment;
    }

    public void setNavigationHandler(NavigationHandler navigationHandler) {
        mNavigationHandler = navigationHandler;
    }

    /**
     * Takes over the shared toolbar: no menu, no title, the reader's title view hidden, shown over
     * the content. Subclasses add their own menu and title after calling this.
     */
    public void initToolbar(Toolbar toolbar) {
        mToolbar = toolbar;
        if (toolbar == null) {
            return;
        }
        toolbar.getMenu().clear();
        toolbar.setTitle("");
        toolbar.setVisibility(View.VISIBLE);
        View contentView = toolbar.findViewById(R.id.contentView);
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        setToolbarShadowVisibility(true);
        if (mNavigationHandler != null) {
            mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVER);
        }
    }

    public void updateToolbarState() {
        updateToolbarState(mToolbar);
    }

    /**
     * Paints the toolbar, its title and icons for the current day or night mode.
     */
    public void updateToolbarState(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        int colorId = settings.isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        toolbar.setBackgroundResource(getToolBarBackgroundResource());
        toolbar.setTitleTextColor(ContextCompat.getColor(toolbar.getContext(), colorId));
        ColorUtil.getInstance().setColorState(toolbar.getNavigationIcon(), colorId);
        ColorUtil.getInstance().setColorState(toolbar.getOverflowIcon(), colorId);
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            ColorUtil.getInstance().setColorState(menu.getItem(i).getIcon(), colorId);
        }
    }

    protected int getToolBarBackgroundResource() {
        return ColorUtil.getToolBarBackgroundResource();
    }

    protected void setToolbarShadowVisibility(boolean visible) {
        if (mToolbar == null) {
            return;
        }
        ViewCompat.setElevation(mToolbar, visible
                ? mToolbar.getResources().getDimension(R.dimen.toolbar_elevation) : 0);
    }

    /**
     * A theme to inflate the layout with; 0 keeps the activity's theme.
     */
    protected int getFragmentTheme() {
        return 0;
    }

    /**
     * The colour (not a resource id) painted behind the screen.
     */
    protected int getBackgroundColor() {
        return ContextCompat.getColor(requireContext(),
                settings.isDayMode() ? R.color.window_background : R.color.window_background_n);
    }

    protected void updateBackgroundColor() {
        if (getView() != null) {
            getView().setBackgroundColor(getBackgroundColor());
        }
    }

    protected void updateSettingsColor() {
    }

    protected int getDimenPixelSize(@DimenRes int dimenRes) {
        return getResources().getDimensionPixelSize(dimenRes);
    }

    protected void hideKeyBoard() {
        View focus = getActivity() == null ? null : getActivity().getCurrentFocus();
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * Called on the screen that becomes the top again when the one above it closes.
     */
    public void onResumeFromBackStack() {
    }

    /**
     * Back press on the top screen: closes it through the activity's back stack.
     */
    public void onClose() {
        if (mNavigationHandler != null) {
            mNavigationHandler.closeFragment(this);
        }
    }

    /**
     * Implemented by the activity that hosts the screens.
     */
    public interface NavigationHandler {

        enum ToolbarMode {
            /** Content starts below the toolbar. */
            OVER,
            /** Content is drawn under the toolbar. */
            OVERLAP
        }

        void openFragment(Class clazz, boolean addToBackStack, Bundle args);

        void openFragment(Class clazz, boolean addToBackStack, Bundle args, boolean isAnimate);

        void openRootFragment(Class clazz, Bundle args);

        void closeFragment(BaseFragment fragment);

        void closeNavigationDrawer();

        void lockDrawer(boolean isLocked);

        void bindCustomToolbar(Toolbar toolbar);

        void setToolbarMode(ToolbarMode mode);

        void setBackPressedListener(BackPressedListener listener);

        void showProgress();

        void hideProgress();
    }
}
