/*
 * Mutable segment made of two public endpoints and a package-visible name label. toString prints
 * the endpoints while the name keeps its default and prints the label otherwise; equality and
 * hashing compare start, name and end together.
 */
package org.pelrirel.android.v6.util.geometry;

public final class LineSegment {
	public Point2 start;
	public Point2 end;
	String name;

	public LineSegment(Point2 start, Point2 end) {
		this.start = start;
		this.end = end;
		name = "LineSegment";
	}

	/**
	 * Returns {min corner, max corner}; for start (3, 1) and end (0, 4) it gives (0|1) and (3|4).
	 */
	public final Point2[] getBoundingBox() {
		return new Point2[] {
				new Point2(Math.min(start.x, end.x), Math.min(start.y, end.y)),
				new Point2(Math.max(start.x, end.x), Math.max(start.y, end.y)) };
	}

	@Override
	public final String toString() {
		// Throws NullPointerException if name was set to null, whereas equals and hashCode accept
		// null fields.
		return name.equals("LineSegment") ? "LineSegment [" + start + " to "
				+ end + "]" : name;
	}

	/**
	 * Hashes the same three fields that equals compares, so equal segments share a hash. Because
	 * the fields are public, changing one after the segment is stored in a hash set or map moves
	 * it to a different bucket.
	 */
	@Override
	public final int hashCode() {
		int prime = 31;
		int result = 1;
		result = prime * result + ((start == null) ? 0 : start.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((end == null) ? 0 : end.hashCode());
		return result;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		LineSegment other = (LineSegment) obj;
		if (start == null) {
			if (other.start != null) {
				return false;
			}
		} else if (!start.equals(other.start)) {
			return false;
		}
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		if (end == null) {
			if (other.end != null) {
				return false;
			}
		} else if (!end.equals(other.end)) {
			return false;
		}
		return true;
	}
}
