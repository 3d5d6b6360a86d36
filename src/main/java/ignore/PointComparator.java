/*
 * Orders android Points by x minus y: compare returns (x1−y1)−(x2−y2), so 1080x1920 (−840) sorts
 * before 720x1280 (−560).
 */
package ignore;

import android.graphics.Point;

import java.util.Comparator;

public final class PointComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Point firstPoint = (Point) first;
        Point secondPoint = (Point) second;
        return (firstPoint.x - secondPoint.x) - (firstPoint.y - secondPoint.y);
    }
}
