/*
 * Shows reading statistics for one book group chosen by mode: 0 for all books, 1 for the Old
 * Testament, and any other value for the New Testament, as picked in getModeListTitle. initActions
 * sets up the list and the database service, then loadData subscribes to two streams. The chapter
 * list fills the adapter on arrival and starts a per-chapter read count stream. The header fills
 * the percent text, animates the arc and passes its model to the adapter. Every subscription goes
 * through addDisposable.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import java.util.List;

import org.soldalio.newbible.adapter.recycler.StatisticsPageAdapter;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.view.CircleProgressView;
import org.soldalio.newbible.view.layoutmanager.StatisticsPageLayoutManager;

public class StatisticsPageFragment extends BaseFragment {

    @BindView(R.id.headerPercentTextView)
    TextView headerPercentTextView;
    @BindView(R.id.circleProgressView)
    CircleProgressView circleProgressView;
    @BindView(R.id.circleBackgroundProgressView)
    CircleProgressView circleBackgroundProgressView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pageNameTextView)
    TextView pageNameTextView;

    /**
     * Book group selector. onCreate's restore path yields only 0, 1 or 2, while setChapterMode
     * stores any value.
     */
    private int mode;

    private StatisticsPageAdapter adapter;
    private StatisticsDBService service;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A mode set through setChapterMode takes precedence over the saved one
        if (mode > 0) {
            return;
        }

        // Reached only when no positive mode was set. A saved 1 gives 1, a saved value of 2 or
        // more gives 2, and anything else, including a missing bundle, gives 0.
        mode = 0;

        int modeParam = 0;
        if (savedInstanceState != null) {
            modeParam = savedInstanceState.getInt("modeParam", 0);
        }

        if (modeParam == 1) {
            mode = 1;
        }

        if (modeParam >= 2) {
            mode = 2;
        }

    }

    @Override
    protected int getBackgroundColor() {
        return ContextCompat.getColor(getContext(), settings.isDayMode() ? getFragmentDayBackground() : getFragmentNightBackground());
    }

    /**
     * Only a positive value survives onCreate; with 0, the saved mode, if any, replaces it.
     */
    public void setChapterMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_statistics_page;
    }

    @Override
    protected void initActions() {

        recyclerView.setBackgroundColor(settings.getPageBgColor());

        service = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);

        recyclerView.setLayoutManager(new StatisticsPageLayoutManager(getContext()));

        adapter = new StatisticsPageAdapter();

        recyclerView.setAdapter(adapter);

        pageNameTextView.setText(getModeListTitle());

        loadData();
        prepareChart();
    }

    private void prepareChart() {
        circleBackgroundProgressView.setTextEnabled(false);
        circleBackgroundProgressView.setInterpolator(new AccelerateDecelerateInterpolator());
        // Both arcs start at 135 degrees, and the background arc is drawn at 68, the highest
        // progress the foreground reaches.
        circleBackgroundProgressView.setStartAngle(135f);
        circleBackgroundProgressView.setProgress(68);

        circleProgressView.setTextEnabled(false);
        circleProgressView.setInterpolator(new AccelerateDecelerateInterpolator());
        circleProgressView.setStartAngle(135f);
    }

    private void loadData() {

        addDisposable(service
                .readChaptersObservable(mode)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(list -> readChaptersComplete(list)));


        addDisposable(service
                .readHeaderObservable(mode)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(model -> {

                    headerPercentTextView.setText(Double.toString(model.getPercentCount()) + "%");

                    // The chart arc covers 68 of the full circle, so the percentage is scaled to it
                    float progress = (float) (model.getPercentCount() * 0.68);

                    // Clamps so the foreground never passes the background arc; for example, 50
                    // percent gives 34 and 100 or more gives 68.
                    if(model.getPercentCount()>=100){
                        progress = 68f;
                    }

                    // The cast applies before the multiply, so the duration is the whole-number
                    // percent times 20: 37.5 percent gives 740, and 100 percent gives 2000.
                    circleProgressView.setProgressWithAnimation(progress, (int) model.getPercentCount() * 20);
                    adapter.setHeaderModel(model);
                }));


    }

    private void readChaptersComplete(List list) {
        adapter.setModels(list);
        // Full refresh because the whole model list is replaced.
        adapter.notifyDataSetChanged();

        // Read counts arrive one chapter at a time after the list is shown, and each one updates
        // its row through the adapter.
        addDisposable(service
                .getStatisticsObservable(list)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(chapterModel -> adapter.updateReadCount((StatisticsChapterModel) chapterModel)));
    }

    private int getModeListTitle() {
        if (mode == 0) {
            return R.string.statistics_list_all_books;
        }
        if (mode == 1) {
            return R.string.statistics_list_old_testament;
        }
        return R.string.statistics_list_new_testament;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }

        // Read back by onCreate when the fragment is recreated without a positive mode.
        outState.putInt("modeParam", mode);

        super.onSaveInstanceState(outState);
    }

    /**
     * Both backgrounds are transparent, so getBackgroundColor resolves to transparent in either
     * mode; the list sets its own page colour in initActions.
     */
    protected int getFragmentDayBackground() {
        return android.R.color.transparent;
    }


    protected int getFragmentNightBackground() {
        return android.R.color.transparent;
    }
}
