/*
 * Declares a marker interface and a nested one, both extending BaseMarker.
 */
package app.base2;

public interface Marker extends BaseMarker {

	public interface ExtendedMarker extends BaseMarker {
	}

}
