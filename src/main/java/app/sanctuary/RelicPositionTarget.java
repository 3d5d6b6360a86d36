/*
 * Pairs the relic adapter with one row position, so the donation text watcher knows which donation
 * count to update.
 */
package app.sanctuary;

public final class RelicPositionTarget {
    public final SanctuaryFragment.RelicAdapter adapter;
    public final int position;

    public RelicPositionTarget(SanctuaryFragment.RelicAdapter adapter,
                        int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
