/*
 * Stand-in for the expandable-layout library's ExpandableLayoutListenerAdapter (not served by the registry).
 */
package com.github.aakira.expandablelayout;

/** An ExpandableLayoutListener whose methods do nothing. */
public abstract class ExpandableLayoutListenerAdapter implements ExpandableLayoutListener {
    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
    }

    @Override
    public void f() {
    }
}
