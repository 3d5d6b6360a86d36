/*
 * Builds a playable animation object from an FLAAnimationEntity. It first expands the root symbol
 * into a tree of SymbolNode objects and also gathers the bitmap leaves into a flat list.
 * Options.renderMode then picks the target: an FlaSurfaceView, an FlaAnimationPlayer holding the
 * host view weakly, an AnimatedBitmapDrawable, or an FlaTextureView. Each target receives the
 * tree, the leaf list, a Paint, the name override map and the timing values from Options. Leaf
 * timelines are then renamed through the overrides, and their bitmaps are requested from
 * ZipResourceCache before the object is returned. Options.createFor is a shortcut that always
 * takes the player path.
 */
package app.animation2;

import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RawRes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.download.ZipResourceCache;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FLALayer;
import org.pelrirel.android.v6.animation.flashanimation.FLASymbol;
import org.pelrirel.android.v6.animation.flashanimation.FLATimeline;
import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationCache;

/**
 * Holds only static methods: create dispatches on Options.renderMode, and buildTree supplies the
 * node graph every branch renders.
 */
public final class FlashViewFactory {
    /**
     * Mutable settings passed to create. Only resId is fixed at construction; every other field
     * may be changed before the call and is read once during create.
     */
    public static final class Options {
        public final int resId;
        /**
         * Fit rule used by the player and drawable branches. 1 to 3 scale by width, 4 to 6 scale
         * by height, and 0 or any other value stretches each axis on its own.
         */
        public int fillMode = 0;
        /**
         * Passed to the root node's setVisible.
         */
        public boolean loop = false;
        /**
         * Stored by each target as repeatCount (currentIndex for the drawable) and passed to the
         * root node's setRepeat; the default of -1 is handed on unchanged.
         */
        public int startFrame = -1;
        /**
         * Kept as the target's frameRate (loopCount for the drawable) and passed to the root node
         * through setFrameIndex.
         */
        public int fps = 30;
        /**
         * Copied into the target's offsetX; pivotY likewise goes into offsetY.
         */
        public float pivotX;
        public float pivotY;
        /**
         * Target size used for scaling. In the player and drawable branches, a zero in either
         * dimension makes both fall back to the animation's own size.
         */
        public float targetWidth;
        public float targetHeight;
        /**
         * Maps a leaf timeline's element name to a replacement name, matched exactly by
         * containsKey, unlike the case-insensitive symbol lookup in buildTree; null means no
         * renaming.
         */
        public HashMap nameOverrides;
        /**
         * When true the Paint keeps its defaults, with no antialiasing or bitmap filtering.
         */
        public boolean lowQuality;
        /**
         * 1 selects the surface view, 2 the host-bound player, 3 the drawable; 0 and any other
         * value take the texture view path at the end of create.
         */
        public int renderMode = 0;

        public Options(@RawRes int resId) {
            super();
            this.resId = resId;
        }

        /**
         * Overwrites renderMode with 2 before building, so any earlier choice is lost and the
         * result is always an FlaAnimationPlayer. create's own cache lookup runs only if this one
         * returns null.
         */
        public final FlaView createFor(View host) {
            renderMode = 2;
            FLAAnimationEntity entity = FlaAnimationCache.getAnimation(this.resId);
            return FlashViewFactory.create(this, host, entity);
        }
    }

