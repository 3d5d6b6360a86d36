/*
 * Light holding a colour and a direction vector. Two instances are equal when they are the same
 * object, or when both their colours and their directions are equal.
 */
package graphics.lighting;

import com.badlogic.gdx.math.Vector3;

public final class DirectionalLight
        extends ColoredBase<DirectionalLight> {

    public final Vector3 direction = new Vector3();

    @Override
    public boolean equals(Object arg) {
        if (arg instanceof DirectionalLight) {
            DirectionalLight other = (DirectionalLight) arg;
            return (other == this || (color.equals(other.color)
                    && direction.equals(other.direction)));
        } else {
            return false;
        }
    }
}
