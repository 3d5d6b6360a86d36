/*
 * Pans, zooms and flings an orthographic camera over the ground's x/z plane, and eases it back
 * inside limits each frame. The gesture callbacks (`touchDown`, `pan`, `zoom`, `fling`) change the
 * position or zoom at once, or set a target. When no finger is down, `update` runs auto-scroll,
 * fling, bounce and zoom easing in that order, then `camera.update()`. The position bounds `maxX`,
 * `minZ` and `maxZ` come from `calculateBounds`, which reads the current zoom, so it is rerun
 * after every zoom change.
 */
package org.pelrirel.village.camera;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pools;

import org.pelrirel.village.IOVillage;
import org.pelrirel.village.models.Building;

public class CameraController implements GestureDetector.GestureListener {
	private static final float BOUNCE_OFFSET_X = 5f;
	private static final float BOUNCE_OFFSET_Y = 10f;
	private static final float BOUNCE_SPEED = 3f;
	private static final float FLING_SPEED = 0.3f;
	private static final float FLING_START_SCALE = -0.1f;
	/**
	 * The zoom limits are static and not final, and the constructor overwrites them for one
	 * village kind, so the change is shared by every instance. `updateZoom` eases zoom back into
	 * the `MIN_ZOOM`..`MAX_ZOOM` range, while a pinch may go as far as the `*_FORCE_ZOOM` limits.
	 */
	private static float MAX_ZOOM = 0.90f;
	private static float MIN_ZOOM = 0.60f;
	private static float MIN_FORCE_ZOOM = 0.55f;
	private static float MAX_FORCE_ZOOM = 1f;
	private static float DEFAULT_ZOOM = 0.90f;
	private static final float SPEED_COEF = 0.125f;
	private static final float ZOOM_BOUNCE_SPEED = 5f;
	private static final float MAGIC_NUMBER = -19;
	private static final float HORIZONTAL_SCALE = 0.5f;

	private boolean didZoom;
	private boolean fling;
	/**
	 * `initialScale` is the zoom when the finger touched down, which pinch scaling starts from;
	 * `speedCoef` converts pan pixels to world units.
	 */
	private float initialScale, minZ, maxZ, maxX, speedCoef;
	private Vector3 autoTarget, flingTarget, helper;
	private final OrthographicCamera camera;

	public CameraController(final OrthographicCamera camera) {
		this.camera = camera;
		if (IOVillage.isKingdomsVillage()) {
			DEFAULT_ZOOM = 1f;
			MAX_ZOOM = 1f;
			MAX_FORCE_ZOOM = 1.05f;
			MIN_ZOOM = 0.70f;
			MIN_FORCE_ZOOM = 0.65f;
		}
		// Zoom is set before `calculateBounds` because the bounds and `speedCoef` depend on it.
		camera.zoom = initialScale = DEFAULT_ZOOM;
		flingTarget = new Vector3();
		helper = new Vector3();
		calculateBounds();
	}

	/**
	 * Each call moves a tenth of the remaining distance, whatever `deltaTime` is, so the approach
	 * slows as it nears the target.
	 */
	private void updateAutoScroll(final float deltaTime) {
		if (autoTarget != null) {
			// Stops once within 0.1 units of the target.
			if (camera.position.dst2(autoTarget) <= 0.01f) {
				autoTarget = null;
				return;
			}
			camera.position.interpolate(autoTarget, 0.1F, Interpolation.linear);
		}
	}

	/**
	 * `helper` starts as a copy of the position, so an axis already inside the inner margin (5 in
	 * x, 10 in z inside the bounds) keeps its value. The lerp factor is `3*dt` capped at 1; at dt
	 * = 0.016 the camera closes 4.8% of the gap per frame.
	 */
	private void updateBounce(final float deltaTime) {
		helper.set(camera.position);
		if (camera.position.x < -maxX + BOUNCE_OFFSET_X) {
			helper.x = -maxX + BOUNCE_OFFSET_X;
		} else if (-maxX + BOUNCE_OFFSET_X >= camera.position.x || camera.position.x >= maxX - BOUNCE_OFFSET_X) {
			if (camera.position.x > maxX - BOUNCE_OFFSET_X) {
				helper.x = maxX - BOUNCE_OFFSET_X;
			}
		}

		if (camera.position.z < minZ + BOUNCE_OFFSET_Y) {
			helper.z = minZ + BOUNCE_OFFSET_Y;
		} else if (minZ + BOUNCE_OFFSET_Y >= camera.position.z || camera.position.z >= maxZ - BOUNCE_OFFSET_Y) {
			if (camera.position.z > maxZ - BOUNCE_OFFSET_Y) {
				helper.z = maxZ - BOUNCE_OFFSET_Y;
			}
		}
		camera.position.lerp(helper, Math.min(1f, BOUNCE_SPEED * deltaTime));
	}

