/*
 * Orders Points by x minus y. For example, 720x1280 maps to -560, so it sorts after 1080x1920,
 * which maps to -840.
 */
package ignore;

import android.graphics.Point;

import java.util.Comparator;

public final class PointComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Point point = (Point) obj;
        Point point2 = (Point) obj2;
        return (point.x - point2.x) - (point.y - point2.y);
    }
}
