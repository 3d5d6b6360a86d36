package org.pelrirel.android.v6.activity.base;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.r;

/**
 * Forwards every builder call to the wrapped transaction and returns itself, so chained calls stay
 * on this wrapper and end in its b().
 */
final class SafeFragmentTransaction extends r {
    private r transaction;
    private BaseActivity.SafeFragmentManager manager;
    BaseActivity.ActionCallback callback;

    SafeFragmentTransaction(r transaction, BaseActivity.SafeFragmentManager fragmentManager) {
        this.transaction = transaction;
        this.manager = fragmentManager;
    }

    @Override
    public final r d(Fragment f) {
        transaction.d(f);
        return this;
    }

    /**
     * Runs the wrapped b() and then the callback only while the activity is resumed. Otherwise it
     * queues a CommitRequest as message code 1 for replay after resume. With no manager or a
     * collected activity, nothing happens.
     */
    @Override
    public final int b() {
        if (manager != null) {
            BaseActivity activity = null;
            if (manager.activityRef != null) {
                activity = manager.activityRef.get();
            }
            if (activity != null) {
                if (activity.resumed) {
                    transaction.b();
                    if (callback != null) {
                        callback.onAction();
                    }
                } else {
                    // Defer the commit until the activity's fragments are resumed
                    TransactionMessageHandler.TransactionRequest commitRequest = new TransactionMessageHandler.CommitRequest(activity, transaction);
                    commitRequest.callback = callback;
                    Message message = manager.messageHandler.obtainMessage(1, commitRequest);
                    manager.messageHandler.sendMessage(message);
                }
            }
        }
        // Always -1, even when run at once, because the wrapped b() result is discarded. Callers
        // cannot rely on this value.
        return -1;
    }

    @Override
    public final r a(String name) {
        transaction.a(name);
        return this;
    }

    @Override
    public final r a(int transit) {
        transaction.a(transit);
        return this;
    }

    @Override
    public final r a(int nextAnim, int exitAnim) {
        transaction.a(nextAnim, exitAnim);
        return this;
    }

    @Override
    public final r a(int enter, int exit, int popEnter, int popExit) {
        transaction.a(enter, exit, popEnter, popExit);
        return this;
    }

    @Override
    public final r c(Fragment f) {
        transaction.c(f);
        return this;
    }

    @Override
    public final r b(Fragment f) {
        transaction.b(f);
        return this;
    }

    @Override
    public final r a(Fragment f) {
        transaction.a(f);
        return this;
    }

    @Override
    public final r a(int containerViewId, Fragment fragment) {
        transaction.a(containerViewId, fragment);
        return this;
    }

    @Override
    public final r b(int containerViewId, Fragment fragment, String tag) {
        transaction.b(containerViewId, fragment, tag);
        return this;
    }

    @Override
    public final r a() {
        transaction.a();
        return this;
    }

    @Override
    public final r a(Fragment fragment, String tag) {
        transaction.a(fragment, tag);
        return this;
    }

    @Override
    public final r a(int containerViewId, Fragment fragment, String tag) {
        transaction.a(containerViewId, fragment, tag);
        return this;
    }

    /**
     * Passes straight through, so this variant runs at once regardless of the resumed state.
     */
    @Override
    public final int c() {
        return transaction.c();
    }
}
