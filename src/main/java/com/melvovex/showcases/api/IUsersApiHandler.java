/*
 * Contract for fetching one showcase, a filtered page of showcases from an offset, and one user.
 */
package com.melvovex.showcases.api;

import com.melvovex.showcases.model.ShowcaseFilter;

public interface IUsersApiHandler {

    public void getShowcase(long id);
    public int getShowcases(ShowcaseFilter searchQuery, int offset);
    public void getUser(long id);

}
