package org.pelrirel.android.v6.custom.widget;

import android.content.Context;
import android.util.Log;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Two-axis fling and overscroll scroller. Each axis is animated by its own
 * {@link ScrollAxis}.
 */
public final class TwoAxisFlingScroller {

	/**
	 * About 2.358. Fling duration grows as |velocity| to the power 1/(rate-1) ≈ 0.736, and
	 * distance as |velocity| to the power rate/(rate-1) ≈ 1.736.
	 */
	private static float              DECELERATION_RATE       = (float) (Math.log(0.78) / Math.log(0.9));
	private static final float        INFLEXION               = 0.35f;
	private static final float        START_TENSION           = 0.5f;
	private final static float        END_TENSION             = 1.0f;
	/**
	 * P1 = 0.5 * 0.35 = 0.175 and P2 = 1 - 0.65 = 0.35. They are the inner control values of the
	 * cubic time curve used to build the spline tables.
	 */
	static final float                P1                      = START_TENSION * INFLEXION;
	static final float                P2                      = 1.0f - END_TENSION * (1.0f - INFLEXION);

	/*
	 * Physics
	 */
	private static final float        GRAVITY                 = 386.0878f;
	/**
	 * Shared by every instance. Each construction overwrites it from the newest context.
	 */
	private static float              mPhysicalCoeff;

	/*
	 * Animation variables
	 */
	private static final int          NB_SAMPLES              = 100;
	/**
	 * One extra slot so lookups at index + 1 stay in range for the last sample. Entry NB_SAMPLES
	 * is pinned to 1.
	 */
	private static final float[]      SPLINE_POSITION         = new float[NB_SAMPLES + 1];
	private static final float[]      SPLINE_TIME             = new float[NB_SAMPLES + 1];

	/**
	 * Must be initialised above the static block below. Otherwise splineInterpolate would run with
	 * a scale of 0.
	 */
	private static float              splineScale             = 8.0f;
	private static float              splineNormalization;
	static {
		// Neutral factor while the normalization itself is computed
		splineNormalization = 1.0f;
		// Makes splineInterpolate(1) return exactly 1. The raw value there is about 0.99943, so
		// the factor is about 1.00057.
		splineNormalization = 1.0f / splineInterpolate(1.0f);
	}

	public int                        currentValue;
	public final ScrollAxis           xAxis;
	public final ScrollAxis           yAxis;
	public final Interpolator         interpolator;
	public final boolean              flywheel;

	public TwoAxisFlingScroller(final Context context) {
		this(context, null);
	}

	private TwoAxisFlingScroller(final Context context, final Interpolator interpolator) {
		this(context, null, true);
	}

	private TwoAxisFlingScroller(final Context context, final Interpolator interpolator,
			final boolean flywheel) {
		this.interpolator = interpolator;
		this.flywheel = flywheel;
		xAxis = new ScrollAxis();
		yAxis = new ScrollAxis();
		ScrollAxis.initPhysics(context);
	}

	/**
	 * The input is multiplied by 8. Below 1 the curve follows p - (1 - e^-p); above it, it
	 * approaches 1 exponentially from the 1/e joint. Both pieces meet at 1/e when p = 1.
	 */
	public static float splineInterpolate(float p) {
		float t;
		p *= splineScale;
		if (p < 1.0f) {
			t = p - (1.0f - (float) Math.exp(-p));
		} else {
			final float start = 0.36787944117f; // 1/e
			t = (1.0f - (float) Math.exp(1f - p));
			t = start + t * (1.0f - start);
		}
		return splineNormalization * t;
	}

	/**
	 * Returns whether the animation has finished.
	 * 
	 * @return Whether the animation has finished.
	 */
	public final boolean isFinished() {
		// True only when both axes have stopped.
		return ScrollAxis.isFinished(xAxis) && ScrollAxis.isFinished(yAxis);
	}

	public final void forceFinished(final boolean finished) {
		xAxis.finished = yAxis.finished = finished;
	}

