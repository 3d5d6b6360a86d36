package app.animation3;

import app.map.render.MapObject;

public final class PriorityEntry extends MapObject<Integer> implements Comparable {
    public int count;
    public boolean enabled;
    public String label;
    public int index;
    public int offset;
    public boolean active;

    /**
     * A null argument ranks below this entry; otherwise entries sort by their first outline y value (positions[0]),
     * ascending.
     */
    @Override
    public final int compareTo(Object o) {
        PriorityEntry other = (PriorityEntry) o;
        if (other == null) {
            return 1;
        }
        return Float.compare(positions[0], other.positions[0]);
    }
}
