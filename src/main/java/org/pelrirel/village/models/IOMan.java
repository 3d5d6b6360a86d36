/*
 * Animates a character model that plays its `AnimationModel`'s sequence in a loop and walks along
 * each animation's path. The constructor places it, picks its material and starts the first
 * animation. The controller's `onEnd` callback, or reaching the last path point, starts the next
 * entry, which sets speed, facing and a new path. `update` steps the animation only when asked,
 * and moves the model toward the current path point at `speed` units per second while turning it
 * to face that point. A `GdxRuntimeException` during setup turns animation off app-wide through
 * `IOVillage.setHasAnimation(false)`.
 */
package org.pelrirel.village.models;

import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.Arrays;
import java.util.List;

import org.pelrirel.village.IOVillage;
import org.pelrirel.village.entity.AnimationInfoModel;
import org.pelrirel.village.entity.AnimationModel;
import org.pelrirel.village.util.Assets;
import org.pelrirel.village.util.ModelHelper;

import com.badlogic.gdx.graphics.g3d.Model;

public class IOMan extends IOModelInstance implements AnimationController.AnimationListener {

	public boolean isVisible;
	private static final float RADIUS = 4;
	private AnimationController animation;
	private AnimationModel animModel;
	private float speed;
	private List<Vector3> path;
	private Vector3 direction;
	private int currentAnim, currentPathPos;
	private float correctionAngle;
	private String type;

	/**
	 * The spline is open, so it runs from the second to the second-last control point, and the end
	 * points only shape it. It is sampled (n−2)·7 times at evenly spaced t = i/(count−1); five
	 * points give 21 samples at t = i/20.
	 */
	private List<Vector3> smoothPath(final List<Vector3> controlPoints) {
		final int SMOOTH_COEF = 7;
		Vector3 res[] = new Vector3[(controlPoints.size() - 2) * SMOOTH_COEF];
		Vector3 temp[] = controlPoints.toArray(new Vector3[controlPoints.size()]);
		CatmullRomSpline<Vector3> path = new CatmullRomSpline<>(temp, false);

		for (int i = 0; i < res.length; i++) {
			res[i] = new Vector3();
			path.valueAt(res[i], i * 1.0f / (res.length - 1));
		}
		return Arrays.asList(res);
	}

	/**
	 * Construct an instance of the specified Model
	 *
	 * @param model The model to create an instance of
	 */
	public IOMan(Model model, AnimationModel guy, Assets assets) {
		super(model, assets);
		animModel = guy;
		direction = new Vector3();
		try {
			if (guy != null) {
				position.set(guy.getPosition());
				correctionAngle = guy.getCorrectionAngle();
				useMaterial(animModel.getType());
				type = guy.getType();
				startNextAnimation();
			}
			// The shadow node is added even when no `AnimationModel` is given.
			nodes.add(ModelHelper.getShadow(assets));
		} catch (GdxRuntimeException e) {
			IOVillage.setHasAnimation(false);
			e.printStackTrace();
		}
	}

	private void startNextAnimation() {
		if (animModel.getSequence() != null) {
			// Round-robin playback: with three entries the order is 0, 1, 2, 0, and so on.
			setAnimation(animModel.getSequence().get(currentAnim++));
			if (currentAnim >= animModel.getSequence().size()) {
				currentAnim = 0;
			}
		}
	}

	public String getType() {
		return type;
	}

	@Override
	public void onEnd(final AnimationController.AnimationDesc current) {
		startNextAnimation();
	}

	public void setAnimation(AnimationInfoModel animationModel) {
		if (animation == null) {
			// The controller is created on first use, and `this` is passed as listener so each
			// finished animation chains to the next.
			animation = new AnimationController(this);
		}
		animation.setAnimation(animationModel.getId(), animationModel.getRepeatCount(),
				animationModel.getPlaybackSpeed(), this);
		setSpeed(animationModel.getMoveSpeed());
		// The facing set here is replaced by `setPath`'s `updateDirection` whenever the new path
		// is non-null.
		rotation.set(Vector3.Y, animationModel.getyAngle() + correctionAngle);
		setPath(animationModel.getPath());
		pack();
	}

	public void setPath(final List<Vector3> path) {
		// Only paths of four or more points are smoothed; null or shorter paths are kept as
		// given.
		this.path = path != null && path.size() > 3 ? smoothPath(path) : path;
		currentPathPos = 0;
		updateDirection();
		pack();
	}

	public void setSpeed(final float speed) {
		this.speed = speed;
	}

	@Override
	public void update(final float deltaTime, boolean updateAnim) {
		isVisible = updateAnim;
		if (updateAnim) {
			if (animation != null) {
				animation.update(deltaTime);
			}
		}
		// Movement runs even when `updateAnim` is false, which only skips the animation step and
		// marks the model not visible.
		if (speed != 0 && path != null) {
			updateDirection();
			direction.scl(speed).scl(deltaTime);
			final Vector3 targetPoint = path.get(currentPathPos);
			// Squared distances are compared. Example: speed 10 at dt 0.02 gives a 0.2 step (0.04
			// squared), so the next point is taken once within 0.2.
			if (position.dst2(targetPoint) < direction.len2()) {
				if (++currentPathPos < path.size()) {
					updateDirection();
					direction.scl(speed).scl(deltaTime);
				} else {
					// `onEnd` starts the next animation, whose `setPath` resets `currentPathPos`.
					// Zeroing the step keeps the model in place this frame.
					onEnd(null);
					direction.setZero();
				}
			}
			position.add(direction);
			// `direction` is put back to unit length so `updateRotation` and the next frame's
			// scaling start from a plain heading.
			direction.nor();
			pack();
		}
	}

	public void updateDirection() {
		if (path != null) {
			direction.set(path.get(currentPathPos));
			direction.sub(position).nor();
			updateRotation();
		}
	}

	public void updateRotation() {
		float angle = getAngle(direction.x, direction.z);
		// `correctionAngle` from the `AnimationModel` is added to every heading.
		angle += correctionAngle;
		rotation.set(Vector3.Y, angle);
	}

	@Override
	public void onLoop(final AnimationController.AnimationDesc current) {

	}

	public float getRadius() {
		return RADIUS;
	}
}
