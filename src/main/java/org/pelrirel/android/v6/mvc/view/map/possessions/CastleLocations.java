package org.pelrirel.android.v6.mvc.view.map.possessions;

import android.graphics.Point;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;

/**
 * A 3 by 3 grid of castle points whose columns are 666 apart (334, 1000, 1666). Rows run from y
 * 666 at the top through 0 to -666 at the bottom.
 */
public final class CastleLocations {

	public static final Point TOP_CENTER = new Point(1000, 666);

	public static final Point TOP_LEFT = new Point(334, 666);

	public static final Point TOP_RIGHT = new Point(1666, 666);

	public static final Point MIDDLE_LEFT = new Point(334, 0);

	public static final Point MIDDLE_CENTER = new Point(1000, 0);

	public static final Point MIDDLE_RIGHT = new Point(1666, 0);

	public static final Point BOTTOM_LEFT = new Point(334, -666);

	public static final Point BOTTOM_RIGHT = new Point(1666, -666);

	public static final Point BOTTOM_CENTER = new Point(1000, -666);

	/**
	 * Numbers 1 to 9 run row by row from north-west to south-east, the same order as the points
	 * above. Any other number returns an empty string.
	 */
	public static String getCastleName(int number) {
		String name;
		switch (number) {
		case 1:
			name = getResourceString(R.string.castles_north_western_castle);
			break;
		case 2:
			name = getResourceString(R.string.castles_northern_castle);
			break;
		case 3:
			name = getResourceString(R.string.castles_north_eastern_castle);
			break;
		case 4:
			name = getResourceString(R.string.castles_western_castle);
			break;
		case 5:
			name = getResourceString(R.string.castles_central_castle);
			break;
		case 6:
			name = getResourceString(R.string.castles_eastern_castle);
			break;
		case 7:
			name = getResourceString(R.string.castles_south_western_castle);
			break;

		case 8:
			name = getResourceString(R.string.castles_southern_castle);
			break;
		case 9:
			name = getResourceString(R.string.castles_south_eastern_castle);
			break;

		default:
			name = "";
			break;
		}
		return name;
    }

    /**
     * Reads from the application instance's resources, so it needs no Context but does need the
     * app to be created.
     */
    private static String getResourceString(int id) {
        return PelriRelV6App.getInstance().getResources().getString(id);
    }
}
