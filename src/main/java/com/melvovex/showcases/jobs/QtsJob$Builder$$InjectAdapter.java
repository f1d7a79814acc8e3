/*
 * Sets the PrefUtils field of a QtsJob.Builder for Dagger 1. attach resolves the binding,
 * getDependencies reports it and injectMembers copies its value onto the builder.
 */
package com.melvovex.showcases.jobs;

import com.melvovex.showcases.util.PrefUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class QtsJob$Builder$$InjectAdapter extends Binding<QtsJob.Builder> implements MembersInjector<QtsJob.Builder> {
  private Binding<PrefUtils> sPrefs;

  public QtsJob$Builder$$InjectAdapter() {
    // The null provide key means the graph never creates a Builder; Builder's constructor passes
    // itself in for injection instead.
    super(null, "members/com.melvovex.showcases.jobs.QtsJob$Builder", false, com.melvovex.showcases.jobs.QtsJob.Builder.class);
  }

  @Override
  public void attach(Linker linker) {
    sPrefs = (Binding<PrefUtils>) linker.requestBinding("com.melvovex.showcases.util.PrefUtils", com.melvovex.showcases.jobs.QtsJob.Builder.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(sPrefs);
  }

  @Override
  public void injectMembers(QtsJob.Builder object) {
    // No supertype binding is requested, so injection stops at this one field.
    object.sPrefs = sPrefs.get();
  }

}
