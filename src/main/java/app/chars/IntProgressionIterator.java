/*
 * Yields ints from first to last in fixed steps, counting up for a positive step and down
 * otherwise.
 */
package app.chars;

import collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
    public final int step;
    public final int end;

    public boolean hasMore;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        boolean hasElements = step > 0 ? first <= last : first >= last;
        hasMore = hasElements;
        this.next = hasElements ? first : last;
    }

    @Override
    public final boolean hasNext() {
        return hasMore;
    }

    @Override
    public final int nextInt() {
        int value = this.next;
        // Only equality with end stops the run, so last must be first plus a whole number of
        // steps. For first 1, last 7 and step 3 it yields 1, 4 and 7, and a further call at 7
        // throws. An empty progression parks next on last, so its first call throws.
        if (value == end) {
            if (hasMore) {
                hasMore = false;
                return value;
            }
            throw new NoSuchElementException();
        }
        this.next = step + value;
        return value;
    }
}
