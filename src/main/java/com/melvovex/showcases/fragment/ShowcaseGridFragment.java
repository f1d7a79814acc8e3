/*
 * Shows showcases in an endless grid with pull-to-refresh, optionally narrowed by a ShowcaseFilter
 * taken from the fragment arguments or from a search query in the host activity's intent. Data
 * arrives by two routes: GetShowcasesJob background jobs are queued for paging and refreshing, and
 * a ShowcasesLoader, requested again on every resume, hands its list to the adapter. Job progress
 * comes back through onApiStart, onApiFinish and onApiError, which tell a paging job from a
 * refresh job by the tokens kept in two fields. A NoResults event stops all further paging and can
 * switch to the empty view. Favourites-only filters never queue jobs and have pull-to-refresh
 * disabled.
 */
package com.melvovex.showcases.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melvovex.showcases.R;
import com.melvovex.showcases.activity.ShowcaseActivity;
import com.melvovex.showcases.activity.ShowcaseFilteredActivity;
import com.melvovex.showcases.adapter.ShowcaseAdapter;
import com.melvovex.showcases.api.GafThrowable;
import com.melvovex.showcases.data.loaders.ShowcasesLoader;
import com.melvovex.showcases.jobs.GetShowcasesJob;
import com.melvovex.showcases.model.GafShowcase;
import com.melvovex.showcases.model.ShowcaseFilter;
import com.melvovex.showcases.util.AnimUtils;
import com.melvovex.showcases.util.QtsUtils;
import com.melvovex.showcases.view.EndlessGridView;
import com.melvovex.showcases.view.EndlessListViewHelper;
import com.google.common.eventbus.Subscribe;

import java.util.List;
import java.util.Map;

