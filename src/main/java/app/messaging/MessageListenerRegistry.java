/*
 * Listener registry where each callback runs on its own executor, plus message dispatch.
 */
package app.messaging;

import com.google.firebase.messaging.m_2;

import java.util.concurrent.Executor;

public interface MessageListenerRegistry {
    void addListener(Executor executor, BinderCallback binderCallback);

    void dispatch(m_2 message);
}
