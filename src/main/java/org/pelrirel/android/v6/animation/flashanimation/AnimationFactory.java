package org.pelrirel.android.v6.animation.flashanimation;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

/**
 * Utility class to abstract out the creation of all the awful vector and bitmap element association
 */
public final class AnimationFactory {
    /**
     * Nice easy API for creating any animation
     */
    public static final class AnimationBuilder {
        /**
         * Float position indicating where the top left corner of the animation should be drawn in the buffer
         */
        float positionX, positionY;

        /**
         * Float dimensions of the animation
         */
        float width, height;

        /**
         * JSON ID of animation
         */
        int jsonId;

        /**
         * Frame at which the animation starts
         */
        public int startFrame = 0;

        /**
         * True if looping is enabled
         */
        public boolean loopEnabled = false;

        /**
         * In which frame should the animation end
         */
        public int endFrame = -1;

        /**
         * What is the frame rate of the animation
         */
        public int frameRate = 30;

        /**
         * Kind of playback control to build (1, 2 or 3; anything else builds the default one)
         */
        public int type = 0;

        /**
         * The list of extras to set up
         */
        Map<String, String> extras;

        /**
         * Determines if Anti-aliasing should be done or not
         */
        public boolean smoothing;

        /**
         * Constructor to pass in the JSON ID for the animation builder
         *
         * @param jsonID is the JSON ID for the animation builder
         */
        public AnimationBuilder(int jsonID) {
            // Nothing is loaded here; the id is resolved through FlaAnimationCache when build is
            // called.
            jsonId = jsonID;
        }

        /**
         * Sets the position of top left corner of the animation builder
         *
         * @param x is the position on x axis
         * @param y is the position on y axis
         * @return builder initialized with its position
         */
        public final AnimationBuilder setPosition(float x, float y) {
            positionX = x;
            positionY = y;

            return this;
        }

        /**
         * Sets the size of the animation builder
         *
         * @param w is the width of builder
         * @param h is the height of the builder
         * @return builder initialized with its width and height
         */
        public final AnimationBuilder setSize(float w, float h) {
            width = w;
            height = h;

            return this;
        }

        /**
         * Build method
         *
         * @return playback control
         */
        public final PlaybackControl build(View parentView) {
            // Overrides any type set by the caller, so build always produces a FlaAnimationView.
            type = 2;

            return AnimationFactory.createAnimation(this, parentView, FlaAnimationCache.getAnimation(jsonId));
        }

        /**
         * Build method
         *
         * @param parentView  the root of the layout to which the animation will be added
         * @param assetEntity is the asset that will be used to build animation object
         * @return playback control
         */
        public final PlaybackControl build(View parentView, FLAAnimationEntity assetEntity) {
            // Also forces type 2, so assetEntity is always shown through a FlaAnimationView.
            type = 2;

            return AnimationFactory.createAnimation(this, parentView, assetEntity);
        }
    }

