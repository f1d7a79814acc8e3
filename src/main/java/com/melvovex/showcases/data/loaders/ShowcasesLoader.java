/*
 * Loads the filtered showcase list on a background thread, then fills each showcase with its items
 * and users in batches of up to 100. The DAOs are injected in the constructor, so they are set
 * before any load. A showcase left without items is dropped, and an empty result is reported as
 * null.
 */
package com.melvovex.showcases.data.loaders;

import android.content.Context;
import android.net.Uri;

import com.melvovex.showcases.ShowcasesApp;
import com.melvovex.showcases.data.AsyncLoader;
import com.melvovex.showcases.data.ShowcaseContentProvider;
import com.melvovex.showcases.data.dao.ShowcaseDao;
import com.melvovex.showcases.data.dao.ShowcaseItemDao;
import com.melvovex.showcases.data.dao.UserDao;
import com.melvovex.showcases.model.GafShowcase;
import com.melvovex.showcases.model.ShowcaseFilter;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class ShowcasesLoader extends AsyncLoader<List<GafShowcase>> {
    @Inject
    ShowcaseDao mShowcaseDao;
    @Inject
    UserDao mUserDao;
    @Inject
    ShowcaseItemDao mShowcaseItemDao;

    /**
     * Can be null, in which case ShowcaseFilter.NULL_TAG is passed as the item tag.
     */
    ShowcaseFilter mFilter;

    public ShowcasesLoader(Context context, ShowcaseFilter filter) {
        super(context);
        // Injection happens here rather than lazily because loadInBackground dereferences all
        // three DAOs.
        ShowcasesApp.get().inject(this);
        mFilter = filter;
    }

    @Override
    protected Uri getContentUri() {
        return ShowcaseContentProvider.SHOWCASE_URI;
    }

    @Override
    public List<GafShowcase> loadInBackground() {
        List<GafShowcase> showcases = mShowcaseDao.getShowcases(getContext(), mFilter);
        // Both a missing list and an empty list yield null, not an empty list.
        if (showcases == null || showcases.size() == 0) {
            return null;
        }
        int amount = 100;
        // The loop runs size/100 + 1 times. With 250 showcases, i goes 0..2 and gives the batches
        // [0,100), [100,200) and [200,250). With exactly 200, the third pass gets
        // subList(200,200), which is empty.
        for (int i = 0; i <= showcases.size()/amount; i++) {
            int to = (i+1) * amount;
            if (showcases.size() < to) {
                to = showcases.size();
            }
            // subList is a view that holds the same GafShowcase objects, so the DAO fills change
            // the entries of showcases itself.
            List<GafShowcase> batch = showcases.subList(i * amount, to);
            mShowcaseItemDao.fillShowcasesWithItem(
                    getContext(), batch, mFilter == null ? ShowcaseFilter.NULL_TAG : mFilter.getTag()
            );
            mUserDao.fillShowcasesWithUsers(getContext(), batch);
        }
        // The feed can change between the queries above, as a fetch or a favourite writes it;
        // a showcase whose items were not found that way has left the feed and is not listed.
        for (Iterator<GafShowcase> it = showcases.iterator(); it.hasNext(); ) {
            if (it.next().getShowcaseItems() == null) {
                it.remove();
            }
        }
        // If the removals emptied the list, this returns null, the same as the early return.
        return showcases.isEmpty() ? null : showcases;
    }
}
