/*
 * Stores lighting as 18 floats: six RGB triples, laid out by add as +X, -X, +Y, -Y, +Z, -Z. The
 * set methods overwrite the triples, the add methods add to them, clamp limits each value to 0..1,
 * and getColor reads one triple.
 */
package graphics.lighting;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class SphericalHarmonics {

    public final float[] data;
    private static final int NUM_VALUES = 18;

    private static final float clamp(float value) {
        if (value < 0.0f) {
            return 0.0f;
        } else if (value > 1.0f) {
            return 1.0f;
        } else {
            return value;
        }
    }

    public SphericalHarmonics() {
        data = new float[NUM_VALUES];
    }

    /**
     * Copies the argument, so later changes to it do not reach this instance. Any length other
     * than 18 throws.
     */
    public SphericalHarmonics(float[] data) {
        if (data.length != NUM_VALUES) {
            throw new GdxRuntimeException("Incorrect array size");
        }
        this.data = new float[data.length];
        System.arraycopy(data, 0, this.data, 0, this.data.length);
    }

    public SphericalHarmonics(SphericalHarmonics other) {
        this(other.data);
    }

    public SphericalHarmonics set(SphericalHarmonics other) {
        return set(other.data);
    }

    /**
     * Copies 18 entries. A shorter array throws ArrayIndexOutOfBoundsException, and extra entries
     * are ignored.
     */
    public SphericalHarmonics set(float[] data) {
        for (int i = 0; i < this.data.length; i++) {
            this.data[i] = data[i];
        }
        return this;
    }

    /**
     * Takes the colour's a, b and c fields as the three channels; the other Color overloads do the
     * same.
     */
    public SphericalHarmonics set(Color color) {
        return set(color.a, color.b, color.c);
    }

    public SphericalHarmonics add(Color color) {
        return add(color.a, color.b, color.c);
    }

    /**
     * Writes one triple into all six slots, e.g. (1,0,0) makes every slot (1,0,0).
     */
    public SphericalHarmonics set(float r, float g, float b) {
        for (int i = 0; i < NUM_VALUES; i += 3) {
            data[i] = r;
            data[i + 1] = g;
            data[i + 2] = b;
        }
        return this;
    }

    /**
     * The index also advances inside the body, so each pass adds one triple: the first pass
     * touches 0, 1 and 2, and the loop step moves i to 3.
     */
    public SphericalHarmonics add(float r, float g, float b) {
        for (int i = 0; i < data.length; i++) {
            data[i++] += r;
            data[i++] += g;
            data[i] += b;
        }
        return this;
    }

    /**
     * Adds light from direction (x,y,z), weighting each axis slot by the squared component. The
     * colour is scaled by (s+1)/s, where s is the squared length. E.g. (1,0,0) with r=1 gives s=1,
     * pdiv=2 and data[0]+=2. (0,-2,0) with r=1 gives s=4, pdiv=1.25 and data[9]+=4*1.25=5.
     */
    public SphericalHarmonics add(float r, float g, float b, float x, float y, float z) {
        // squared components of the direction
        final float vsq = x * x;
        final float vsq1 = y * y;
        final float vsq2 = z * z;

        float vsum = vsq + vsq1 + vsq2;

        if (vsum == 0)
            return this; // can't normalize

        // colour scaled by (1 + (x*x+y*y+z*z)) / (x*x+y*y+z*z)
        float pdiv = (vsum + 1) * (1f / vsum);

        float sr = r * pdiv;
        float sg = g * pdiv;
        float sb = b * pdiv;

        // each axis adds to its positive or its negative colour triple
        data[x > 0 ? 0 : 3] += vsq * sr;
        data[x > 0 ? 1 : 4] += vsq * sg;
        data[x > 0 ? 2 : 5] += vsq * sb;

        data[y > 0 ? 6 : 9] += vsq1 * sr;
        data[y > 0 ? 7 : 10] += vsq1 * sg;
        data[y > 0 ? 8 : 11] += vsq1 * sb;

        data[z > 0 ? 12 : 15] += sr * vsq2;
        data[z > 0 ? 13 : 16] += sg * vsq2;
        data[z > 0 ? 14 : 17] += vsq2 * sb;

        return this;
    }

    public SphericalHarmonics add(Color color, Vector3 direction) {
        return add(color.a, color.b, color.c, direction.x, direction.y, direction.z);
    }

    public SphericalHarmonics add(float r, float g, float b, Vector3 direction) {
        return add(r, g, b, direction.x, direction.y, direction.z);
    }

    public SphericalHarmonics add(Color color, float x, float y, float z) {
        return add(color.a, color.b, color.c, x, y, z);
    }

    /**
     * The direction runs from pos to target.
     */
    public SphericalHarmonics add(Color color, Vector3 pos, Vector3 target) {
        return add(color.a, color.b, color.c, target.x - pos.x, target.y - pos.y, target.z - pos.z);
    }

    public SphericalHarmonics add(Color color, Vector3 pos, Vector3 target, float intensity) {
        // The channels scale by intensity/(distance+1), e.g. intensity 10 at distance 4 gives 2,
        // then the directional weighting applies.
        final float a = intensity / (target.dst(pos) + 1);
        return add(color.a * a, color.b * a, color.c * a, target.x - pos.x, target.y - pos.y, target.z - pos.z);
    }

    public SphericalHarmonics clamp() {
        for (int i = 0; i < data.length; i++) {
            data[i] = clamp(data[i]);
        }
        return this;
    }

    public SphericalHarmonics clear() {
        for (int i = 0; i < data.length; i++) {
            data[i] = 0;
        }
        return this;
    }

    /**
     * index picks a triple from 0 to 5, e.g. 2 reads data[6..8], the +Y slot; values above 5
     * throw. The triple goes to out.b.
     */
    public Color getColor(Color out, int index) {
        index *= 3;
        out.b(data[index], data[index + 1], data[index + 2]);
        return out;
    }

    @Override
    public String toString() {
        String result = "";
        // Builds six lines, one per triple, each ending in a newline.
        for (int i = 0; i < data.length; i += 3) {
            result = new StringBuilder()
                    .append(result).append(Float.toString(data[i])).append(", ").append(Float.toString(data[i + 1]))
                    .append(", ").append(Float.toString(data[i + 2])).append("\n").toString();
        }
        return result;
    }
}
