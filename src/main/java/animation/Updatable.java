/*
 * Declares a single update method taking no arguments and returning nothing.
 */
package animation;

public
interface Updatable {
    void update();
}
