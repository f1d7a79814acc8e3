/*
 * Supplies the DAOs for dependency injection. Each provide method only constructs a new DAO, and
 * @Singleton makes the graph reuse that instance. Setting library = true lets bindings go unused,
 * and ModelUtil receives static injection from this module.
 */
package com.melvovex.showcases.dagger;

import com.melvovex.showcases.data.dao.ShowcaseDao;
import com.melvovex.showcases.data.dao.ShowcaseItemDao;
import com.melvovex.showcases.data.dao.UserDao;
import com.melvovex.showcases.util.ModelUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Module which provides all required DAOs for dependency injection.
 */
@Module(
        library = true,
        staticInjections = {
                ModelUtil.class,
        }
)
public class DaoModule {

    @Provides
    @Singleton
    public ShowcaseDao provideShowcaseDao() {
        return new ShowcaseDao();
    }

    @Provides
    @Singleton
    public UserDao provideUserDao() {
        return new UserDao();
    }

    @Provides
    @Singleton
    public ShowcaseItemDao provideShowcaseItemDao() {
        return new ShowcaseItemDao();
    }

}
