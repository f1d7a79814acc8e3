/*
 * Makes ModelUtil available to the dependency graph as an unscoped binding keyed by its class
 * name. Each get call builds a new instance with the no-argument constructor and injects no
 * members.
 */
package com.melvovex.showcases.util;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class ModelUtil$$InjectAdapter extends Binding<ModelUtil> implements Provider<ModelUtil> {

    public ModelUtil$$InjectAdapter() {
        // The second key names the members binding, and singleton false means the graph does not
        // cache the instance, so every get returns a fresh one.
        super("com.melvovex.showcases.util.ModelUtil",
                "members/com.melvovex.showcases.util.ModelUtil",
                /* singleton = */ false,
                ModelUtil.class);
    }

    @Override
    public ModelUtil get() {
        final ModelUtil result = new ModelUtil();
        return result;
    }
}