	public static final class ScrollAxis {
		private static final int MODE_FLING        = 0;
		private static final int MODE_SCROLL       = 1;
		private static final int MODE_DECELERATION = 2;

		public static boolean isFinished(final ScrollAxis scrollAxis) {
			return scrollAxis.finished;
		}

		public static int getCurrX(final ScrollAxis scrollAxis) {
			return scrollAxis.currentPos;
		}

		public static float getCurrVelocity(final ScrollAxis scrollAxis) {
			return scrollAxis.currentVelocity;
		}

		/**
		 * Get the duration the scroller is running.
		 * 
		 * @param scrollAxis
		 * 
		 * @return The duration of the scroller.
		 */
		public static int getDuration(final ScrollAxis scrollAxis) {
			return scrollAxis.duration;
		}

		/**
		 * Get the system time the animation was started.
		 * 
		 * @param scrollAxis
		 * 
		 * @return The system time when the animation was started.
		 */
		public static long getStartTime(final ScrollAxis scrollAxis) {
			return scrollAxis.startTime;
		}

		/**
		 * Current position.
		 */
		private int   currentPos;
		private int   finalValue;
		/**
		 * Scales every spline fling distance and duration together with mPhysicalCoeff.
		 */
		private float scrollFriction  = ViewConfiguration.getScrollFriction();
		private float deceleration;
		private int   mode            = 0;
		private float currentVelocity;
		private int   overScrollDistance;
		private long  startTime;
		private int   startValue;
		private int   velocity;
		/**
		 * Flag if the scroller's animation has finished.
		 */
		private boolean finished      = true;
		/**
		 * Signed distance of the spline fling.
		 */
		private int   distance;
		private int   splineDuration;
		private int   duration;

		static {
			// The lower bisection bounds are not reset between samples. This works because alpha
			// only grows and the curves are monotonic, so each root lies above the previous one.
			float x_min = 0.0f;
			float y_min = 0.0f;
			for (int i = 0; i < NB_SAMPLES; i++) {
				final float alpha = (float) i / NB_SAMPLES;

				float x_max = 1.0f;
				float x, tx, coef;
				// Bisects for the parameter where the P1/P2 curve equals alpha within 1e-5. The
				// position curve (tension 0.5 and 1) is then evaluated at that parameter.
				while (true) {
					x = x_min + (x_max - x_min) / 2.0f;
					coef = 3.0f * x * (1.0f - x);
					tx = coef * ((1.0f - x) * P1 + x * P2) + x * x * x;
					if (Math.abs(tx - alpha) < 1E-5) {
						break;
					}
					if (tx > alpha) {
						x_max = x;
					} else {
						x_min = x;
					}
				}
				SPLINE_POSITION[i] = coef * ((1.0f - x) * START_TENSION + x) + x * x * x;

				// Inverse table: SPLINE_TIME[i] is the normalised time at which the position curve
				// reaches i / NB_SAMPLES.
				float y_max = 1.0f;
				float y, dy;
				while (true) {
					y = y_min + (y_max - y_min) / 2.0f;
					coef = 3.0f * y * (1.0f - y);
					dy = coef * ((1.0f - y) * START_TENSION + y) + y * y * y;
					if (Math.abs(dy - alpha) < 1E-5) {
						break;
					}
					if (dy > alpha) {
						y_max = y;
					} else {
						y_min = y;
					}
				}
				SPLINE_TIME[i] = coef * ((1.0f - y) * P1 + y * P2) + y * y * y;
			}
			SPLINE_TIME[NB_SAMPLES] = SPLINE_POSITION[NB_SAMPLES] = 1.0f;
		}

		/**
		 * Constructor.
		 */
		ScrollAxis() {
		}

		static void initPhysics(final Context context) {
			// 160 dpi per density unit, so density 2 gives 320 ppi. At density 1 the coefficient
			// is 386.0878 * 160 * 0.84 ≈ 51890.
			final float ppi = context.getResources().getDisplayMetrics().density * 160.0f;

			mPhysicalCoeff = GRAVITY * ppi * 0.84f;
		}