    /**
     * A null animation is loaded from FlaAnimationCache by opts.resId. Symbol 0 is taken as the root,
     * and the deserializer adds symbols in JSON order, so the first "animations" entry is the
     * root.
     */
    public static FlaView create(Options opts, View host, FLAAnimationEntity animation) {
        if (animation == null) {
            animation = FlaAnimationCache.getAnimation(opts.resId);
        }
        String rootSymbolName = animation.getSymbol(0).getName();
        // Filled by buildTree with bitmap leaf nodes only, in reverse discovery order because each
        // leaf is inserted at index 0.
        ArrayList<SymbolNode> frameNodes = new ArrayList<SymbolNode>();
        // The root node is created with a null timeline and a null parent; only nested nodes carry
        // a timeline.
        SymbolNode rootNode = FlashViewFactory.buildTree(rootSymbolName, animation, null, null, frameNodes);
        int mode = opts.renderMode;
        if (mode == 1) {
            float animWidth = animation.getWidth();
            float animHeight = animation.getHeight();
            float viewX = opts.pivotX;
            float viewY = opts.pivotY;
            float viewWidth = opts.targetWidth;
            float viewHeight = opts.targetHeight;
            int fillMode = opts.fillMode;
            // The locals do not match the Options names: loop becomes autoPlay, startFrame becomes
            // repeatCount and fps becomes frameRate, the same in all four branches.
            boolean autoPlay = opts.loop;
            int repeatCount = opts.startFrame;
            int frameRate = opts.fps;
            HashMap symbolMap = opts.nameOverrides;
            boolean lowQuality = opts.lowQuality;
            FlaSurfaceView surface = new FlaSurfaceView(PelriRelV6App.instance);
            // The surface is laid out at full display size; targetWidth and targetHeight go only
            // to applyScalingMode.
            int screenWidth = PelriRelV6App.instance.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = PelriRelV6App.instance.getResources().getDisplayMetrics().heightPixels;
            surface.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight));
            surface.frames = frameNodes;
            surface.animator = rootNode;
            Paint paint = new Paint();
            surface.paint = paint;
            // Here and in the texture branch, setDither(false) is applied only together with the
            // quality flags, whereas the player and drawable branches call it in every case.
            if (!lowQuality) {
                paint.setAntiAlias(true);
                surface.paint.setFilterBitmap(true);
                surface.paint.setDither(false);
            }
            surface.symbolMap = symbolMap;

            SurfaceRenderTask renderTask = new SurfaceRenderTask();
            // The render task references the surface only weakly, so the task alone does not keep
            // the view reachable.
            renderTask.viewRef = new WeakReference<>(surface);
            surface.renderTask = renderTask;
            surface.getHolder().addCallback(new SurfaceCallback(surface));

