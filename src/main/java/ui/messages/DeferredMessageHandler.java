package ui.messages;

import app.download.ZipResourceCache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.DialogFragment;

import java.lang.ref.Reference;
import java.util.ArrayDeque;

import org.pelrirel.android.v6.activity.base.ActivityFragmentManager;
import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.activity.base.FragmentMessageHandler;

/**
 * A {@link Handler} that processes fragment related messages only while the activity they belong to
 * is active.
 *
 * <p>
 * A message that arrives while its activity is not active is copied into an internal queue of pending
 * messages instead of being processed. Messages that cannot be processed at all are cleared out.
 * </p>
 */
public abstract class DeferredMessageHandler extends Handler {

    /**
     * Message codes carried in msg.what; each code requires its own payload type, checked in
     * canHandleMessage.
     */
    private static final int MESSAGE_FRAGMENT_TRANSACTION = 1;
    private static final int MESSAGE_DISMISS_DIALOG = 2;
    private static final int MESSAGE_FRAGMENT_MANAGER = 3;

    /**
     * A queue for storing all pending messages to be handled.
     */
    public final ArrayDeque pendingMessages = new ArrayDeque();

    public DeferredMessageHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages that fail the checks are not processed but still fall through to removal from
        // the queue and clearing.
        if (canHandleMessage(msg)) {
            // canHandleMessage has just checked that this reference yields an activity.
            BaseActivity activity = getActivity(((FragmentMessageHandler.Payload) msg.obj).activityReference);
            if (!activity.active) {
                // The activity cannot process the message right now, so keep a copy of it for later,
                // unless that message is already pending.
                if (!pendingMessages.contains(msg)) {
                    // A copy is queued because the Looper recycles the original after
                    // handleMessage returns.
                    Message clonedMessage = new Message();
                    clonedMessage.copyFrom(msg);
                    pendingMessages.offer(clonedMessage);
                }
                // Do not recycle the message - keep it alive for some later processing.
                return;
            }

            // Subclasses must be FragmentMessageHandler, or this cast throws ClassCastException.
            FragmentMessageHandler handler = (FragmentMessageHandler) this;
            switch (msg.what) {
                case MESSAGE_FRAGMENT_TRANSACTION: {
                    FragmentMessageHandler.TransactionPayload payload =
                            (FragmentMessageHandler.TransactionPayload) msg.obj;
                    // The callback follows the commit, so it runs only if commit returns normally.
                    payload.transaction.commit();
                    BaseActivity.MessageCallback callback = payload.callback;
                    if (callback != null) {
                        callback.onMessageProcessed();
                    }
                    Log.i(ZipResourceCache.getSimpleClassName(handler), "Message for a fragment transaction processed.");
                    break;
                }
                case MESSAGE_DISMISS_DIALOG: {
                    FragmentMessageHandler.DismissDialogPayload payload =
                            (FragmentMessageHandler.DismissDialogPayload) msg.obj;
                    DialogFragment dialog = payload.dialog;
                    // Dismisses only a dialog still attached to a fragment manager; the callback
                    // runs either way.
                    if (dialog != null && dialog.getFragmentManager() != null) {
                        dialog.dismiss();
                    }
                    BaseActivity.MessageCallback callback = payload.callback;
                    if (callback != null) {
                        callback.onMessageProcessed();
                    }
                    Log.i(ZipResourceCache.getSimpleClassName(handler), "Message for dismissing dialog processed.");
                    break;
                }
                case MESSAGE_FRAGMENT_MANAGER: {
                    FragmentMessageHandler.FragmentManagerPayload payload =
                            (FragmentMessageHandler.FragmentManagerPayload) msg.obj;
                    ActivityFragmentManager fragmentManager = payload.fragmentManager;
                    String tag = payload.tag;
                    fragmentManager.process(payload.argument, tag);
                    BaseActivity.MessageCallback callback = payload.callback;
                    if (callback != null) {
                        callback.onMessageProcessed();
                    }
                    break;
                }
                default:
                    Log.i(ZipResourceCache.getSimpleClassName(handler),
                            "Message for processing came, but it's code did not match any of the supported ones.");
                    break;
            }
        }

        // Drops the queued copy if this message is one, then clears it; unprocessable messages
        // take this path too.
        if (pendingMessages.contains(msg)) {
            pendingMessages.remove(msg);
        }
        recycleMessage(msg);
    }

    /**
     * Returns whether the message has a supported code, a fitting payload and a live activity.
     */
    private static boolean canHandleMessage(Message msg) {
        // A null message is treated as unprocessable rather than throwing.
        if (msg == null) {
            return false;
        }
        Object payload = msg.obj;
        switch (msg.what) {
            case MESSAGE_FRAGMENT_TRANSACTION:
                if (!(payload instanceof FragmentMessageHandler.TransactionPayload)
                        || ((FragmentMessageHandler.TransactionPayload) payload).transaction == null) {
                    return false;
                }
                break;
            case MESSAGE_DISMISS_DIALOG:
                if (!(payload instanceof FragmentMessageHandler.DismissDialogPayload)
                        || ((FragmentMessageHandler.DismissDialogPayload) payload).dialog == null) {
                    return false;
                }
                break;
            case MESSAGE_FRAGMENT_MANAGER:
                if (!(payload instanceof FragmentMessageHandler.FragmentManagerPayload)) {
                    return false;
                }
                break;
            default:
                return false;
        }
        // Every accepted payload is a Payload; a missing or cleared activity reference makes the
        // message unprocessable.
        return getActivity(((FragmentMessageHandler.Payload) payload).activityReference) != null;
    }

    private static BaseActivity getActivity(Reference activityReference) {
        // Null for a null reference or for one whose referent has already been cleared.
        return activityReference == null ? null : (BaseActivity) activityReference.get();
    }

    /**
     * Method allowing the message to be processed to be cleared out.
     */
    private void recycleMessage(Message msg) {
        // Drops the references to the payload, reply target, data bundle and target handler.
        msg.obj = null;
        msg.replyTo = null;
        msg.setData(null);
        msg.setTarget(null);
    }
}
