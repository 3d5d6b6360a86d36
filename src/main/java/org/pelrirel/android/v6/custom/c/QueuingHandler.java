package org.pelrirel.android.v6.custom.c;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Provides a way of queuing incoming messages.
 */
public abstract class QueuingHandler extends Handler {

  /**
   * Holds copies of deferred messages; the originals cannot be kept because the looper recycles a
   * message after handleMessage returns.
   */
  public final Deque<Message> messages = new ArrayDeque<>();

  public QueuingHandler(Looper looper) {
    super(looper);
  }

  @Override
  public final void handleMessage(Message message) {
    // Messages the subclass does not accept are released without being processed or queued.
    if (!accepts(message)) {
      releaseMessage(message);
      return;
    }

    if (shouldQueue(message)) {
      if (!messages.contains(message)) {
        // Queue a copy, not the incoming instance, which is reused once this call returns.
        Message newMessage = new Message();
        newMessage.copyFrom(message);
        messages.offer(newMessage);
      }
    } else {
      processMessage(message);
      releaseMessage(message);
    }
  }

  /**
   * Implement to teach the handler which messages to accept.
   */
  public abstract boolean accepts(Message message);

  /**
   * Implement to indicate if the message should be queued.
   */
  public abstract boolean shouldQueue(Message message);

  /**
   * Implement to actually do something with the message.
   */
  public abstract boolean processMessage(Message message);

  /**
   * Drops the message from the queue if present and clears its payload, reply target, data and
   * handler so none of them stay referenced.
   */
  private void releaseMessage(Message message) {
    if (messages.contains(message)) {
      messages.remove(message);
    }
    message.obj = null;
    message.replyTo = null;
    message.setData(null);
    message.setTarget(null);
  }

}
