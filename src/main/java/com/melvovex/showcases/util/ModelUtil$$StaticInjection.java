/*
 * Sets ModelUtil's static sShowcaseDao from the object graph in two steps. attach asks the linker
 * for the ShowcaseDao binding, then inject copies a value from that binding into the static field.
 */
package com.melvovex.showcases.util;

import com.melvovex.showcases.data.dao.ShowcaseDao;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

@SuppressWarnings("unchecked")
public final class ModelUtil$$StaticInjection extends StaticInjection {

    private Binding<ShowcaseDao> sShowcaseDao;

    @Override
    public void attach(final Linker linker) {
        sShowcaseDao = (Binding<ShowcaseDao>) linker.requestBinding(
                "com.melvovex.showcases.data.dao.ShowcaseDao", ModelUtil.class, getClass().getClassLoader());
    }

    @Override
    public void inject() {
        // inject must run after attach. Until then the binding field is null, and this line throws
        // NullPointerException.
        ModelUtil.sShowcaseDao = sShowcaseDao.get();
    }
}
