/*
 * An AnimationState subclass that captures one animate() request and copies its arguments into the
 * inherited fields, so that WebViewWrapper's pending-animation queue can hold it until
 * processNextAnimation reads it.
 */
package com.torsanex;

final class WebViewWrapper$5 extends WebViewWrapper.AnimationState {
    final WebViewWrapper outerWrapper;
    final WebViewWrapper.Anchor capturedAnchor;
    final int capturedWidth;
    final int capturedHeight;
    final int capturedDuration;
    final WebViewWrapper.AnimationCallback capturedCallback;

    WebViewWrapper$5(WebViewWrapper wrapper, WebViewWrapper.Anchor anchor, int width, int height, int duration, WebViewWrapper.AnimationCallback callback) {
        // A qualified superclass call, needed because AnimationState is an inner class bound to a
        // WebViewWrapper instance.
        wrapper.super();

        outerWrapper = wrapper;
        capturedAnchor = anchor;
        capturedWidth = width;
        capturedHeight = height;
        capturedDuration = duration;
        capturedCallback = callback;

        this.anchor = capturedAnchor;
        this.width = capturedWidth;
        this.height = capturedHeight;
        this.duration = capturedDuration;
        animationCallback = capturedCallback;
    }
}
