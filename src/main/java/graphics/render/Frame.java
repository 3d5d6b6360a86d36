/*
 * Holds a named rectangle as public floats for the four edges plus width and height. toString uses
 * the simple class name when name is null, and the copy constructor copies all seven fields.
 */
package graphics.render;

public class Frame implements BinderCallback {
    public String name;
    public float left;
    public float right;
    public float top;
    public float bottom;
    public float width;
    public float height;

    @Override public final String toString () {
        return name == null ? getClass().getSimpleName() : name;
    }
    public Frame() {}
    public Frame(Frame frame) {
        name = frame.name;
        left = frame.left;
        right = frame.right;
        top = frame.top;
        bottom = frame.bottom;
        width = frame.width;
        height = frame.height;
    }
}
