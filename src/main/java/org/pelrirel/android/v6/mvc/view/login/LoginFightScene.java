/*
 * Drives a looping battle animation on the login splash view. init waits for the first pre-draw so
 * view sizes are known. It then derives screen scale factors from the 2560x1600 design size,
 * builds one WarriorActor per WarriorScenario, places each at its start pose and, when animations
 * are enabled, schedules its first keyframe. Each actor chains its keyframes through animation-end
 * callbacks; after its last keyframe it records its scenario in the shared ScenarioTracker and
 * waits, and once every scenario has reported, all actors start the next round together. stop
 * cancels and resets every actor, and start resumes the idle ones.
 */
package org.pelrirel.android.v6.mvc.view.login;

import static org.pelrirel.android.v6.util.AnimationsUtil.MoveToType.MATCH_BOTTOM_CENTER;
import static org.pelrirel.android.v6.util.AnimationsUtil.MoveToType.MATCH_BOTTOM_LEFT;
import static org.pelrirel.android.v6.util.AnimationsUtil.MoveToType.MATCH_BOTTOM_RIGHT;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.AnimationsUtil.MoveToType;
import animation.AnimationController;

public final class LoginFightScene implements AnimationController {

    /**
     * Design canvas size in pixels; placeAtStart converts scenario coordinates by multiplying them
     * by the view size divided by these values.
     */
    private static int designWidth = 2560;
    private static int designHeight = 1600;
    /**
     * Screen-to-design ratios, static so every instance shares them, set in onPreDraw before any
     * actor is placed; a 1280x800 view gives 0.5 and 0.5.
     */
    private static float scaleX;
    private static float scaleY;
    /**
     * When false, init only places actors at their start poses, no tracker is created, and start
     * does nothing.
     */
    public boolean animationsEnabled = true;
    private ScenarioTracker tracker;
    private WarriorActor[] warriorActors;