		/**
		 * Computes the deceleration given an initial velocity.
		 * 
		 * @param velocity
		 *            the current velocity that we want to slow down.
		 * @return the deceleration.
		 */
		private static float getFlingDeceleration(final int velocity) {
			// Fixed magnitude in px/s², with its sign opposite to the velocity. A zero velocity
			// gets +2000.
			final float friction = 2000; // >0
			return velocity > 0 ? -friction : friction;
		}

		public final void setProgress(final float p) {
			// Linear between startValue and finalValue. For example, 100 to 300 at p = 0.25 gives
			// 150.
			currentPos = startValue + Math.round((finalValue - startValue) * p);
		}

		private void adjustSplineDuration(final int start, final int oldFinal,
				final int newFinal) {

			// Called only when oldFinal lies past a bound while start lies inside it. So
			// oldDistance is non-zero and x falls in [0, 1).
			final int oldDistance = oldFinal - start;
			final int newDistance = newFinal - start;
			final float x = Math.abs(newDistance / (float) oldDistance);
			final int index = (int) (NB_SAMPLES * x);
			if (index < NB_SAMPLES) {
				final float xInf = (float) index / NB_SAMPLES;
				final float xSup = (float) (index + 1) / NB_SAMPLES;
				final float tInf = SPLINE_TIME[index];
				final float tSup = SPLINE_TIME[index + 1];
				// Linearly interpolates the time at which the spline covers fraction x of its
				// distance. Stopping at half the distance scales duration by about
				// SPLINE_TIME[50]. splineDuration keeps its original value, and advance() relies
				// on that.
				final float timeCoef = tInf + (x - xInf) / (xSup - xInf) * (tSup - tInf);
				duration *= timeCoef;
			}
		}

		/**
		 * Stops the animation and moves the axis to its final position.
		 */
		public final void abortAnimation() {
			currentPos = finalValue;
			finished = true;
		}

		/**
		 * Start scrolling from one position to another.
		 * 
		 * @param start
		 *            Starting value.
		 * @param end
		 *            Target value.
		 */
		private void startScroll(final int start, final int end) {
			// startTime is left untouched; callers set or shift it.
			finished = false;

			mode = MODE_SCROLL;
			startValue = start;
			finalValue = end;
			final int delta = start - end;
			deceleration = getFlingDeceleration(delta);
			// Only the sign is used later, as the direction of the smoothstep. overScrollDistance
			// is its amplitude.
			velocity = -delta;
			overScrollDistance = Math.abs(delta);
			// 1000 * sqrt(|delta| / 1000) ms, so a delta of 250 takes 500 ms. A delta of 0 gives 0
			// ms.
			this.duration = (int) (1000 * Math.sqrt(-2.0 * delta / deceleration));
		}

