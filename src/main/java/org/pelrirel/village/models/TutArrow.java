/*
 * Places and draws a pulsing 3D arrow that points at a building. Each draw call first advances the
 * scale pulse, then recomputes the pose: it finds where the camera's view ray meets the horizontal
 * plane at the target's height and aims the arrow from that point toward the target. When the
 * target lies outside the frustum and the arrow is not fixed, the arrow is pulled back to where
 * that segment crosses a side frustum plane. The pose is smoothed toward the previous frame and
 * rendered in its own batch pass, and setTarget retargets the same instance.
 */
package org.pelrirel.village.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.DepthTestAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import org.pelrirel.village.util.Assets;

/**
 * Arrow pointing at a target building. When the target is outside the camera
 * frustum, the arrow is moved to the frustum edge in the target's direction.
 */
public class TutArrow {
    private static final float MIN_SCALE_COEF = 1f;
    private static final float MAX_SCALE_COEF = 1.2f;
    private static final int OFFSET = -6;
    private static final int X_ANGLE = -30;
    private static final float SCALE = 0.1f;
    private static final float SCALE_SPEED = 0.4f;

    public static final int LERP_ALPHA = 15;

    private ModelInstance model;
    /**
     * Zero is treated as "no target": draw skips all work while this vector is zero.
     */
    private Vector3 targetPosition;

    private Vector3 direction;
    /**
     * Scratch vector shared by the intersection tests, offsets and transform scaling, so its
     * contents are only valid right after each write.
     */
    private Vector3 helper;
    private Vector3 intersection;
    /**
     * Horizontal plane y = target height (normal +Y, d = -y); setTarget keeps d in sync.
     */
    private Plane plane;
    private Ray ray;
    private float zAngle;
    private float scaleCoef;
    private float scaleSpeed;
    private Quaternion rotation;
    private Vector3 scale;
    /**
     * Working position for one frame; updatePosition resets it to zero after writing the
     * transform.
     */
    private Vector3 position;

    private boolean initialUpdate;
    private boolean isFixed;

    public TutArrow(Building target, Assets assets, boolean isFixed) {
        this.isFixed = isFixed;
        intersection = new Vector3();
        targetPosition = target.getPosition();

        direction = new Vector3();
        helper = new Vector3();
        plane = new Plane(Vector3.Y, -targetPosition.y);
        ray = new Ray(Vector3.Zero, Vector3.Zero);
        scaleCoef = 1f;
        scaleSpeed = SCALE_SPEED;
        Texture arrow = assets.getArrow();
        // Model scale comes from the texture size, e.g. a 64x128 texture gives 6.4 x 12.8.
        scale = new Vector3(
                arrow.getWidth() * SCALE,
                arrow.getHeight() * SCALE, 1f
        );
        position = new Vector3();
        rotation = new Quaternion(Vector3.X, X_ANGLE);

        initialUpdate = true;

        // The instance reuses the target's model with its first material given the arrow texture
        // and a depth function of 0, which disables depth testing so the arrow draws over scene
        // geometry.
        Model armyModel = target.model;
        armyModel.materials.get(0).set(TextureAttribute.createDiffuse(arrow));
        armyModel.materials.get(0).set(
                new DepthTestAttribute(0)
        );

        model = new ModelInstance(armyModel);
        model.nodes.get(0).translation.set(0, 0.5f, 0);
        model.calculateTransforms();
    }

    /**
     * Tests if point is located in segment, specified by pointA and pointB;
     */
    private boolean testPointInSegment(Vector3 pointA, Vector3 pointB,
            Vector3 point) {
        // The point comes from a line intersection, so it lies on the line through A and B; being
        // strictly between them on any one non-constant axis means it lies strictly inside the
        // segment, and endpoints are excluded.
        if (((pointA.x < point.x) && (point.x < pointB.x))
                || ((pointA.x > point.x) && (point.x > pointB.x))
                || ((pointA.y < point.y) && (point.y < pointB.y))
                || ((pointA.y > point.y) && (point.y > pointB.y))
                || ((pointA.z < point.z) && (point.z < pointB.z))
                || ((pointA.z > point.z) && (point.z > pointB.z))) {
            return true;
        }
        return false;
    }

