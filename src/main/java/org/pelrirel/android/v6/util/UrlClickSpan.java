/*
 * Replaces a URL span with a click handler that passes the original URLSpan to a listener held
 * only through a weak reference. Once that listener has been collected, clicks do nothing.
 */
package org.pelrirel.android.v6.util;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import java.lang.ref.WeakReference;

public final class UrlClickSpan extends ClickableSpan {
    public final WeakReference<ViewUtils.LinkClickListener> targetRef;
    public final URLSpan originalSpan;

    public UrlClickSpan(WeakReference<ViewUtils.LinkClickListener> targetRef, URLSpan originalSpan) {
        this.targetRef = targetRef;
        this.originalSpan = originalSpan;
    }

    @Override
    public final void onClick(View v) {
        ViewUtils.LinkClickListener linkListener;
        linkListener = targetRef.get();
        if (linkListener != null) {
            linkListener.onLinkClick(originalSpan);
        }
    }
}
