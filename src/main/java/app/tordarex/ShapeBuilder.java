package app.tordarex;

/**
 * Builder of the ShapeStyle animation; the boss tabs' AnimationUpdateListener takes one beside its
 * ShapeStyle and keeps nothing of it.
 */
public final class ShapeBuilder {
}