public class ShowcaseGridFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<List<GafShowcase>>, AdapterView.OnItemClickListener,
        EndlessListViewHelper.OnEndReachedListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key for the optional filter; it is read in onCreate and is also reused as the intent extra
     * key when opening ShowcaseActivity.
     */
    public static final String ARG_SHOWCASE_FILTER = "arg_showcase_filter";

    public static final int LOADER_ID_SHOWCASES = 1;

    public static ShowcaseGridFragment getInstance() {
        return getInstance(null);
    }

    /**
     * An arguments Bundle is always set, even when filter is null, so getArguments() is non-null
     * in onCreate. The filter key is simply absent in that case, leaving mFilter null unless the
     * activity intent carries a search query.
     */
    public static ShowcaseGridFragment getInstance(ShowcaseFilter filter) {
        ShowcaseGridFragment frag = new ShowcaseGridFragment();

        Bundle arguments = new Bundle();

        if (filter != null) {
            arguments.putParcelable(ARG_SHOWCASE_FILTER, filter);
        }

        frag.setArguments(arguments);

        return frag;
    }

    @InjectView(R.id.gridview)
    protected EndlessGridView mGridView;

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @InjectView(R.id.progress)
    ProgressBar mProgress;
    @InjectView(R.id.progress_bottom)
    ProgressBar mBottomProgress;
    @InjectView(R.id.empty_view_wrapper)
    FrameLayout mEmptyViewWrapper;
    @InjectView(R.id.empty_image)
    ImageView mEmptyImage;
    @InjectView(R.id.empty_text)
    TextView mEmptyText;

    private ShowcaseAdapter mAdapter;

    private ShowcaseFilter mFilter;

    /**
     * Set once a NoResults event arrives and never cleared in this class; after that, onEndReached
     * does nothing.
     */
    private boolean mNoMoreResults = false;

    /**
     * These hold the tokens of the latest paging and refresh jobs, and the API callbacks compare
     * against them. Starting a new job of the same kind overwrites its token, so events from the
     * older job no longer match.
     */
    private String mGetMoreShowcasesToken;
    private String mRefreshShowcasesToken;

    private SearchView mSearchView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        if (getArguments() != null && getArguments().containsKey(ARG_SHOWCASE_FILTER)) {
            mFilter = getArguments().getParcelable(ARG_SHOWCASE_FILTER);
        }

        // A search query in the host activity's intent replaces any filter from the arguments with
        // a fresh one holding only that query; doSearch launches ShowcaseFilteredActivity with
        // this same extra.
        if (getActivity().getIntent().hasExtra("extra_search_query")) {
            mFilter = new ShowcaseFilter();
            mFilter.setSearchQuery(
                    getActivity().getIntent().getStringExtra("extra_search_query")
            );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_showcase_grid, container, false);

        // This must run before the view fields below are used, since it fills every @InjectView
        // field from rootView.
        ButterKnife.inject(this, rootView);

        mGridView.setLayoutAnimation(AnimUtils.getFadeInAnimator());
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mAdapter = new ShowcaseAdapter();

        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnEndReachedListener(this);

        // Favourites lists get no pull-to-refresh, which matches onRefresh starting no job for
        // them.
        if (mFilter != null && (mFilter.isFavouritesOnly())) {
            mSwipeRefreshLayout.setEnabled(false);
        }

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.freelancer_blue),
                getResources().getColor(R.color.freelancer_blue_dark));

        // Only a fresh creation fetches the first page; the offset passed is mAdapter.getCount(),
        // which is 0 for the new adapter.
        if (savedInstanceState == null) {
            onEndReached(null);
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Map<String, String> params = QtsUtils.getValuesFromFilter(mFilter);
        mAnalytics.trackScreenView("showcase_grid", params);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Passes the showcases loader id and this fragment as callbacks to the base class's reload
        // on every resume; onCreateLoader builds the loader for that id.
        reload(LOADER_ID_SHOWCASES, this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Skipped when the fragment is not attached, because getString and the action bar need the
        // activity.
        if (isAdded()) {
            MenuItem item = menu.add(getString(R.string.search_title));
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            mSearchView = new SearchView(getSupportActionBar().getThemedContext());
            mSearchView.setQueryHint(getString(R.string.search_hint_tags));

            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    ShowcaseGridFragment.this.doSearch(query);
                    // Returning false lets the SearchView also perform its default submit
                    // handling.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    ShowcaseGridFragment.this.doPartialSearch(newText);
                    return true;
                }
            });

            item.setActionView(mSearchView);

            // The search item is hidden when this grid already shows search results or favourites.
            if (mFilter != null &&
                    (mFilter.getSearchQuery() != null || mFilter.isFavouritesOnly())) {
                item.setVisible(false);
            }

            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public Loader<List<GafShowcase>> onCreateLoader(int id, Bundle args) {
        // An unknown id falls through the switch and returns null.
        Loader<List<GafShowcase>> loader = null;
        switch (id) {
            case LOADER_ID_SHOWCASES:
                loader = new ShowcasesLoader(getActivity(), mFilter);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<List<GafShowcase>> loader, List<GafShowcase> model) {
        switch (loader.getId()) {
            case LOADER_ID_SHOWCASES:
                // With no filter, the adapter is given ShowcaseFilter.NULL_TAG as the tag.
                mAdapter.setShowcases(model, mFilter == null ? ShowcaseFilter.NULL_TAG : mFilter.getTag());

                // An empty result shows the empty view here only for favourites. For other filters
                // the main spinner stays until onApiError or a NoResults event handles the empty
                // case.
                if (mAdapter.getCount() == 0) {
                    if (mFilter != null && mFilter.isFavouritesOnly()) { // Favourites list.
                        mProgress.setVisibility(View.GONE);
                        mEmptyViewWrapper.setVisibility(View.VISIBLE);
                        mEmptyImage.setImageResource(R.drawable.empty_favourites);
                        mEmptyText.setText("You have no favourites");
                    }
                } else {
                    mProgress.setVisibility(View.GONE);

                    // Fewer than 50 showcases loaded, so fetch more.
                    if (mAdapter.getCount() < 50) {
                        onEndReached(null);
                    }
                }
                break;
        }

    }

    @Override
    public void onLoaderReset(Loader<List<GafShowcase>> loader) {

    }

    //------------------
    // list interactions
    //

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ShowcaseActivity.class);
        // Passes the clicked grid position and the current filter, which may be null.
        intent.putExtra(ShowcaseActivity.ARG_SELECTED_ITEM, position);
        intent.putExtra(ARG_SHOWCASE_FILTER, mFilter);
        startActivity(intent);
    }

    @Override
    public void onEndReached(AbsListView v) {
        if (mNoMoreResults) {
            return;
        }

        if (mFilter == null || !(mFilter.isFavouritesOnly())) {
            GetShowcasesJob getShowcases = new GetShowcasesJob(mFilter, mAdapter.getCount());
            mGetMoreShowcasesToken = getShowcases.getToken();
            // The token is stored and registered before the job is queued, so the API callbacks
            // below can match this job.
            registerForApiUpdates(mGetMoreShowcasesToken);
            mJobManager.addJobInBackground(getShowcases);
        }
    }

    @Override
    public void onRefresh() {
        if (mFilter == null || !(mFilter.isFavouritesOnly())) {
            GetShowcasesJob getShowcases = new GetShowcasesJob(mFilter, 0);
            mRefreshShowcasesToken = getShowcases.getToken();
            registerForApiUpdates(mRefreshShowcasesToken);
            mJobManager.addJobInBackground(getShowcases);
        }
    }

    //--------------
    // Api callbacks
    //

    @Override
    public void onApiStart(String jobToken) {
        if (jobToken.equals(mGetMoreShowcasesToken)) {
            // The bottom bar appears only when items already exist, so the first page does not
            // show it next to the main spinner.
            if (mAdapter != null && mAdapter.getCount() > 0) {
                mBottomProgress.setVisibility(View.VISIBLE);
            }
        } else if (jobToken.equals(mRefreshShowcasesToken)) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        // This will get set again if necessary after the empty list has been populated.
        mEmptyViewWrapper.setVisibility(View.GONE);
    }

    @Override
    public void onApiFinish(String jobToken) {
        if (jobToken.equals(mGetMoreShowcasesToken)) {
            // INVISIBLE rather than GONE keeps the bar's space reserved in the layout.
            mBottomProgress.setVisibility(View.INVISIBLE);
        } else if (jobToken.equals(mRefreshShowcasesToken)) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onApiError(String jobToken, GafThrowable throwable) {
        if (jobToken.equals(mGetMoreShowcasesToken)) {
        } else if (jobToken.equals(mRefreshShowcasesToken)) {
        }

        // Whichever job failed, an empty grid swaps the main spinner for the empty view; the image
        // and text are not set here.
        if (mAdapter.getCount() == 0) {
            mProgress.setVisibility(View.GONE);
            mEmptyViewWrapper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Carries no data; its arrival at onEvent is the whole signal.
     */
    public static class NoResults {

    }

    /**
     * A Guava EventBus handler runs on the thread that posted the event, so the flag and view
     * changes are posted with runOnUiThread.
     */
    @Subscribe
    public void onEvent(NoResults r) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNoMoreResults = true;

                if (mAdapter.getCount() == 0) {
                    mEmptyViewWrapper.setVisibility(View.VISIBLE);
                    mEmptyImage.setImageResource(R.drawable.empty_error);
                    mEmptyText.setText("No results");
                    mProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Opens a separate filtered screen for the query instead of filtering this grid, then clears
     * and collapses the search view so it is empty again on return.
     */
    private void doSearch(String searchText) {
        Intent i = new Intent(getActivity(), ShowcaseFilteredActivity.class);
        i.putExtra("extra_search_query", searchText);
        AnimUtils.startActivityAnimated(getActivity(), i, AnimUtils.ActivityAnimationType.FADE);
        mSearchView.setQuery(null, false);
        mSearchView.setIconified(true);
    }

    private void doPartialSearch(String s) {

    }
}
