/*
 * Stand-in for the Play Billing library's internal immutable list (shrunk name zzbw), which
 * app/billing/PurchaseFlowLauncher calls to copy the products of a billing flow.
 */
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An unmodifiable list.
 */
public final class zzbw<E> extends AbstractList<E> {
    private final List<E> elements;

    private zzbw(List<E> elements) {
        this.elements = elements;
    }

    /** A copy of the given elements. */
    public static <E> zzbw<E> t(Collection<? extends E> elements) {
        return new zzbw<E>(new ArrayList<E>(elements));
    }

    /** The empty list. */
    public static <E> zzbw<E> u() {
        return new zzbw<E>(new ArrayList<E>());
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }
}