	/**
	 * Deltas are subtracted so the ground follows the finger, and screen y maps to world z.
	 * Example: at zoom 0.9 `speedCoef` is 0.1125; a 20 px drag, halved by `pan` to 10, moves x by
	 * -1.125, clamped to ±`maxX`.
	 */
	private void updateBounds(float deltaX, float deltaY) {
		float newX = deltaX * speedCoef;
		float newY = deltaY * speedCoef;

		newX = -newX + camera.position.x;
		newY = -newY + camera.position.z;

		camera.position.x = MathUtils.clamp(newX, -maxX, maxX);
		camera.position.z = MathUtils.clamp(newY, minZ, maxZ);

	}

	/**
	 * `fling` stays true until `touchDown` or `onPause`, so the camera keeps being drawn toward
	 * `flingTarget` with a fixed alpha of 0.3 per frame.
	 */
	private void updateFling(float deltaTime) {
		if (fling) {
			camera.position.interpolate(flingTarget, FLING_SPEED, Interpolation.exp5In);
		}
	}

	/**
	 * This is an exponential ease back into range. Example: zoom 1.05 with `MAX_ZOOM` 1 at dt 0.02
	 * becomes 1.05 − 0.05·0.02·5 = 1.045. `updateBounds(0, 0)` then re-clamps the position into
	 * the bounds just recomputed.
	 */
	private void updateZoom(float deltaTime) {
		if (camera.zoom > MAX_ZOOM) {
			camera.zoom -= ((camera.zoom - MAX_ZOOM) * deltaTime) * ZOOM_BOUNCE_SPEED;
			calculateBounds();
		} else if (camera.zoom < MIN_ZOOM) {
			camera.zoom += ((MIN_ZOOM - camera.zoom) * deltaTime) * ZOOM_BOUNCE_SPEED;
			calculateBounds();
		}
		updateBounds(0.0f, 0.0f);
	}

	public void calculateBounds() {
		speedCoef = camera.zoom * SPEED_COEF;
		if (IOVillage.isLargeImagePack()) {
			// With the large image pack, panning moves twice as far per pixel.
			speedCoef *= 2;
		}
		// The camera may move sideways by half the ground's width (125) less half the visible
		// width (viewport width times zoom, halved by HORIZONTAL_SCALE).
		maxX = 125.0F - camera.viewportWidth * camera.zoom * HORIZONTAL_SCALE;

		// `beta` is the sine of the camera's tilt, taken from the y and z of its direction. `a` =
		// height·√(1/beta² − 1) = |height·cot(tilt)|, the z distance over which a ray with that
		// tilt drops by the camera height. `b` is half the viewport height times zoom, stretched
		// by 1/beta.
		float beta = MathUtils.sin(MathUtils.atan2(camera.direction.y, camera.direction.z));
		float a = (float) Math.sqrt(Math.pow(camera.position.y,2.0) * (1 / Math.pow(beta,2.0) - 1));
		float b = (camera.viewportHeight * camera.zoom) / (2 * beta);

		// The z range is ±140 around the ground, widened by `b` and shifted by `a` and the
		// `MAGIC_NUMBER` constant.
		minZ = (-140 - b) + a - MAGIC_NUMBER;
		maxZ = (140 + b) + a - MAGIC_NUMBER;
	}

