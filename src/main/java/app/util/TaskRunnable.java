/*
 * Runs one of three actions on target, chosen by type: 0 runs it as a Runnable and logs any
 * exception, 1 saves a store snapshot and then clears its preferences and cache, and any other
 * value sends an interrupt to a Repo.
 */
package app.util;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;
import com.google.firebase.database.core.Repo;

import app.core.AppStore;
import state.StateHolder;
import storage.StoreHelper;

/**
 * The Class TaskRunnable.
 */
public final class TaskRunnable implements Runnable {
  public final int type;
  public final Object target;

  public TaskRunnable(int type, Object target) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (type) {
      case 0:
        try {
          ((Runnable) target).run();
        } catch (Exception ox) {
          LogAndTimeFormat.logError("SfeWrpRnnble", "Error running operation", ox);
        }
        break;
      case 1:
        StateHolder stateHolder = (StateHolder) target;
        AppStore appStore = stateHolder.store;
        // The snapshot is persisted before preferences and cache are cleared, so current data is
        // saved first.
        StoreHelper.persist(appStore.snapshot());
        appStore.prefsHolder.prefs.edit().clear().commit();
        appStore.cache.clear();
        break;
      default:
        ((Repo) target).c_3.c("repo_interrupt");
    }
  }
}