		/**
		 * Start scrolling based on a fling gesture. The distance travelled will
		 * depend on the initial velocity of the fling.
		 * 
		 * @param start
		 *            Starting point of the scroll
		 * @param velocity
		 *            Initial velocity of the fling measured in pixels per
		 *            second.
		 * @param min
		 *            Minimum value. A fling starting below it returns to it.
		 * @param max
		 *            Maximum value. A fling starting above it returns to it.
		 * @param over
		 *            Overfling range.
		 */
		public final void fling(final int start, final int velocity, final int min, final int max,
				final int over) {
			this.overScrollDistance = over;
			finished = false;
			this.velocity = velocity;
			this.currentVelocity = velocity;
			splineDuration = 0;
			duration = 0;

			startTime = AnimationUtils.currentAnimationTimeMillis();
			startValue = currentPos = start;
			if (start <= max && start >= min) {
				mode = MODE_FLING;

				double totalDistance = 0.0;
				// Guards against log(0) in getSplineDeceleration. A zero velocity leaves distance
				// and duration at 0 and finalValue at start.
				if (velocity != 0) {
					// Equals 1000 ms when 0.35 * |velocity| == scrollFriction * mPhysicalCoeff. In
					// that case the distance equals scrollFriction * mPhysicalCoeff.
					duration = splineDuration = (int) (Math.exp(getSplineDeceleration(velocity)
							/ (DECELERATION_RATE - 1.0)) * 1000.0);
					totalDistance = getSplineFlingDistance(velocity);
				}

				distance = (int) (totalDistance * Math.signum(velocity));
				finalValue = start + distance;

				if (finalValue < min) {
					adjustSplineDuration(startValue, finalValue, min);
					finalValue = min;
				}
				if (finalValue > max) {
					adjustSplineDuration(startValue, finalValue, max);
					finalValue = max;
				}
			} else if (start > min && start < max) {
				Log.e("OverScroller", "startAfterEdge called from a valid position");
				finished = true;
			} else {
				/*
				 * The start is out of bounds: above max or below min.
				 */
				final boolean positive = start > max;
				/*
				 * Determine overscroll target position
				 */
				final int edge = positive ? max : min;
				final int overDistance = start - edge;
				// Moving outward or standing still. A zero velocity decelerates using the sign of
				// the overscroll.
				if (overDistance * velocity >= 0) {
					/*
					 * Moving further out (or standing still): decelerate
					 * towards the edge, with a zero velocity falling back to
					 * the direction of the overscroll.
					 */
					deceleration = getFlingDeceleration(velocity == 0 ? start - edge : velocity);
					// Seconds until the outward motion stops.
					final float startVelocity = -velocity / deceleration;
					final float halfDistance = velocity * velocity / 2.0f / Math.abs(deceleration);
					// Seconds for a motion starting at the edge to reach the same turning point.
					// That point lies halfDistance beyond the current position.
					final float edgeTime = (float) Math.sqrt(
							2.0 * (halfDistance + Math.abs(edge - start)) / Math.abs(deceleration));
					final long diffTime = (int) ((edgeTime - startVelocity) * 1000.0f);
					// Backdates the start so the motion appears to have left the edge diffTime ms
					// ago. Elapsed time then lands on the actual start position.
					startTime -= diffTime;
					this.startValue = edge;
					// Outward speed at the edge, which yields the same turning point.
					this.velocity = (int) (-deceleration * edgeTime);
					startDeceleration();
				} else if (getSplineFlingDistance(velocity) > Math.abs(overDistance)) {
					/*
					 * Flinging back past the edge: start a normal fling instead.
					 */
					fling(start, velocity, positive ? min : start, positive ? start : max,
							overScrollDistance);
				} else {
					// The spline distance cannot reach the edge, so the axis eases straight back
					// to it.
					startScroll(start, edge);
				}
			}
		}

		/**
		 * Natural logarithm of the spline deceleration for the given velocity.
		 */
		private double getSplineDeceleration(final int velocity) {
			return Math.log(INFLEXION * Math.abs(velocity) / (scrollFriction * mPhysicalCoeff));
		}

		/**
		 * Total distance of a spline fling with the given velocity.
		 * 
		 * @param velocity
		 *            the initial velocity.
		 * @return the unsigned fling distance.
		 */
		private double getSplineFlingDistance(final int velocity) {
			final double l = getSplineDeceleration(velocity);
			final double decelMinusOne = DECELERATION_RATE - 1.0;
			return scrollFriction * mPhysicalCoeff * Math.exp(DECELERATION_RATE / decelMinusOne * l);
		}

		/**
		 * Start deceleration mode
		 */
		private void startDeceleration() {
			// Stopping distance at the current deceleration. For example, v = 1000 and |a| = 2000
			// give 250 px.
			final float alpha = velocity * velocity / (2 * Math.abs(deceleration));
			final float f = Math.signum(velocity);
			float distance = alpha;
			if (distance > overScrollDistance) {
				// Stops exactly at overScrollDistance by raising the deceleration. With 1000 px/s
				// and 100 px this becomes 5000 px/s², and duration becomes 200 ms.
				deceleration = -f * velocity * velocity / (2.0f * overScrollDistance);
				distance = overScrollDistance;
			}

			overScrollDistance = (int) distance;
			mode = MODE_DECELERATION;
			finalValue = startValue + (int) (velocity > 0 ? distance : -distance);
			// Positive because velocity and deceleration have opposite signs.
			duration = -(int) (1000.0f * velocity / deceleration);
		}

