/*
 * Wraps a FragmentTransaction so that a plain commit() depends on whether the owning activity is
 * resumed. Builder calls pass straight to the wrapped transaction. commit() then either runs it
 * and the callback at once, or posts a TransactionRequest holding the same transaction to the
 * manager's message handler. It reads state shared with BaseActivity.SafeFragmentManager: its weak
 * activity reference, the activity's resumed flag and its handler. The commitNow and state-loss
 * variants skip that check and the callback.
 */
package org.pelrirel.android.v6.activity.base;

import android.os.Message;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

/**
 * Forwards every builder call to the wrapped transaction and returns itself, so chained calls stay
 * on this wrapper and end in its commit().
 */
final class SafeFragmentTransaction extends FragmentTransaction {
    /**
     * Receives every queued operation. The same object goes into a deferred TransactionRequest, so
     * a replayed commit includes everything added before commit().
     */
    private FragmentTransaction transaction;
    /**
     * Supplies the activity reference and message handler; when null, commit() does nothing at
     * all.
     */
    private BaseActivity.SafeFragmentManager manager;
    /**
     * Package-private and assigned from outside before commit(); may stay null. Its value is
     * copied into the request when commit() defers, so assigning it after commit() does not change
     * a queued request.
     */
    BaseActivity.ActionCallback callback;

    SafeFragmentTransaction(FragmentTransaction transaction, BaseActivity.SafeFragmentManager fragmentManager) {
        this.transaction = transaction;
        this.manager = fragmentManager;
    }

    @Override
    public final FragmentTransaction detach(Fragment f) {
        transaction.detach(f);
        return this;
    }

    @Override
    public final FragmentTransaction attach(Fragment f) {
        transaction.attach(f);
        return this;
    }

    /**
     * Runs the wrapped commit() and then the callback only while the activity is resumed.
     * Otherwise it queues a TransactionRequest as message code 1 for replay after resume. With no
     * manager or a collected activity, nothing happens.
     */
    @Override
    public final int commit() {
        if (manager != null) {
            BaseActivity activity = null;
            // A null reference is handled like a collected activity: the transaction is neither
            // run nor queued.
            if (manager.activityRef != null) {
                activity = manager.activityRef.get();
            }
            if (activity != null) {
                // The flag is read at the moment of the call. For example, a commit() made while
                // the activity is paused takes the else branch and is only replayed later by the
                // handler.
                if (activity.resumed) {
                    transaction.commit();
                    if (callback != null) {
                        callback.onAction();
                    }
                } else {
                    // Defer the commit until the activity's fragments are resumed
                    TransactionMessageHandler.TransactionRequest commitRequest = new TransactionMessageHandler.TransactionRequest(activity, transaction);
                    commitRequest.callback = callback;
                    // obtainMessage(1, commitRequest) sets what to 1 and obj to the request, so
                    // the handler must dispatch on code 1 and cast obj back to TransactionRequest.
                    Message message = manager.messageHandler.obtainMessage(1, commitRequest);
                    manager.messageHandler.sendMessage(message);
                }
            }
        }
        // Always -1, even when run at once, because the wrapped commit() result is discarded.
        // Callers cannot rely on this value.
        return -1;
    }

    @Override
    public final FragmentTransaction addToBackStack(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    @Override
    public final FragmentTransaction setTransition(int transit) {
        transaction.setTransition(transit);
        return this;
    }

    @Override
    public final FragmentTransaction setCustomAnimations(int nextAnim, int exitAnim) {
        transaction.setCustomAnimations(nextAnim, exitAnim);
        return this;
    }

    @Override
    public final FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }

    @Override
    public final FragmentTransaction show(Fragment f) {
        transaction.show(f);
        return this;
    }

    @Override
    public final FragmentTransaction hide(Fragment f) {
        transaction.hide(f);
        return this;
    }

    @Override
    public final FragmentTransaction remove(Fragment f) {
        transaction.remove(f);
        return this;
    }

    @Override
    public final FragmentTransaction add(int containerViewId, Fragment fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    @Override
    public final FragmentTransaction replace(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    @Override
    public final FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    @Override
    public final FragmentTransaction disallowAddToBackStack() {
        transaction.disallowAddToBackStack();
        return this;
    }

    @Override
    public final FragmentTransaction setReorderingAllowed(boolean reorderingAllowed) {
        transaction.setReorderingAllowed(reorderingAllowed);
        return this;
    }

    @Override
    public final FragmentTransaction setPrimaryNavigationFragment(Fragment fragment) {
        transaction.setPrimaryNavigationFragment(fragment);
        return this;
    }

    @Override
    public final FragmentTransaction setMaxLifecycle(Fragment fragment, Lifecycle.State state) {
        transaction.setMaxLifecycle(fragment, state);
        return this;
    }

    /**
     * The runnable is registered on the wrapped transaction, so it runs only when that transaction
     * is actually committed, including a deferred replay.
     */
    @Override
    public final FragmentTransaction runOnCommit(Runnable runnable) {
        transaction.runOnCommit(runnable);
        return this;
    }

    @Override
    public final FragmentTransaction addSharedElement(View sharedElement, String name) {
        transaction.addSharedElement(sharedElement, name);
        return this;
    }

    @Override
    public final FragmentTransaction add(Fragment fragment, String tag) {
        transaction.add(fragment, tag);
        return this;
    }

    @Override
    public final FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    /**
     * Unlike commit(), this commits at once whether or not the activity is resumed, never runs the
     * callback, and returns the wrapped transaction's own result.
     */
    @Override
    public final int commitAllowingStateLoss() {
        return transaction.commitAllowingStateLoss();
    }

    @Override
    public final void commitNow() {
        // Runs synchronously without the resumed check or the callback, so calling it while the
        // activity is paused bypasses the deferral that commit() provides.
        transaction.commitNow();
    }

    @Override
    public final void commitNowAllowingStateLoss() {
        // Same bypass as commitNow(), with the state-loss allowance of the wrapped transaction.
        transaction.commitNowAllowingStateLoss();
    }
}