    /**
     * Factory method that returns a single PlaybackControl interface.
     * <p/>
     * The AnimationBuilder specifies which kind of control is created.
     * <p/>
     * This way we can create the right animator w/o
     * exposing the implementation. So in terms of factory pattern
     * The returned PlaybackControl is an abstract product<br/>
     * while AnimationBuilder is the Factory or the Creator.
     *
     * @param ab           is a collection of all the parameters and data
     * @param parentLayout is the root of the layout to which the animation will be added
     * @param assets       is the asset that will be used to build animation object
     * @return the playback control
     */
    public static PlaybackControl createAnimation(AnimationBuilder ab,
                                                  View parentLayout, FLAAnimationEntity assets) {
        FLAAnimationEntity a;
        // Falls back to the cache when no entity is passed in.
        if (assets != null) a = assets;
        else a = FlaAnimationCache.getAnimation(ab.jsonId);

        // Symbol 0 is the root of the animation. An entity without symbols gives null here and
        // throws on the next line.
        FLASymbol symbol = a.getSymbol(0);
        String symbolName = symbol.symbolName;

        // Filled by buildAnimationTree with every bitmap leaf, in reverse order of discovery.
        ArrayList<AnimationNode> bitmapElements = new ArrayList<>();
        AnimationNode rootNode = buildAnimationTree(symbolName, a, null, null, bitmapElements);

        PlaybackControl testView;

        // 1, 2 and 3 pick specific implementations; any other value falls through to
        // FlashAnimationView. Only the type 2 constructor receives parentLayout.
        if (ab.type == 1) {
            testView = new FlaSurfaceView(bitmapElements, rootNode, a.width, a.height, ab.positionX,
                    ab.positionY, ab.width, ab.height, ab.startFrame, ab.loopEnabled, ab.endFrame, ab.frameRate, ab.extras, ab.smoothing);

        } else if (ab.type == 2) {
            testView = new FlaAnimationView(bitmapElements, rootNode, a.width, a.height, ab.positionX,
                    ab.positionY, ab.width, ab.height, ab.startFrame, ab.loopEnabled, ab.endFrame, ab.frameRate, ab.extras,
                    parentLayout, ab.smoothing);

        } else if (ab.type == 3) {
            testView = new FlashAnimationDrawable(bitmapElements, rootNode, a.width, a.height, ab.positionX,
                    ab.positionY, ab.width, ab.height, ab.startFrame, ab.loopEnabled, ab.endFrame, ab.frameRate, ab.extras, ab.smoothing);

        } else
            testView = new FlashAnimationView(bitmapElements, rootNode, a.width, a.height, ab.positionX,
                    ab.positionY, ab.width, ab.height, ab.startFrame, ab.loopEnabled, ab.endFrame, ab.frameRate, ab.extras, ab.smoothing);

        return testView;
    }

    /**
     * Constructs a Logical Tree of nodes used for animation
     *
     * @param symName        is the name of the symbol
     * @param entity         is the animation entity used to populate the list and construct a logical tree
     * @param parent         is the parent node of the animation
     * @param grandparentTim is the timeline of the node being built
     * @param elementList    the list of elements used to build tree
     * @return node the newly built tree node
     */
    private static AnimationNode buildAnimationTree(String symName, FLAAnimationEntity entity,
                                                    AnimationNode parent, FLATimeline grandparentTim,
                                                    ArrayList<AnimationNode> elementList) {
        FLASymbol sym2 = null;
        for (int i = 0; i < entity.symbols.size(); i++) {
            FLASymbol s = entity.getSymbol(i);
            // Names are matched case-insensitively and the first match wins. Symbols must not
            // reference themselves directly or indirectly, or the recursion never ends.
            if (s.symbolName.equalsIgnoreCase(symName)) {
                sym2 = s;
                break;
            }
        }
        // The root node has no timeline, so its type is 0.
        int grandPT = 0;
        if (grandparentTim != null) grandPT = grandparentTim.getElementType();

        // The node is created before its symbol is checked, so an unknown name still yields a
        // group node with no children.
        AnimationNode parentNode = new AnimationNode(symName, grandPT,
                grandparentTim, parent);

        if (sym2 != null) {
            for (FLALayer layer : sym2.layers) {
                for (FLATimeline tim : layer.timelines) {
                    String elName = tim.getElementName();
                    int elType = tim.getElementType();

                    AnimationNode newNode;

                    // Type 1 timelines are bitmap leaves. Every other type names a nested symbol
                    // to expand.
                    if (elType == 1) {
                        newNode = new AnimationNode(elName, elType, tim, parentNode);
                        // Inserting at the front reverses discovery order. The last timeline found
                        // ends up first in the list.
                        elementList.add(0, newNode);
                    } else {
                        // Recursively build the group and its drawing elements
                        newNode = buildAnimationTree(elName, entity,
                                parentNode, tim, elementList);
                    }
                    // Children keep layer and timeline order, which is the order advance visits
                    // them.
                    parentNode.children.add(newNode);
                }
            }
        }
        return parentNode;
    }
}
