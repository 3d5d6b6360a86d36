/*
 * Runs fragment transactions, dialog dismissals and back-stack pops on the main thread, but only
 * for requests whose activity is still alive. Each message pairs a code in what (1, 2 or 3) with
 * the matching request object in obj. accepts screens a message, shouldQueue reports whether the
 * activity is not yet resumed, and processMessage performs the action and then fires the request's
 * optional callback. Requests hold their activity through a weak reference, so a pending request
 * does not keep a finished activity reachable.
 */
package org.pelrirel.android.v6.activity.base;

import android.os.Looper;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.custom.c.QueuingHandler;
import org.pelrirel.android.v6.util.ClassNameUtil;

final class TransactionMessageHandler extends QueuingHandler {

    /**
     * Binding to the main looper makes every processed request run on the UI thread, where
     * fragment operations belong.
     */
    protected TransactionMessageHandler() {
        this(Looper.getMainLooper());
    }

    private TransactionMessageHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final boolean accepts(Message message) {
        // A message is refused when it is null, has an unknown code, or carries the wrong request
        // type; for example, what 2 with a TransactionRequest in obj yields false.
        boolean result = false;
        if (message != null) {
            switch (message.what) {
                case 1: // fragment transaction
                    if (message.obj instanceof TransactionRequest) {
                        TransactionRequest requestObject = (TransactionRequest) message.obj;
                        // getActivity turns null once the weak reference is cleared, so requests
                        // from a collected activity are refused here.
                        result = requestObject.transaction != null && requestObject.getActivity() != null;
                    }
                    break;
                case 2: // dismissing a dialog
                    if (message.obj instanceof DismissDialogRequest) {
                        DismissDialogRequest requestObject = (DismissDialogRequest) message.obj;
                        result = requestObject.dialog != null && requestObject.getActivity() != null;
                    }
                    break;
                case 3: // back stack by fragment tag
                    if (message.obj instanceof TagFragmentRequest) {
                        TagFragmentRequest requestObject = (TagFragmentRequest) message.obj;
                        result = requestObject.getActivity() != null;
                    }
                    break;
            }
        }
        return result;
    }

    @Override
    public final boolean shouldQueue(Message message) {
        // This assumes accepts has already approved the message; otherwise the cast or the resumed
        // read can throw.
        BaseRequest transactionObject = (BaseRequest) message.obj;
        BaseActivity activity = transactionObject.getActivity();
        return !activity.resumed;
    }

    @Override
    public final boolean processMessage(Message message) {
        switch (message.what) {
            case 1:
                TransactionRequest trObject = (TransactionRequest) message.obj;
                FragmentTransaction transaction = trObject.transaction;
                // commit returns the back-stack entry id if addToBackStack was called, or a
                // negative number if it was not.
                int backStackEntryId = transaction.commit();
                runCallback(trObject, backStackEntryId);
                Log.i(ClassNameUtil.simpleNameOf(this), "Message for a fragment transaction processed.");
                break;

            case 2:
                DismissDialogRequest dismissTrObject = (DismissDialogRequest) message.obj;
                DialogFragment dialogToBeDismissed = dismissTrObject.dialog;
                // The dismiss is skipped when the dialog is no longer attached to a fragment
                // manager, but the callback below still runs.
                if (dialogToBeDismissed != null && dialogToBeDismissed.getFragmentManager() != null) {
                    dialogToBeDismissed.dismiss();
                }
                runCallback(dismissTrObject, -1);
                Log.i(ClassNameUtil.simpleNameOf(this), "Message for dismissing dialog processed.");
                break;

            case 3:
                TagFragmentRequest trObj = (TagFragmentRequest) message.obj;

                // The pop runs synchronously; with POP_BACK_STACK_INCLUSIVE in flags, the entry
                // named by the tag is popped as well.
                trObj.fragmentManager.popBackStackImmediate(trObj.fragmentTag,
                        trObj.flags);
                runCallback(trObj, -1);
                break;

            default:
                Log.i(ClassNameUtil.simpleNameOf(this),
                        "Message for processing came, but it's code did not match any of the supported ones.");
                break;
        }
        // true is returned for every code, including unrecognised ones, so each message counts as
        // handled.
        return true;
    }

    /**
     * The callback fires only after the action has been carried out; a null callback is simply
     * skipped.
     */
    private static void runCallback(BaseRequest transactionObject, int backStackEntryId) {
        if (transactionObject.callback != null) {
            transactionObject.callback.onAction();
        }
    }

    /**
     * The shared part of every request is an optional completion callback plus a weak link to the
     * activity that issued it.
     */
    abstract static class BaseRequest {

        BaseActivity.ActionCallback callback;
        private WeakReference<BaseActivity> activityRef;

        public BaseRequest(BaseActivity activity) {
            activityRef = new WeakReference<BaseActivity>(activity);
        }

        public final BaseActivity getActivity() {
            // null is returned both when no reference exists and when the activity has been
            // garbage-collected.
            return activityRef == null ? null : activityRef.get();
        }
    }

    static final class TagFragmentRequest extends BaseRequest {

        FragmentManager fragmentManager;

        String fragmentTag;

        /**
         * These flags are passed unchanged to popBackStackImmediate.
         */
        int flags;

        public TagFragmentRequest(BaseActivity activity, FragmentManager fragmentManager,
                String fragmentTag, int flags) {
            super(activity);
            this.fragmentManager = fragmentManager;
            this.fragmentTag = fragmentTag;
            this.flags = flags;
        }
    }

    static final class DismissDialogRequest extends BaseRequest {

        DialogFragment dialog;

        public DismissDialogRequest(BaseActivity activity, DialogFragment dialog) {
            super(activity);
            this.dialog = dialog;
        }
    }

    static final class TransactionRequest extends BaseRequest {

        FragmentTransaction transaction;

        public TransactionRequest(BaseActivity activity, FragmentTransaction transaction) {
            super(activity);
            this.transaction = transaction;
        }
    }
}