	@Override
	public boolean fling(final float velocityX, final float velocityY, final int button) {
		// A gesture that pinched does not also fling.
		if (didZoom) {
			return false;
		}
		final Vector3 vector = Pools.obtain(Vector3.class);
		// Example: `velocityY` 1000 at zoom 0.9 gives a z offset of 1000·0.9·−0.1 = −90. x
		// velocity is also halved.
		vector.set((velocityX * HORIZONTAL_SCALE), 0F, velocityY).scl(camera.zoom).scl(FLING_START_SCALE);

		flingTarget.set(camera.position).add(vector);

		// The target is clamped to the same inner margin `updateBounce` pulls toward, so fling and
		// bounce do not work against each other.
		flingTarget.x = MathUtils.clamp(flingTarget.x, -maxX + BOUNCE_OFFSET_X, maxX - BOUNCE_OFFSET_X);
		flingTarget.z = MathUtils.clamp(flingTarget.z, (minZ + BOUNCE_OFFSET_Y), maxZ - BOUNCE_OFFSET_Y);

		fling = true;
		Pools.free(vector);
		return false;
	}

	public void onPause() {
		fling = false;
	}

	@Override
	public boolean pan(final float x, final float y, final float deltaX, final float deltaY) {
		// Horizontal drags are halved, matching the halved x velocity in `fling`.
		updateBounds(deltaX * HORIZONTAL_SCALE, deltaY);
		return false;
	}

	@Override
	public boolean panStop(final float x, final float y, final int pointer, final int button) {
		return false;
	}

	@Override
	public boolean pinch(final Vector2 initialPointer1, final Vector2 initialPointer2, final Vector2 pointer1,
						 final Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {

	}

	/**
	 * The z target is derived from the building's z and y using the same tilt terms as
	 * `calculateBounds`, and height is kept. The target is clamped to the bounce margin, then
	 * approached by `update` until a touch clears it.
	 */
	public void setAutoScrollTarget(Building building) {
		float beta = MathUtils.sin(MathUtils.atan2(camera.direction.y, camera.direction.z));
		float a = (float) Math.sqrt(Math.pow(camera.position.y,2.0) * (1 / Math.pow(beta,2.0) - 1));

		float scrollToZ = -1 * (building.getPosition().z/(2*beta) - a) - building.getPosition().y;

		autoTarget = new Vector3(building.getPosition().x, camera.position.y, scrollToZ);
		autoTarget.x = MathUtils.clamp(autoTarget.x, -maxX + BOUNCE_OFFSET_X, maxX - BOUNCE_OFFSET_X);
		autoTarget.z = MathUtils.clamp(autoTarget.z, (minZ + BOUNCE_OFFSET_Y), maxZ - BOUNCE_OFFSET_Y);
	}

	@Override
	public boolean tap(final float x, final float y, final int count, final int button) {
		return false;
	}

	@Override
	public boolean longPress(final float x, final float y) {
		return false;
	}

	@Override
	public boolean touchDown(final float x, final float y, final int pointer, final int button) {
		// Pinch zoom is relative to this zoom value, and a new touch ends any fling and clears the
		// pinch flag.
		initialScale = camera.zoom;
		fling = false;
		didZoom = false;
		// Returning true marks the touch as handled.
		return true;
	}

	public void update(final float deltaTime) {

		// While touched, all easing pauses and auto-scroll is cancelled; `camera.update` runs
		// either way so gesture changes reach the matrices.
		if (!Gdx.input.isTouched()) {
			updateAutoScroll(deltaTime);
			updateFling(deltaTime);
			updateBounce(deltaTime);
			updateZoom(deltaTime);
		} else {
			autoTarget = null;
		}
		camera.update();
	}

	@Override
	public boolean zoom(final float initialDistance, final float distance) {
		// Spreading the fingers shrinks zoom, which zooms in. Example: start zoom 0.9 with the
		// finger distance doubled gives 0.45, clamped to `MIN_FORCE_ZOOM` 0.55.
		float currentScale = initialDistance / distance;
		float x = initialScale * currentScale;
		camera.zoom = MathUtils.clamp(x, MIN_FORCE_ZOOM, MAX_FORCE_ZOOM);
		didZoom = true;
		calculateBounds();
		updateBounds(0.0f, 0.0f);
		return false;
	}
}