    /**
     * Finds the segment intersection with the given plane that is nearest to v1.
     */
    private boolean testSegmentIntersectPlane(Vector3 v1, Vector3 v2, Camera cam, int planeIndex) {
        Intersector.intersectLinePlane(
                v1.x, v1.y, v1.z, v2.x, v2.y, v2.z, cam.frustum.planes[planeIndex], helper
        );
        // Position starts at the target (the segment's far end), so any hit inside the segment is
        // nearer to v1 and replaces it; later planes replace it only with a nearer hit, and true
        // is returned only on replacement.
        if (testPointInSegment(v1, v2, helper)) {
            if (position.isZero() ||
                    position.cpy().sub(v1).len2() > helper.cpy().sub(v1).len2()) {
                position.set(helper);
                return true;
            }
        }

        return false;
    }

    private void updatePosition(Camera cam) {
        ray.set(cam.position, cam.direction);
        // The intersection is the ground point at the view centre, at the target's height.
        Intersector.intersectRayPlane(ray, plane, intersection);

        direction.set(targetPosition).sub(intersection);
        // Heading around Y in degrees (57.295776 is 180/pi), e.g. direction (1,0,1) gives 45.
        zAngle = MathUtils.atan2(direction.x, direction.z) * 57.295776f;

        position.set(targetPosition);

        if (!cam.frustum.pointInFrustum(
                // Building is not in the frustum
                targetPosition
        ) && !isFixed) {
            // By checking the side frustum planes for the intersection we
            // should find place with angle.
            testSegmentIntersectPlane(intersection, targetPosition, cam, 2);
            testSegmentIntersectPlane(intersection, targetPosition, cam, 3);
            if (testSegmentIntersectPlane(intersection, targetPosition, cam, 4)) {
                updatePositionAndRotation();
            }
            if (testSegmentIntersectPlane(intersection, targetPosition, cam, 5)) {
                updatePositionAndRotation();
            }
        }
        // Steps 6 units back along the direction toward the target, e.g. direction (3,0,4) adds
        // (-3.6,0,-4.8).
        position.add(helper.set(direction).nor().scl(OFFSET));

        if (!isFixed) {
            if (initialUpdate) {
                initialUpdate = false;
            } else {
                Vector3 prevPosition = model.transform.getTranslation(helper);
                // Blend factor is delta times 15, so at 60 fps each frame moves a quarter of the
                // way; the first frame after construction or setTarget snaps instead.
                position.set(prevPosition.lerp(position, Gdx.graphics.getDeltaTime() * LERP_ALPHA));
            }
        }

        rotation.setEulerAngles(0, X_ANGLE, zAngle);

        helper.set(scale).scl(scaleCoef);
        model.transform.set(position, rotation, helper);

        position.setZero();
    }

    private void updatePositionAndRotation() {
        // Component-wise scale keeps only the z part, e.g. normalized (0.6,0,0.8) adds (0,0,-4.8);
        // the heading is then recomputed from the shifted point.
        position.add(helper.set(direction).nor().scl(0, 0, OFFSET));

        direction.set(targetPosition).sub(position);
        zAngle = MathUtils.atan2(direction.x, direction.z) * 57.295776f;
    }

    public void setTarget(Building target, boolean isFixed) {
        targetPosition.set(target.getPosition());
        plane.d = -targetPosition.y;
        this.isFixed = isFixed;
        // Forces the next pose to snap to the new target instead of sliding from the old one.
        initialUpdate = true;
    }

    private void updateScale() {
        float deltaTime = Gdx.graphics.getDeltaTime();
        // Ping-pongs between 1 and 1.2 at 0.4 per second; e.g. 1.19 plus 0.02 overshoots, so it
        // clamps to 1.2 and reverses.
        scaleCoef += deltaTime * scaleSpeed;
        if (scaleCoef > MAX_SCALE_COEF) {
            scaleSpeed = -1 * scaleSpeed; //start getting smaller
            scaleCoef = MAX_SCALE_COEF;
        } else if (scaleCoef < MIN_SCALE_COEF) {
            scaleSpeed = -1 * scaleSpeed; //start getting bigger
            scaleCoef = MIN_SCALE_COEF;
        }
    }

    public void draw(Camera cam, ModelBatch batch) {
        if (targetPosition.isZero())
            return;

        updateScale();

        updatePosition(cam);
        // Begins and ends its own pass, so it must not be called while this batch is already
        // begun.
        batch.begin(cam);

        batch.render(model);

        batch.end();
    }
}
