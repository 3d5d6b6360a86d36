/*
 * Builds ready-to-run animation views from a loaded animation entity. buildLayerTree walks the
 * entity's symbols recursively, starting from the first symbol. It produces a tree of LayerNode
 * objects and, at the same time, a flat list of the leaf nodes that are drawn directly. create
 * picks one of four view classes by render mode and gives each the same tree and leaf list. It
 * then substitutes element names from an optional variables map, preloads each resolved element
 * into ResourceCache, and copies offsets, scaling, loop count and frame rate from AnimationParams
 * into the view and its root node.
 */
package animation;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RawRes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import cache.ResourceCache;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FLALayer;
import org.pelrirel.android.v6.animation.flashanimation.FLASymbol;
import org.pelrirel.android.v6.animation.flashanimation.FLATimeline;

public final class AnimationFactory {

    /**
     * Recursively expands the symbol called name into a node whose own timeline is
     * elementTimeline. Every leaf found anywhere below is also added to layers, which the caller
     * must supply and which is shared through the whole recursion.
     */
    public static LayerNode buildLayerTree(String name, FLAAnimationEntity entity, LayerNode parent, FLATimeline elementTimeline, ArrayList<LayerNode> layers) {
        FLASymbol symbol = null;
        // This is a linear search. When names differ only in case, the first in entity order wins.
        // An unknown name leaves symbol null, so the node is still returned but has no children.
        for (int i = 0; i < entity.getSymbolCount(); i++) {
            FLASymbol temp = entity.getSymbol(i);
            if (temp.getName().equalsIgnoreCase(name)) {
                symbol = temp;
                break;
            }
        }
        LayerNode node = new LayerNode(elementTimeline, parent);
        if (symbol != null) {
            for (FLALayer layer : symbol.getLayers()) {
                for(FLATimeline timeline : layer.getTimelines()) {
                    String elementName = timeline.getElementName();
                    LayerNode child;
                    // leaf element: drawn directly, not expanded into a symbol
                    if (timeline.getElementType() == 1) {
                        child = new LayerNode(timeline, node);
                        // Prepending reverses discovery order: if leaves A then B are found,
                        // layers ends as [B, A], while node.children keeps A before B.
                        layers.add(0, child);
                    } else {
                        // Any other element type names a nested symbol, which is expanded with
                        // this timeline as its own; its leaves go into the same layers list.
                        child = buildLayerTree(elementName, entity, node, timeline, layers);
                    }
                    node.children.add(child);
                }
            }
        }
        return node;
    }

