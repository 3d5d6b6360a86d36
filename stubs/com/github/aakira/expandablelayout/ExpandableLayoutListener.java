/*
 * Stand-in for the expandable-layout library's com.github.aakira.expandablelayout.ExpandableLayoutListener
 * (not served by the registry), with the short method names of the shrunk build.
 */
package com.github.aakira.expandablelayout;

/**
 * Told of an expand or collapse: a = animation start, b = animation end, c = before opening, d = before
 * closing, e = opened, f = closed.
 */
public interface ExpandableLayoutListener {
    void a();

    void b();

    void c();

    void d();

    void e();

    void f();
}
