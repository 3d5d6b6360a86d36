package org.pelrirel.android.v6.util.geometry;

public final class GeometryUtils {
	/**
	 * This is the z part of the 2D cross product. Its sign tells which side of v the vector w lies
	 * on.
	 */
	private static double cross(Point2 v, Point2 w) {
		return v.x * w.y - w.x * v.y;
	}

	private static boolean isCollinear(LineSegment ls1, Point2 p1) {
		final LineSegment v = new LineSegment(new Point2(0, 0), new Point2(
				ls1.end.x - ls1.start.x, ls1.end.y - ls1.start.y));
		final Point2 w = new Point2(p1.x - ls1.start.x, p1.y - ls1.start.y);
		final double c1 = cross(v.end, w);
		// The tolerance is absolute, so longer segments tolerate a smaller angle off the line.
		final double EPSILON = 0.000001;
		return Math.abs(c1) < EPSILON;
	}

	private static boolean isOnRightSide(LineSegment ls1, Point2 p1) {
		final LineSegment v = new LineSegment(new Point2(0, 0), new Point2(
				ls1.end.x - ls1.start.x, ls1.end.y - ls1.start.y));
		final Point2 w = new Point2(p1.x - ls1.start.x, p1.y - ls1.start.y);
		final double c1 = cross(v.end, w);
		// Points exactly on the line count as not on this side.
		return c1 < 0;
	}

	// True when ls2 touches or crosses the line through ls1.
	public static boolean intersects(LineSegment ls1, LineSegment ls2) {
		// The collinear checks come first because an endpoint lying on the line gives no side
		// difference for the XOR to detect.
		return isCollinear(ls1, ls2.start)
				|| isCollinear(ls1, ls2.end)
				|| isOnRightSide(ls1, ls2.start) ^ isOnRightSide(ls1, ls2.end);
	}

	// Angle in degrees [0, 360) of (x, y) as seen from (xa, ya), y axis pointing down.
	public static double angleDegrees(float x, float y, float xa, float ya) {
		// Adding 360 before the modulo maps negative angles into range. For example, (0,10) from
		// (0,0) gives atan2(-10,0) = -90, which becomes 270.
		return (Math.toDegrees(Math.atan2(ya - y, x - xa)) + 360) % 360;
	}
}