            // apply name overrides and make sure every bitmap is loaded
            Iterator iterator = surface.frames.iterator();
            while (iterator.hasNext()) {
                SymbolNode node = (SymbolNode) iterator.next();
                String timelineName = node.timeline.getElementName();
                HashMap map = surface.symbolMap;
                // The replacement is written into the timeline itself and is also the name used
                // for the cache check, so the override decides which bitmap is loaded. For
                // example, with the map {a → b}, a leaf named a is renamed b and bitmap b is
                // requested.
                if (map != null && map.containsKey(timelineName)) {
                    timelineName = (String) surface.symbolMap.get(timelineName);
                    node.timeline.setElementName(timelineName);
                }
                // A load is started only when isBitmapCached reports false for the final name.
                if (ZipResourceCache.isBitmapCached(timelineName)) continue;
                ZipResourceCache.loadBitmap(timelineName);
            }
            surface.offsetX = viewX;
            surface.offsetY = viewY;
            surface.applyScalingMode(fillMode, animWidth, animHeight, viewWidth, viewHeight);
            // These fields, not the locals, feed the three root node calls below.
            surface.repeatCount = repeatCount;
            surface.frameRate = frameRate;
            surface.animator.setVisible(autoPlay);
            surface.animator.setRepeat(surface.repeatCount);
            surface.animator.setFrameIndex(surface.frameRate);
            surface.setBackgroundColor(0);
            surface.setZOrderOnTop(true);
            // Together with setZOrderOnTop and the zero background colour, the surface shows what
            // lies behind it.
            surface.getHolder().setFormat(PixelFormat.TRANSPARENT);
            return surface;
        }
        // The player is not created as a new view. It keeps a weak reference to the host passed in
        // and computes its own scale and origin here instead of calling applyScalingMode.
        if (mode == 2) {
            float animWidth = animation.getWidth();
            float animHeight = animation.getHeight();
            float viewX = opts.pivotX;
            float viewY = opts.pivotY;
            float viewWidth = opts.targetWidth;
            float viewHeight = opts.targetHeight;
            int fillMode = opts.fillMode;
            boolean autoPlay = opts.loop;
            int repeatCount = opts.startFrame;
            int frameRate = opts.fps;
            HashMap symbolMap = opts.nameOverrides;
            boolean lowQuality = opts.lowQuality;
            FlaAnimationPlayer player = new FlaAnimationPlayer(0);
            player.viewRef = new WeakReference<>(host);
            player.frames = frameNodes;
            player.rootFrame = rootNode;
            player.paint = new Paint();
            if (!lowQuality) {
                player.paint.setAntiAlias(true);
                player.paint.setFilterBitmap(true);
            }
            player.paint.setDither(false);
            player.symbolMap = symbolMap;
            Iterator iterator = player.frames.iterator();
            while (iterator.hasNext()) {
                SymbolNode node = (SymbolNode) iterator.next();
                String timelineName = node.timeline.getElementName();
                HashMap map = player.symbolMap;
                if (map != null && map.containsKey(timelineName)) {
                    timelineName = (String) player.symbolMap.get(timelineName);
                    node.timeline.setElementName(timelineName);
                }
                if (ZipResourceCache.isBitmapCached(timelineName)) continue;
                ZipResourceCache.loadBitmap(timelineName);
            }
            player.offsetX = viewX;
            player.offsetY = viewY;
            // In this branch pivotX and pivotY hold the target width and height, which are the
            // sizes the fill rule divides by.
            player.pivotX = viewWidth;
            player.pivotY = viewHeight;
            // One zero replaces both values. A 300 by 0 target against a 200 by 100 animation
            // becomes 200 by 100, so the default rule gives scale 1 on both axes.
            if (viewWidth == 0.0f || viewHeight == 0.0f) {
                player.pivotX = animWidth;
                player.pivotY = animHeight;
            }
            // fit the animation into the target size according to the fill mode
            float originX = 0.0f;
            float originY = 0.0f;
            switch (fillMode) {
                // Each axis is scaled on its own, which can change the aspect ratio. For example,
                // 200 by 100 into 400 by 300 gives scaleX 2 and scaleY 3.
                default: {
                    player.scaleX = player.pivotX / animWidth;
                    player.scaleY = player.pivotY / animHeight;
                    break;
                }
                // Uniform scale taken from the width, with both origins left at 0.
                case 1: {
                    player.scaleX = player.pivotX / animWidth;
                    player.scaleY = player.scaleX;
                    break;
                }
                // Width fit, centred vertically. A 200 by 100 animation in a 400 by 300 target
                // gives scale 2 and a scaled height of 200, so originY = (200 - 300) * 0.5 = -50.
                case 2: {
                    player.scaleX = player.pivotX / animWidth;
                    player.scaleY = player.scaleX;
                    originY = (player.scaleX * animHeight - player.pivotY) * 0.5f;
                    break;
                }
                // Same width fit, but originY takes the whole height difference instead of half:
                // -100 in the example above.
                case 3: {
                    player.scaleX = player.pivotX / animWidth;
                    player.scaleY = player.scaleX;
                    originY = player.scaleX * animHeight - player.pivotY;
                    break;
                }
                // Uniform scale taken from the height, with both origins left at 0.
                case 4: {
                    player.scaleX = player.pivotY / animHeight;
                    player.scaleY = player.scaleX;
                    break;
                }
                // Height fit, centred horizontally. A 200 by 100 animation in a 300 by 300 target
                // gives scale 3 and a scaled width of 600, so originX = (600 - 300) * 0.5 = 150.
                case 5: {
                    player.scaleY = player.pivotY / animHeight;
                    player.scaleX = player.scaleY;
                    originX = (player.scaleY * animWidth - player.pivotX) * 0.5f;
                    break;
                }
                // originX takes the full width difference, 300 in the case-5 example.
                case 6: {
                    player.scaleY = player.pivotY / animHeight;
                    player.scaleX = player.scaleY;
                    originX = player.scaleY * animWidth - player.pivotX;
                }
            }
            // The fill origin is stored separately from offsetX and offsetY, which come straight
            // from Options.
            player.originX = originX;
            player.originY = originY;
            player.repeatCount = repeatCount;
            player.frameRate = frameRate;
            // The root node receives loop, startFrame and fps through setVisible, setRepeat and
            // setFrameIndex, in the same order as in every other branch.
            player.rootFrame.setVisible(autoPlay);
            player.rootFrame.setRepeat(player.repeatCount);
            player.rootFrame.setFrameIndex(player.frameRate);
            return player;
        }
        // Same steps as the player branch but with no host reference. boundsWidth and boundsHeight
        // hold the target size, pivotX and pivotY receive the fill origin, currentIndex holds
        // startFrame and loopCount holds fps.
        if (mode == 3) {
            float animWidth = animation.getWidth();
            float animHeight = animation.getHeight();
            float viewX = opts.pivotX;
            float viewY = opts.pivotY;
            float viewWidth = opts.targetWidth;
            float viewHeight = opts.targetHeight;
            int fillMode = opts.fillMode;
            boolean autoPlay = opts.loop;
            int repeatCount = opts.startFrame;
            int frameRate = opts.fps;
            HashMap symbolMap = opts.nameOverrides;
            boolean lowQuality = opts.lowQuality;
            AnimatedBitmapDrawable drawable = new AnimatedBitmapDrawable(0);
            drawable.frames = frameNodes;
            drawable.controller = rootNode;
            drawable.paint = new Paint();
            if (!lowQuality) {
                drawable.paint.setAntiAlias(true);
                drawable.paint.setFilterBitmap(true);
            }
            drawable.paint.setDither(false);
            // The override map is kept in the field named cache, which the rename loop below
            // reads.
            drawable.cache = symbolMap;
            Iterator iterator = drawable.frames.iterator();
            while (iterator.hasNext()) {
                SymbolNode node = (SymbolNode) iterator.next();
                String timelineName = node.timeline.getElementName();
                HashMap map = drawable.cache;
                if (map != null && map.containsKey(timelineName)) {
                    timelineName = (String) drawable.cache.get(timelineName);
                    node.timeline.setElementName(timelineName);
                }
                if (ZipResourceCache.isBitmapCached(timelineName)) continue;
                ZipResourceCache.loadBitmap(timelineName);
            }
            drawable.offsetX = viewX;
            drawable.offsetY = viewY;
            drawable.boundsWidth = viewWidth;
            drawable.boundsHeight = viewHeight;
            // Same fallback as the player branch: a zero in either dimension uses the animation
            // size for both.
            if (viewWidth == 0.0f || viewHeight == 0.0f) {
                drawable.boundsWidth = animWidth;
                drawable.boundsHeight = animHeight;
            }
            // fit the animation into the target size according to the fill mode
            float originX = 0.0f;
            float originY = 0.0f;
            // The fill rules match the player branch case by case, with boundsWidth and
            // boundsHeight as the target size.
            switch (fillMode) {
                default: {
                    drawable.scaleX = drawable.boundsWidth / animWidth;
                    drawable.scaleY = drawable.boundsHeight / animHeight;
                    break;
                }
                case 1: {
                    drawable.scaleX = drawable.boundsWidth / animWidth;
                    drawable.scaleY = drawable.scaleX;
                    break;
                }
                case 2: {
                    drawable.scaleX = drawable.boundsWidth / animWidth;
                    drawable.scaleY = drawable.scaleX;
                    originY = (drawable.scaleX * animHeight - drawable.boundsHeight) * 0.5f;
                    break;
                }
                case 3: {
                    drawable.scaleX = drawable.boundsWidth / animWidth;
                    drawable.scaleY = drawable.scaleX;
                    originY = drawable.scaleX * animHeight - drawable.boundsHeight;
                    break;
                }
                case 4: {
                    drawable.scaleX = drawable.boundsHeight / animHeight;
                    drawable.scaleY = drawable.scaleX;
                    break;
                }
                case 5: {
                    drawable.scaleY = drawable.boundsHeight / animHeight;
                    drawable.scaleX = drawable.scaleY;
                    originX = (drawable.scaleY * animWidth - drawable.boundsWidth) * 0.5f;
                    break;
                }
                case 6: {
                    drawable.scaleY = drawable.boundsHeight / animHeight;
                    drawable.scaleX = drawable.scaleY;
                    originX = drawable.scaleY * animWidth - drawable.boundsWidth;
                }
            }
            // The origins from the fill rule go into pivotX and pivotY here.
            drawable.pivotX = originX;
            drawable.pivotY = originY;
            drawable.currentIndex = repeatCount;
            drawable.loopCount = frameRate;
            drawable.controller.setVisible(autoPlay);
            drawable.controller.setRepeat(drawable.currentIndex);
            drawable.controller.setFrameIndex(drawable.loopCount);
            return drawable;
        }
        // Reached for renderMode 0, the default, and for any value other than 1 to 3.
        float animWidth = animation.getWidth();
        float animHeight = animation.getHeight();
        float viewX = opts.pivotX;
        float viewY = opts.pivotY;
        float viewWidth = opts.targetWidth;
        float viewHeight = opts.targetHeight;
        int fillMode = opts.fillMode;
        boolean autoPlay = opts.loop;
        int repeatCount = opts.startFrame;
        int frameRate = opts.fps;
        HashMap symbolMap = opts.nameOverrides;
        boolean lowQuality = opts.lowQuality;
        FlaTextureView view = new FlaTextureView(PelriRelV6App.instance);
        int screenWidth = PelriRelV6App.instance.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = PelriRelV6App.instance.getResources().getDisplayMetrics().heightPixels;
        view.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight));
        view.frames = frameNodes;
        view.animator = rootNode;
        Paint paint = new Paint();
        view.paint = paint;
        if (!lowQuality) {
            paint.setAntiAlias(true);
            view.paint.setFilterBitmap(true);
            view.paint.setDither(false);
        }
        view.symbolMap = symbolMap;

        // As in the surface branch, the render task references the view weakly and the listener
        // receives the view itself.
        TextureRenderTask renderTask = new TextureRenderTask();
        renderTask.viewRef = new WeakReference<>(view);
        view.renderTask = renderTask;
        view.setSurfaceTextureListener(new TextureListener(view));

        Iterator iterator = view.frames.iterator();
        while (iterator.hasNext()) {
            SymbolNode node = (SymbolNode) iterator.next();
            String timelineName = node.timeline.getElementName();
            HashMap map = view.symbolMap;
            if (map != null && map.containsKey(timelineName)) {
                timelineName = (String) view.symbolMap.get(timelineName);
                node.timeline.setElementName(timelineName);
            }
            if (ZipResourceCache.isBitmapCached(timelineName)) continue;
            ZipResourceCache.loadBitmap(timelineName);
        }
        view.offsetX = viewX;
        view.offsetY = viewY;
        // Receives the raw target size; any handling of a zero size is left to applyScalingMode.
        view.applyScalingMode(fillMode, animWidth, animHeight, viewWidth, viewHeight);
        view.repeatCount = repeatCount;
        view.frameRate = frameRate;
        view.animator.setVisible(autoPlay);
        view.animator.setRepeat(view.repeatCount);
        view.animator.setFrameIndex(view.frameRate);
        view.setBackgroundColor(0);
        // A zero background colour together with setOpaque(false) lets content behind the view
        // show through transparent pixels.
        view.setOpaque(false);
        return view;
    }

    /**
     * Recursively expands the named symbol into a node whose children follow its layers and,
     * within each layer, its timelines in list order. Timelines of element type 1 become leaves;
     * every other timeline is expanded by looking up a symbol with its element name.
     */
    public static SymbolNode buildTree(String symbolName, FLAAnimationEntity animation, SymbolNode parent, FLATimeline timeline, ArrayList<SymbolNode> frameNodes) {
        SymbolNode node;
        FLASymbol symbol = null;
        int i = 0;
        // Linear, case-insensitive search in which the first matching symbol wins, so later
        // symbols with the same name are never used.
        while (i < animation.getSymbolCount()) {
            FLASymbol candidate = animation.getSymbol(i);
            if (candidate.getName().equalsIgnoreCase(symbolName)) {
                symbol = candidate;
                break;
            }
            ++i;
        }
        // The node is created even when no symbol matches, and is then returned with no children,
        // so an unknown name yields an empty branch rather than an error.
        SymbolNode current = new SymbolNode(timeline, parent);
        if (symbol != null) {
            Iterator layerIterator = symbol.getLayers().iterator();
            while (layerIterator.hasNext()) {
                FLALayer layer = (FLALayer) layerIterator.next();
                Iterator timelineIterator = layer.getTimelines().iterator();
                while (timelineIterator.hasNext()) {
                    FLATimeline childTimeline = (FLATimeline) timelineIterator.next();
                    String timelineName = childTimeline.getElementName();
                    // bitmap timelines become leaf nodes, other timelines are expanded recursively
                    if (childTimeline.getElementType() == 1) {
                        node = new SymbolNode(childTimeline, current);
                        // Inserting at 0 reverses the order: leaves found as A then B end up in
                        // frameNodes as B, A.
                        frameNodes.add(0, node);
                    } else {
                        // The nested node gets current as its parent and childTimeline as its
                        // timeline, so each non-root node carries the timeline entry that placed
                        // it.
                        node = FlashViewFactory.buildTree(timelineName, animation, current, childTimeline, frameNodes);
                    }
                    // Leaves and nested nodes alike are appended to children, which keeps
                    // layer-then-timeline order.
                    current.children.add(node);
                }
            }
        }
        return current;
    }

}
