/*
 * Loads one GafUser by id on a background thread through the injected UserDao, and offers
 * ShowcaseContentProvider.USER_URI as its content URI.
 */
package com.melvovex.showcases.data.loaders;

import android.content.Context;
import android.net.Uri;

import com.melvovex.showcases.ShowcasesApp;
import com.melvovex.showcases.data.AsyncLoader;
import com.melvovex.showcases.data.ShowcaseContentProvider;
import com.melvovex.showcases.data.dao.UserDao;
import com.melvovex.showcases.model.GafUser;

import javax.inject.Inject;

public class UserLoader extends AsyncLoader<GafUser> {
    @Inject
    UserDao mUserDao;

    private long mUserId;

    public UserLoader(Context context, long userId) {
        super(context);
        // The DAO is injected in the constructor so that it is already set when loadInBackground
        // runs.
        ShowcasesApp.get().inject(this);
        mUserId = userId;
    }

    @Override
    protected Uri getContentUri() {
        return ShowcaseContentProvider.USER_URI;
    }

    @Override
    public GafUser loadInBackground() {
        return mUserDao.getUser(getContext(), mUserId);
    }
}
