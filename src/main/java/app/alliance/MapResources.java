package app.alliance;

import android.content.res.Resources;
import android.graphics.Point;

import org.pelrirel.android.v6.PelriRelV6App;

public final class MapResources {

    public static final int ZERO = 0;

    static {
        new Point(1000, 666);
        new Point(334, 666);
        new Point(1666, 666);
        new Point(334, 0);
        new Point(1000, 0);
        new Point(1666, 0);
        new Point(334, -666);
        new Point(1666, -666);
        new Point(1000, -666);
    }

    /**
     * Resolves through the application instance, so no Activity is needed, but
     * PelriRelV6App.instance must already be set.
     */
    public static String getString(int resId) {
        Resources resource = PelriRelV6App.instance.getResources();
        return resource.getString(resId);
    }
}