		/**
		 * Moves on to the next phase of the animation, if any, and updates the
		 * position.
		 * 
		 * @return <code>false</code> if there is no further phase.
		 */
		public final boolean advance() {
			switch (mode) {
			case MODE_SCROLL:
				return false;
			case MODE_FLING:
				// A shorter duration means adjustSplineDuration cut the fling at a bound. It
				// continues into overscroll at the current velocity.
				if (duration < splineDuration) {
					// Fling to spline
					startValue = finalValue;
					velocity = (int) currentVelocity;
					deceleration = getFlingDeceleration(velocity);
					// The next phase starts at the moment the bound was reached.
					startTime += duration;
					startDeceleration();
					break;
				}
				// The fling ran its full spline, so no phase follows.
				return false;
			case MODE_DECELERATION:
				startTime += duration;
				// Returns from the turning point to the edge. startTime has already moved past the
				// deceleration phase.
				startScroll(finalValue, startValue);
				break;
			default:
				break;
			}
			updateScrollPosition();
			return true;
		}

		/**
		 * Updates the current scroll position returns whether or not the
		 * scrolling is still in progress.
		 * 
		 * @return TRUE if the scroll is still running
		 */
		public final boolean updateScrollPosition() {
			final long systemClock = AnimationUtils.currentAnimationTimeMillis();
			final long t = systemClock - startTime;
			// Once past duration, currentPos keeps its last value. advance() decides what follows.
			if (t > duration) {
				// finished.
				return false;
			}

			double distance = 0.0;
			switch (mode) {
			case MODE_FLING: {
				// Normalised by splineDuration, not duration. A clamped fling samples the same
				// curve and ends early.
				final float t0 = (float) t / splineDuration;
				final int currentIndex = (int) (NB_SAMPLES * t0);
				float distanceCoef = 1.0f;
				float velocityCoef = 0.0f;
				if (currentIndex < NB_SAMPLES) {
					final float tInf = (float) currentIndex / NB_SAMPLES;
					final float tSup = (float) (currentIndex + 1) / NB_SAMPLES;
					final float dInf = SPLINE_POSITION[currentIndex];
					final float dSup = SPLINE_POSITION[currentIndex + 1];
					velocityCoef = (dSup - dInf) / (tSup - tInf);
					distanceCoef = dInf + (t0 - tInf) * velocityCoef;
				}
				distance = this.distance * distanceCoef;
				// Converts the slope to px/s. For example, distance 500, slope 1.5 and
				// splineDuration 1000 give 750.
				currentVelocity = this.distance * velocityCoef / splineDuration * 1000.0f;
				break;
			}
			case MODE_SCROLL: {
				final float t0 = (float) t / duration;
				final float t2 = t0 * t0;
				final float sign = Math.signum(velocity);
				// Smoothstep 3t² - 2t³ goes from 0 to 1. t0 = 0.5 gives 0.5, which is halfway.
				distance = overScrollDistance * sign * (3.0f * t2 - 2.0f * t0 * t2);
				currentVelocity = overScrollDistance * sign * 6.0f * (-t0 + t2);
				break;
			}
			case MODE_DECELERATION: {
				// Kinematics in seconds, with velocity in px/s and deceleration in px/s².
				final float t0 = t / 1000.0f;
				currentVelocity = velocity + deceleration * t0;
				distance = velocity * t0 + deceleration * t0 * t0 / 2.0f;
				break;
			}
			default:
				break;
			}

			currentPos = startValue + (int) Math.round(distance);
			return true;
		}
	}
}
