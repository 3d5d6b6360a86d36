/*
 * Light holding a colour and a position. isEqualTo and equals count two lights equal when
 * identical or when colour and position both match; null and other types are unequal.
 */
package graphics.lighting;

import com.badlogic.gdx.math.Vector3;

public final class PointLight
        extends ColoredBase<PointLight> {

    public final Vector3 position = new Vector3();

    public boolean isEqualTo(PointLight other) {
        return other != null && (other == this || (color.equals(other.color)
                && position.equals(other.position)));
    }

    @Override
    public boolean equals(Object arg) {
        return (arg instanceof PointLight) && isEqualTo((PointLight) arg);
    }
}
