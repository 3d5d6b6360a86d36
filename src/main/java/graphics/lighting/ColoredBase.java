/*
 * Base class for the light types, giving each one a mutable colour that starts opaque black.
 */
package graphics.lighting;

import com.badlogic.gdx.graphics.Color;

public abstract class ColoredBase<T extends ColoredBase<T>> {

    public final Color color = new Color(0, 0, 0, 1);

}