    /**
     * Builds and configures a view for params, loading the entity from params.resId when none is
     * passed. The switch on renderMode picks the class: 1 gives a surface view, 2 a texture view
     * tied to glView, 3 a detached view, and anything else (including the default 0) a texture
     * host.
     */
    public static AnimationBaseView create(AnimationParams params, View glView, FLAAnimationEntity entity) {
        if (entity == null) {
            entity = AnimationLoader.load(params.resId);
        }
        FLAAnimationEntity mEntity = entity;
        ArrayList<LayerNode> layers = new ArrayList<>();
        // The first symbol is the root, so the entity needs at least one symbol. The root node has
        // no parent and a null timeline, and the leaves of its whole subtree fill layers.
        LayerNode root = buildLayerTree(mEntity.getSymbol(0).getName(), mEntity, null, null, layers);
        float width = mEntity.getWidth();
        float height = mEntity.getHeight();
        AnimationBaseView view;

        switch (params.renderMode) {
            case 1: {
                AnimationSurfaceView surfaceView = new AnimationSurfaceView(PelriRelV6App.instance);
                view = surfaceView;
                // Sized to the full display in pixels; modes 2 and 3 set no layout params here.
                surfaceView.setLayoutParams(new ViewGroup.LayoutParams(
                        PelriRelV6App.instance.getResources().getDisplayMetrics().widthPixels,
                        PelriRelV6App.instance.getResources().getDisplayMetrics().heightPixels
                ));
                surfaceView.layers = layers;
                surfaceView.root = root;
                Paint paint = surfaceView.paint = new Paint();
                // With lowQuality the paint keeps its default flags; otherwise anti-aliasing and
                // bitmap filtering are turned on.
                if (!params.lowQuality) {
                    paint.setAntiAlias(true);
                    surfaceView.paint.setFilterBitmap(true);
                    surfaceView.paint.setDither(false);
                }
                surfaceView.variables = params.variables;
                SurfaceRenderThread renderThread = new SurfaceRenderThread();
                // The thread holds the view only through a weak reference, so it does not keep the
                // view reachable; the view holds the thread strongly.
                renderThread.viewRef = new WeakReference<>(view);
                surfaceView.renderThread = renderThread;
                surfaceView.getHolder().addCallback(new SurfaceCallback(surfaceView));
                // For each leaf, a variables entry keyed by its element name replaces the name in
                // the timeline itself. The resolved name is then loaded into ResourceCache unless
                // already present. Example: with {"badge" -> "badge_gold"}, a leaf named badge
                // becomes badge_gold and badge_gold is loaded; names without an entry are loaded
                // unchanged.
                for (LayerNode layer : surfaceView.layers) {
                    String elementName = layer.timeline.getElementName();
                    Map<String, String> variables = surfaceView.variables;
                    if (variables != null && variables.containsKey(elementName)) {
                        elementName = surfaceView.variables.get(elementName);
                        layer.timeline.setElementName(elementName);
                    }
                    if (!ResourceCache.contains(elementName)) {
                        ResourceCache.load(elementName);
                    }
                }
                surfaceView.offsetX = params.offsetX;
                surfaceView.offsetY = params.offsetY;
                // Scaling for this mode is left to the view, which gets the entity's natural size
                // and the raw targets.
                surfaceView.applyScaleMode(params.scaleMode, width, height, params.targetWidth, params.targetHeight);
                surfaceView.loopCount = params.loopCount;
                surfaceView.frameRate = params.frameRate;
                // The root node receives the same smooth, loop and frame-rate settings the view
                // stores.
                surfaceView.root.setSmooth(params.smooth);
                surfaceView.root.setLoopCount(surfaceView.loopCount);
                surfaceView.root.setFrameRate(surfaceView.frameRate);
                // Clears the view background to transparent, and setZOrderOnTop places the surface
                // above its window.
                surfaceView.setBackgroundColor(0);
                surfaceView.setZOrderOnTop(true);
                surfaceView.getHolder().setFormat(-2);
                break;
            }

            case 2: {
                AnimationTextureView textureView = new AnimationTextureView(0);
                view = textureView;
                // glView is held only weakly; this mode gets no render thread, callback or layout
                // params here.
                textureView.hostView = new WeakReference<>(glView);
                textureView.layers = layers;
                textureView.root = root;
                Paint paint = textureView.paint = new Paint();
                if (!params.lowQuality) {
                    paint.setAntiAlias(true);
                    textureView.paint.setFilterBitmap(true);
                }
                // Unlike mode 1 and the default branch, dithering is switched off whatever the
                // quality setting.
                textureView.paint.setDither(false);
                textureView.variables = params.variables;
                for (LayerNode layer : textureView.layers) {
                    String elementName = layer.timeline.getElementName();
                    Map<String, String> variables = textureView.variables;
                    if (variables != null && variables.containsKey(elementName)) {
                        elementName = textureView.variables.get(elementName);
                        layer.timeline.setElementName(elementName);
                    }
                    if (!ResourceCache.contains(elementName)) {
                        ResourceCache.load(elementName);
                    }
                }
                textureView.offsetX = params.offsetX;
                textureView.offsetY = params.offsetY;
                textureView.targetWidth = params.targetWidth;
                textureView.targetHeight = params.targetHeight;
                // A zero in either target dimension means both fall back to the entity's natural
                // size, so the default scale mode then yields 1 on each axis.
                if (params.targetWidth == 0.0F || params.targetHeight == 0.0F) {
                    textureView.targetWidth = width;
                    textureView.targetHeight = height;
                }
                float translateX;
                float translateY;
                // Modes 1-3 scale uniformly to the target width and modes 4-6 to the target
                // height. Modes 2 and 5 offset by half the overflow on the other axis, 3 and 6 by
                // all of it, and any other mode stretches each axis separately. Example: entity
                // 200x100, target 400x150, mode 2 gives scale 2 and translateY (200 - 150) * 0.5 =
                // 25; mode 3 gives 50. A scaled size smaller than the target makes the offset
                // negative.
                switch (params.scaleMode) {
                    case 1:
                        textureView.scaleY = textureView.scaleX = textureView.targetWidth / width;
                        translateY = 0.0F;
                        translateX = 0.0F;
                        break;
                    case 2: {
                        float scale = textureView.targetWidth / width;
                        textureView.scaleX = scale;
                        textureView.scaleY = scale;
                        translateY = (height * scale - textureView.targetHeight) * 0.5F;
                        translateX = 0.0F;
                        break;
                    }
                    case 3: {
                        float scale = textureView.targetWidth / width;
                        textureView.scaleX = scale;
                        textureView.scaleY = scale;
                        translateY = height * scale - textureView.targetHeight;
                        translateX = 0.0F;
                        break;
                    }
                    case 4:
                        textureView.scaleX = textureView.scaleY = textureView.targetHeight / height;
                        translateY = 0.0F;
                        translateX = 0.0F;
                        break;
                    case 5: {
                        float scale = textureView.targetHeight / height;
                        textureView.scaleY = scale;
                        textureView.scaleX = scale;
                        translateX = (width * scale - textureView.targetWidth) * 0.5F;
                        translateY = 0.0F;
                        break;
                    }
                    case 6: {
                        float scale = textureView.targetHeight / height;
                        textureView.scaleY = scale;
                        textureView.scaleX = scale;
                        translateX = width * scale - textureView.targetWidth;
                        translateY = 0.0F;
                        break;
                    }
                    default:
                        textureView.scaleX = textureView.targetWidth / width;
                        textureView.scaleY = textureView.targetHeight / height;
                        translateY = 0.0F;
                        translateX = 0.0F;
                        break;
                }
                textureView.translateX = translateX;
                textureView.translateY = translateY;
                textureView.loopCount = params.loopCount;
                textureView.frameRate = params.frameRate;
                textureView.root.setSmooth(params.smooth);
                textureView.root.setLoopCount(textureView.loopCount);
                textureView.root.setFrameRate(textureView.frameRate);
                break;
            }

            case 3: {
                // Same configuration and scale math as mode 2, but with no host view reference.
                DetachedAnimationView detachedView = new DetachedAnimationView(0);
                view = detachedView;
                detachedView.layers = layers;
                detachedView.root = root;
                Paint paint = detachedView.paint = new Paint();
                if (!params.lowQuality) {
                    paint.setAntiAlias(true);
                    detachedView.paint.setFilterBitmap(true);
                }
                detachedView.paint.setDither(false);
                detachedView.variables = params.variables;
                for (LayerNode layer : detachedView.layers) {
                    String elementName = layer.timeline.getElementName();
                    Map<String, String> variables = detachedView.variables;
                    if (variables != null && variables.containsKey(elementName)) {
                        elementName = detachedView.variables.get(elementName);
                        layer.timeline.setElementName(elementName);
                    }
                    if (!ResourceCache.contains(elementName)) {
                        ResourceCache.load(elementName);
                    }
                }
                detachedView.offsetX = params.offsetX;
                detachedView.offsetY = params.offsetY;
                detachedView.targetWidth = params.targetWidth;
                detachedView.targetHeight = params.targetHeight;
                // translateY starts at 0 and only modes 2 and 3 change it, while every branch sets
                // translateX, so the results match mode 2.
                float translateY = 0.0F;
                if (params.targetWidth == 0.0F || params.targetHeight == 0.0F) {
                    detachedView.targetWidth = width;
                    detachedView.targetHeight = height;
                }
                float translateX;
                switch (params.scaleMode) {
                    case 1:
                        detachedView.scaleY = detachedView.scaleX = detachedView.targetWidth / width;
                        translateX = 0.0F;
                        break;
                    case 2: {
                        float scale = detachedView.targetWidth / width;
                        detachedView.scaleX = scale;
                        detachedView.scaleY = scale;
                        translateY = (height * scale - detachedView.targetHeight) * 0.5F;
                        translateX = 0.0F;
                        break;
                    }
                    case 3: {
                        float scale = detachedView.targetWidth / width;
                        detachedView.scaleX = scale;
                        detachedView.scaleY = scale;
                        translateY = height * scale - detachedView.targetHeight;
                        translateX = 0.0F;
                        break;
                    }
                    case 4:
                        detachedView.scaleX = detachedView.scaleY = detachedView.targetHeight / height;
                        translateX = 0.0F;
                        break;
                    case 5: {
                        float scale = detachedView.targetHeight / height;
                        detachedView.scaleY = scale;
                        detachedView.scaleX = scale;
                        translateX = (width * scale - detachedView.targetWidth) * 0.5F;
                        break;
                    }
                    case 6: {
                        float scale = detachedView.targetHeight / height;
                        detachedView.scaleY = scale;
                        detachedView.scaleX = scale;
                        translateX = width * scale - detachedView.targetWidth;
                        break;
                    }
                    default:
                        detachedView.scaleX = detachedView.targetWidth / width;
                        detachedView.scaleY = detachedView.targetHeight / height;
                        translateX = 0.0F;
                        break;
                }
                detachedView.translateX = translateX;
                detachedView.translateY = translateY;
                detachedView.loopCount = params.loopCount;
                detachedView.frameRate = params.frameRate;
                detachedView.root.setSmooth(params.smooth);
                detachedView.root.setLoopCount(detachedView.loopCount);
                detachedView.root.setFrameRate(detachedView.frameRate);
                break;
            }

            default: {
                // Fallback for every other renderMode: a texture-backed view sized to the full
                // display, with its own render thread and a surface texture listener, wired like
                // mode 1.
                AnimationTextureHost textureHost = new AnimationTextureHost(PelriRelV6App.instance);
                view = textureHost;
                textureHost.setLayoutParams(
                        new ViewGroup.LayoutParams(
                                PelriRelV6App.instance.getResources().getDisplayMetrics().widthPixels,
                                PelriRelV6App.instance.getResources().getDisplayMetrics().heightPixels));
                textureHost.layers = layers;
                textureHost.root = root;
                Paint paint = textureHost.paint = new Paint();
                if (!params.lowQuality) {
                    paint.setAntiAlias(true);
                    textureHost.paint.setFilterBitmap(true);
                    textureHost.paint.setDither(false);
                }
                textureHost.variables = params.variables;
                TextureRenderThread renderThread = new TextureRenderThread();
                renderThread.viewRef = new WeakReference<>(view);
                textureHost.renderThread = renderThread;
                textureHost.setSurfaceTextureListener(new TextureListener(textureHost));
                for (LayerNode layer : textureHost.layers) {
                    String elementName = layer.timeline.getElementName();
                    Map<String, String> variables = textureHost.variables;
                    if (variables != null && variables.containsKey(elementName)) {
                        elementName = textureHost.variables.get(elementName);
                        layer.timeline.setElementName(elementName);
                    }
                    if (!ResourceCache.contains(elementName)) {
                        ResourceCache.load(elementName);
                    }
                }
                textureHost.offsetX = params.offsetX;
                textureHost.offsetY = params.offsetY;
                textureHost.applyScaleMode(params.scaleMode, width, height, params.targetWidth, params.targetHeight);
                textureHost.loopCount = params.loopCount;
                textureHost.frameRate = params.frameRate;
                textureHost.root.setSmooth(params.smooth);
                textureHost.root.setLoopCount(textureHost.loopCount);
                textureHost.root.setFrameRate(textureHost.frameRate);
                textureHost.setBackgroundColor(0);
                // Together with the transparent background, setOpaque(false) lets content behind
                // the view show through wherever nothing is drawn.
                textureHost.setOpaque(false);
                break;
            }
        }

        return view;
    }

    /**
     * Options for create. renderMode 0 selects the texture host, and scaleMode 0 stretches each
     * axis. Zero targets fall back to the natural size in modes 2 and 3. loopCount -1 and
     * frameRate 30 are passed on to the root node, and a null variables map disables name
     * substitution.
     */
    public static final class AnimationParams {
        @RawRes public final int resId;
        public float offsetX;
        public float offsetY;
        public float targetWidth;
        public float targetHeight;
        public int scaleMode = 0;
        public boolean smooth = false;
        public int loopCount = -1;
        public int frameRate = 30;
        public Map<String, String> variables;
        public int renderMode = 0;
        public boolean lowQuality;

        public AnimationParams(@RawRes int resId) {
            this.resId = resId;
        }

        /**
         * Overwrites renderMode with 2 on this object for good, then loads the entity itself and
         * builds a texture view tied to view.
         */
        public final AnimationBaseView buildFor(View view) {
            renderMode = 2;
            return AnimationFactory.create(this, view, AnimationLoader.load(resId));
        }

    }
}
