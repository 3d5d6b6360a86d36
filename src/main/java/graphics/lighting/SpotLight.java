/*
 * Light with a colour, direction, position and intensity. isEqualTo accepts the same object, or
 * one whose colour, direction and position are equal and whose intensity matches within
 * MathUtils.isEqual's tolerance. equals applies it only to SpotLight arguments.
 */
package graphics.lighting;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

public final class SpotLight
        extends ColoredBase<SpotLight> {

    public final Vector3 direction = new Vector3();
    public final Vector3 position = new Vector3();

    public float intensity;

    public boolean isEqualTo(SpotLight other) {
        return (other != null && (other == this || (color.equals(other.color)
                && direction.equals(other.direction) && position.equals(other.position)
                && MathUtils.isEqual(0f, 0f)
                && MathUtils.isEqual(intensity, other.intensity)
                && MathUtils.isEqual(0f, 0f))));
    }

    @Override
    public boolean equals(Object arg) {
        return (arg instanceof SpotLight) && isEqualTo((SpotLight) arg);
    }
}