    @Override
    public final void init(View view) {
        final View v = view.findViewById(R.id.new_login_view_splash);
        ViewTreeObserver vto = v.getViewTreeObserver();
        // Sizes are read in a pre-draw listener because getWidth and getHeight are 0 before
        // layout; the listener removes itself, so setup runs once per init call.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int viewWidth = v.getWidth();
                int viewHeight = v.getHeight();
                scaleX = (float) viewWidth / designWidth;
                scaleY = (float) viewHeight / designHeight;

                // Filled in enum order, so warriorActors[i] plays WarriorScenario.values()[i].
                warriorActors = new WarriorActor[WarriorScenario.values().length];

                if (animationsEnabled) {
                    tracker = new ScenarioTracker();
                }

                for (int i = 0; i < warriorActors.length; i++) {
                    WarriorScenario ws = WarriorScenario.values()[i];
                    // Stays null if findViewById finds no such child; WarriorActor methods then
                    // return without touching a view.
                    View vv = null;
                    switch (ws) {
                        case PIKEMAN:
                            vv = v.findViewById(R.id.warrior_one_login);
                            break;
                        case SOLDIER:
                            vv = v.findViewById(R.id.warrior_main_login_view);
                            break;
                        case HORSEMAN_FRONT:
                            vv = v.findViewById(R.id.horseman_front_login_view);
                            break;
                        case CLOUD:
                            vv = v.findViewById(R.id.dust_two_login_view);
                            break;
                        case DUST:
                            vv = v.findViewById(R.id.dust_one_login);
                            break;
                        case HORSEMAN_BACK:
                            vv = v.findViewById(R.id.horseman_back_login_view);
                            break;
                        case HORSEMAN_MAIN:
                            vv = v.findViewById(R.id.horseman_main_login_view);
                            break;
                    }
                    WarriorActor warriorActor = new WarriorActor(vv, ws);
                    // Placing first also resets the keyframe index, so the first animation starts
                    // from the start pose at keyframe 0.
                    warriorActor.placeAtStart();

                    if (animationsEnabled) {
                        warriorActor.playNextAnimation();
                    }
                    warriorActors[i] = warriorActor;
                }

                // The observer captured at registration may no longer be alive, and removing a
                // listener from a dead ViewTreeObserver throws, so a fresh one is taken from the
                // view.
                ViewTreeObserver vtoActive = vto.isAlive() ? vto : v.getViewTreeObserver();
                vtoActive.removeOnPreDrawListener(this);
                // Returning true lets the current frame draw.
                return true;
            }

        });

    }

    @Override
    public final void start() {
        // Null until the first pre-draw has run, so start and stop called before layout do
        // nothing.
        if (warriorActors == null) {
            return;
        }

        if (animationsEnabled) {
            for (WarriorActor warriorActor : warriorActors) {
                // Only idle actors are restarted; an actor already running its chain would
                // otherwise get a second, overlapping keyframe schedule.
                if (warriorActor.idle) {
                    warriorActor.playNextAnimation();
                }
            }
        }

    }

    @Override
    public final void stop() {
        if (warriorActors == null) {
            return;
        }

        // Emptying the set discards the partial round, so counting starts from zero after the
        // actors restart.
        if (tracker != null) {
            tracker.finishedScenarios.clear();
        }
        for (WarriorActor warriorActor : warriorActors) {
            if (warriorActor.view != null) {
                // The listener is cleared before cancel so the cancellation cannot reach the end
                // callback, which would schedule the next keyframe or report the scenario
                // finished.
                warriorActor.view.animate().setListener(null).cancel();
                // Resets position, visibility, DUST's alpha and the keyframe index, so a later
                // start begins at the first keyframe.
                warriorActor.placeAtStart();
                warriorActor.idle = true;
            }
        }
    }

    /**
     * Fixed choreography per layer: initial anchor type and scale, center and size on the design
     * canvas, then the keyframes played in order. Every constant's durations and delays add up to
     * 18467 ms per round, e.g. SOLDIER 367 + 6100 + 12000. Each constant's last keyframe uses its
     * initial anchor type and scale and ends at or very near its start center, so rounds join
     * without a jump.
     */
    public enum WarriorScenario {

        PIKEMAN(MoveToType.MATCH_BOTTOM_LEFT,
                1.00f, 1.00f, // initial SX, SY
                // original center X, Y of each part

                304.6f,   // x --> center (this - w/2) when MoveToType.MATCH_BOTTOM_CENTER etc.
                706,      // y
                769, 514, // original width, height

                // keyframe data: moveToType, interpolator, targetX, targetY, alpha, scaleTargetX, scaleTargetY, duration, startDelay
                new Keyframe(MATCH_BOTTOM_RIGHT, new LinearInterpolator(), 744.6f, 706, 1 /*alpha*/, 1f, 1f, 9700, 367),
                new Keyframe(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 743.8f, 706, 1, 1f, 1f, 1200, 0),
                new Keyframe(MATCH_BOTTOM_LEFT, new LinearInterpolator(), 304.6f, 706, 1, 1f, 1f, 7200, 0)),

        SOLDIER(MoveToType.MATCH_BOTTOM_LEFT,
                1.00f, 1.00f, // initial SX, SY
                // original center X, Y of each part

                629.1f,   // x --> center (this - w/2) when MoveToType... etc.
                738,      // y
                604, 514, // original width, height

                // keyframe data: moveToType, interpolator, targetX, targetY, alpha, scaleTargetX, scaleTargetY, duration, startDelay
                new Keyframe(MATCH_BOTTOM_RIGHT, new LinearInterpolator(), 909.1f, 738, 1 /*alpha*/, 1f, 1f, 6100, 367),
                new Keyframe(MATCH_BOTTOM_LEFT, new LinearInterpolator(), 629.1f, 738, 1, 1f, 1f, 12000, 0)),

        HORSEMAN_MAIN(MoveToType.MATCH_BOTTOM_CENTER,
                0.95f, 0.95f, // initial SX, SY
                // original center X, Y of each part

                1660.5f,  // x --> center (this - w/2) when MoveToType... etc.
                543.6f,   // y
                633, 891, // original width, height

                // keyframe data: moveToType, interpolator, targetX, targetY, alpha, scaleTargetX, scaleTargetY, duration, startDelay
                new Keyframe(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1308.8f, 465.4f, 1, 1f, 1f, 7833, 367),
                new Keyframe(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1309.9f, 465.6f, 1, 1f, 1f, 300, 0),
                new Keyframe(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1660.9f, 544.0f, 1, 0.95f, 0.95f, 9967, 0)),

        HORSEMAN_BACK(MoveToType.MATCH_BOTTOM_LEFT,
                0.89f, 0.89f, // initial SX, SY
                // original center X, Y of each part
                1317.8f, // x --> center (this - w/2) when MoveToType... etc.
                435f,    // y
                479, 626, // original width, height

                // keyframe data: moveToType, interpolator, targetX, targetY, alpha, scaleTargetX, scaleTargetY, duration, startDelay
                new Keyframe(MATCH_BOTTOM_RIGHT, new LinearInterpolator(), 923.8f, 501, 1, 1f, 1f, 7233, 367),
                new Keyframe(MATCH_BOTTOM_LEFT, new LinearInterpolator(), 1317.8f, 435f, 1, 0.89f, 0.89f, 10867, 0)
        ),

        HORSEMAN_FRONT(MoveToType.MATCH_BOTTOM_RIGHT,
                1.00f, 1.00f, // initial SX, SY
                // original center X, Y of each part

                2141.4f,  // x --> center (this - w/2) when MoveToType... etc.
                665,      // y
                794, 500, // original width, height

                // keyframe data: moveToType, interpolator, targetX, targetY, alpha, scaleTargetX, scaleTargetY, duration, startDelay
                new Keyframe(MATCH_BOTTOM_LEFT, new LinearInterpolator(), 1900.4f, 633, 1 /*alpha*/, 0.93f, 0.93f, 8267, 367),
                new Keyframe(MATCH_BOTTOM_LEFT, new LinearInterpolator(), 1901.2f, 633.1f, 1, 0.93f, 0.93f, 333, 0),
                new Keyframe(MATCH_BOTTOM_RIGHT, new LinearInterpolator(), 2141.4f, 665f, 1, 1f, 1f, 9500, 0)),

        /**
         * DUST starts hidden through placeAtStart, fades in on its first keyframe, dips to alpha
         * 0.469 mid-round, and its last keyframe fades to 0, matching the hidden start of the next
         * round.
         */
        DUST(MoveToType.MATCH_BOTTOM_CENTER,
                1.00f, 1.00f, // initial SX, SY

                // original center X, Y of each part
                1824.8f,  // x --> center (this - w/2) when MoveToType... etc.
                579.1f,   // y
                2560, 876, // original width, height

                // keyframe data: moveToType, interpolator, targetX, targetY, alpha, scaleTargetX, scaleTargetY, duration, startDelay
                new Keyframe(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1740.7f, 588.5f, 1, 0.98f, 0.98f, 567, 367),
                new Keyframe(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1157.2f, 654.1f, 1, 0.85f, 0.85f, 5900, 0),
                new Keyframe(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1069.9f, 664.0f, 0.469f, 0.83f, 0.83f, 767, 0),
                new Keyframe(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1156.7f, 654.3f, 0.469f, 0.85f, 0.85f, 767, 0),
                new Keyframe(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1160.5f, 653.9f, 0.469f, 0.85f, 0.85f, 333, 0),
                new Keyframe(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1721.6f, 590.7f, 1, 0.98f, 0.98f, 8666, 0),
                new Keyframe(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1824.8f, 579.1f, 0, 1f, 1f, 1100, 0)),

        /**
         * Every CLOUD keyframe keeps alpha at 0.9.
         */
        CLOUD(MoveToType.MATCH_BOTTOM_CENTER,
                1.00f, 1.00f, // initial SX, SY

                // original center X, Y of each part

                287.4f,   // x --> center (this - w/2) when MoveToType... etc.
                628,      // y
                2560, 646, // original width, height

                // keyframe data: moveToType, interpolator, targetX, targetY, alpha, scaleTargetX, scaleTargetY, duration, startDelay
                new Keyframe(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1039.6f, 628, 0.9f, 1f, 1f, 8267, 367),
                new Keyframe(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 1037f, 628, 0.9f, 1f, 1f, 333, 0),
                new Keyframe(MATCH_BOTTOM_CENTER, new LinearInterpolator(), 287.4f, 628, 0.9f, 1f, 1f, 9500, 0));

        /**
         * initialPositionType selects the anchor formula in placeAtStart; centers, sizes and
         * initial scales are design-canvas values that are multiplied by the screen ratios when
         * placed.
         */
        private final MoveToType initialPositionType;
        private float initialScaleX, initialScaleY, originalCenterX, originalCenterY;
        private int originalWidth, originalHeight;
        private Keyframe[] animations;

        WarriorScenario(MoveToType initialPositionType, float initialScaleX, float initialScaleY,
                        float originalCenterX, float originalCenterY,
                        int originalWidth, int originalHeight, Keyframe... states) {
            this.originalWidth = originalWidth;
            this.originalHeight = originalHeight;
            this.initialPositionType = initialPositionType;
            this.initialScaleX = initialScaleX;
            this.initialScaleY = initialScaleY;
            this.originalCenterX = originalCenterX;
            this.originalCenterY = originalCenterY;
            this.animations = states;
        }

        /**
         * One step of an actor's chain: anchor type and target point passed to computeMoveTarget,
         * target alpha and scale, and timing in milliseconds; startDelay is nonzero only on each
         * scenario's first keyframe.
         */
        private static final class Keyframe {
            MoveToType positionType;
            Interpolator interpolator;
            float targetLeft, targetTop, alpha, scaleX, scaleY;
            long duration, startDelay;

            public Keyframe(MoveToType positionType, Interpolator interpolator,
                            float left, float top, float alpha, float scaleX, float scaleY, long duration, long startDelay) {
                this.positionType = positionType;
                this.interpolator = interpolator;
                this.targetLeft = left;
                this.targetTop = top;
                this.alpha = alpha;
                this.scaleX = scaleX;
                this.scaleY = scaleY;
                this.duration = duration;
                this.startDelay = startDelay;
            }
        }
    }

    /**
     * Binds one scenario to its view and walks its keyframes; animationIndex counts the keyframes
     * already scheduled in the current round.
     */
    private final class WarriorActor {
        WarriorScenario scenario;
        View view;
        int animationIndex = 0;
        /**
         * idle becomes false once a keyframe is scheduled and becomes true again only in
         * stop.
         */
        boolean idle = true;
        List<WarriorScenario.Keyframe> animations;

        public WarriorActor(View view, WarriorScenario scenario) {
            this.scenario = scenario;
            this.view = view;
            animations = Arrays.asList(scenario.animations);
        }

        /**
         * Called from init and stop; besides setting the start pose it resets animationIndex so
         * the next playNextAnimation schedules the first keyframe.
         */
        public final void placeAtStart() {
            if (view != null) {
                float x = 0, y;

                int viewWidth = view.getWidth();
                switch (scenario.initialPositionType) {
                    case MATCH_BOTTOM_CENTER:
                        // x --> center (this - w/2)
                        x = scenario.originalCenterX * scaleX - viewWidth / 2;
                        break;
                    case MATCH_BOTTOM_LEFT:
                        // The left anchor uses the design width times the initial scale, not the
                        // view width: PIKEMAN gives (304.6 - 769 * 1.0 / 2) * scaleX = -79.9 *
                        // scaleX, so -39.95 at scaleX 0.5.
                        x = (scenario.originalCenterX - scenario.originalWidth * scenario.initialScaleX / 2) * scaleX;
                        break;
                    case MATCH_BOTTOM_RIGHT:
                        // The right anchor puts the view's right edge at the scaled design right
                        // edge; a MoveToType not listed here leaves x at 0.
                        x = (scenario.originalCenterX + scenario.originalWidth * scenario.initialScaleX / 2) * scaleX - viewWidth;
                }

                // The bottom edge is aligned the same way for every anchor type: PIKEMAN's y is
                // (706 + 514 / 2) * scaleY minus the view height, so 481.5 minus the view height
                // at scaleY 0.5.
                view.setX(x);
                // y = (center + scaled height / 2) * scaleY - view height
                view.setY((scenario.originalCenterY + scenario.originalHeight * scenario.initialScaleY / 2) * scaleY - view.getHeight());

                view.setVisibility(View.VISIBLE);
                // DUST starts transparent, matching the alpha 0 its last keyframe leaves, so its
                // start pose equals the end of a round.
                if (WarriorScenario.DUST.equals(scenario)) {
                    view.setAlpha(0);
                }

                animationIndex = 0;
            }
        }

        /**
         * Schedules one keyframe and advances the index; the chain continues in the end callback,
         * which either schedules the following keyframe or, after the last one, reports to the
         * tracker.
         */
        public final void playNextAnimation() {
            if (view == null) {
                return;
            }

            // Wraps after a completed round: the index stays at size when the last keyframe ends,
            // and the tracker's restart call lands here.
            if (animationIndex >= animations.size()) {
                animationIndex = 0;
            }
            WarriorScenario.Keyframe state = animations.get(animationIndex);
            animationIndex++;

            // calculate position after moveToType:
            Pair<Float, Float> translates = AnimationsUtil.computeMoveTarget(
                    state.positionType,
                    state.targetLeft, state.targetTop, // x, y
                    scenario.originalWidth, scenario.originalHeight,
                    scaleX, scaleY,
                    state.scaleX, state.scaleY); // scaleX, scaleY

            AnimationsUtil.animateTo(view, state.positionType, state.scaleX, state.scaleY,
                    translates.first, translates.second, // x, y
                    state.alpha, state.duration, state.interpolator, state.startDelay,
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The index was incremented when this keyframe was scheduled, so
                            // equality with size means the last keyframe just ended; SOLDIER's
                            // second keyframe leaves it at 2.
                            if (animationIndex == animations.size()) {
                                tracker.finishedScenarios.add(scenario);
                                // The actor then waits. When all seven scenarios are in the set,
                                // every actor, this one included, starts its first keyframe again,
                                // which realigns layers whose rounds drifted apart.
                                if (tracker.finishedScenarios.size() == WarriorScenario.values().length) {
                                    tracker.finishedScenarios.clear(); // new round
                                    for (WarriorActor actor : warriorActors) {
                                        actor.playNextAnimation();
                                    }
                                }
                            } else {
                                playNextAnimation();
                            }
                        }
                    });
            idle = false;
        }

    }

    /**
     * Shared by all actors; as a set, it counts a scenario that reports twice only once.
     */
    private final class ScenarioTracker {
        Set<WarriorScenario> finishedScenarios = new HashSet<>();
    }
}
