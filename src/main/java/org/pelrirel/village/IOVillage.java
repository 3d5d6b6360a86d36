/*
 * Builds, draws and animates a 3D village scene with libGDX: a background plane, optional water,
 * one Building per known building entry, and walking people. init builds the scene from a
 * VillageModel, updateView reconciles it later, and each render call clears the screen, draws,
 * then advances state by the frame delta. models holds everything drawn in the main pass, while
 * buildings and people are also kept in their own arrays. Taps are routed through an
 * InputMultiplexer; this class picks buildings or people with a pick ray and reports them to a
 * weakly held IOListener. create must run before init, which relies on the camera, json and arrays
 * that create builds.
 */
package org.pelrirel.village;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.loaders.ModelLoader;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.utils.ShaderProvider;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.loader.ObjLoader;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.Pools;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.village.camera.CameraController;
import org.pelrirel.village.entity.AnimationModel;
import org.pelrirel.village.entity.AnimationsModel;
import org.pelrirel.village.entity.BuildingInfo;
import org.pelrirel.village.entity.BuildingModel;
import org.pelrirel.village.entity.BuildingsModel;
import org.pelrirel.village.entity.VillageModel;
import org.pelrirel.village.input.IOGestureDetector;
import org.pelrirel.village.models.Background;
import org.pelrirel.village.models.Building;
import org.pelrirel.village.models.IOMan;
import org.pelrirel.village.models.IOModelInstance;
import org.pelrirel.village.models.TutArrow;
import org.pelrirel.village.models.Water;
import org.pelrirel.village.platform.AssetsListener;
import org.pelrirel.village.platform.BuildingListener;
import org.pelrirel.village.platform.IOListener;
import org.pelrirel.village.shaders.IOShaderProvider;
import org.pelrirel.village.util.Assets;
import org.pelrirel.village.util.ModelHelper;
import org.pelrirel.village.util.ZipFileHandle;

public class IOVillage implements ApplicationListener, GestureDetector.GestureListener, BuildingListener {

    /**
     * The camera sits above and in front of the origin and looks at it; FIELD_OF_VIEW is used as
     * the orthographic viewport height, and the near and far values bound the clip range.
     */
    private static final int CAMERA_X = 0;
    private static final float CAMERA_Y = 1050, CAMERA_Z = 1818.675f;
    private static final float FIELD_OF_VIEW = 130, CAMERA_NEAR = 1200, CAMERA_FAR = 2500;

    /**
     * Read through ZipFileHandle in init, and only when animations are on and viewType is not 101.
     */
    private static final String VILLAGE_ANIMATIONS_PATH = "village/animations_c.json";

    /**
     * provinceType is compared with this value; people are drawn and updated only when they are
     * equal.
     */
    public static final int CAPITAL = 1;

    /**
     * These flags are static, so every instance and any outside reader of the static getters see
     * the same values; init overwrites viewType, hasAnimation and provinceType.
     */
    private static int viewType;
    private static boolean shouldShowBuildingsNames;
    private static boolean hasAnimation;
    private static boolean isAnimationPaused;
    private static boolean isLargeImagePack;
    private static boolean isKingdomsVillage;
    private static int provinceType;

    private OrthographicCamera camera;
    private Environment environment;
    private ModelBatch modelBatch;
    private BitmapFont font;
    private SpriteBatch spriteBatch;
    private ShapeRenderer shapeRenderer;

    private Model plane;
    private CameraController camController;

    /**
     * Static so other classes can open asset streams through the listener given to the last
     * constructed instance; calling it before any IOVillage is constructed throws a
     * NullPointerException.
     */
    public static InputStream getInputStream(final String fileName) throws IOException {
        return assetsListener.getInputStream(fileName);
    }

    private static AssetsListener assetsListener;

    private Json json;

    /**
     * Passed unchanged to every Building this class constructs.
     */
    private String store;

    /**
     * Becomes true once Assets finishes loading the people models and addModels has run;
     * resetVillage sets it back so the next init loads them again.
     */
    private boolean modelsLoaded;
    private boolean shouldPausePeopleLoad;
    private Assets assets;

    /**
     * The order of models is the draw order: water and background come first, and
     * updateVisibleBuildings keeps all buildings at the end.
     */
    private Array<ModelInstance> models;
    private Array<IOMan> people;
    private Array<TutArrow> arrows;
    private Array<Building> buildings;
    /**
     * Held weakly so the village does not keep the listener alive; every callback null-checks the
     * result of getIOListener.
     */
    private WeakReference<IOListener> IOListenerRef;

    private Background background;
    private Water water;

    private AnimationsModel animationsModel;
    private InputMultiplexer multiplexer;
    private BuildingsModel buildingsModel;

    public static int getViewType() {
        return viewType;
    }

    /**
     * When true, tap defers the building-tap report until onTintEnd; hasTintInProgress blocks all
     * taps, and isInitialLoadDone fires onVillageLoaded once on the next render after init.
     */
    private boolean shouldWaitTint;
    private boolean hasTintInProgress;
    private boolean isInitialLoadDone;

    /**
     * Only stores the listener; GL resources are made in create, which libGDX calls once a GL
     * context exists.
     */
    public IOVillage(final AssetsListener listener) {
        assetsListener = listener;
    }

    @Override
    public void create() {

        // getAssets creates Assets lazily, so this also constructs it on first use.
        getAssets().loadTextures();

        createCamera();
        createEnvironment();

        models = new Array<ModelInstance>();
        people = new Array<IOMan>();
        buildings = new Array<Building>();

        spriteBatch = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();
        json = new Json();

        // Must follow createCamera, since the CameraController is built with the camera.
        createInputListeners();
        createFont();

        Gdx.gl.glClearColor(0, 0, 0, 1);
    }

    /**
     * Lets callers release vectors from the pool without checking for null first.
     */
    private void freeFromPool(Object object) {
        if (object != null) Pools.free(object);
    }

    /**
     * Buildings whose id has no entry in buildingsModel are skipped, except id 82, which borrows
     * the entry for id 27. The shared BuildingModel is updated with this info before a new
     * Building is built from it. The Building is not yet in models; callers run
     * updateVisibleBuildings afterwards.
     */
    private void addBuilding(BuildingInfo buildingInfo) {
        int buildingId = buildingInfo.getId();
        BuildingModel buildingModel = buildingsModel.getBuildings().get(buildingId);

        if (buildingModel == null) {
            if (buildingId == 82) {
                buildingModel = buildingsModel.getBuildings().get(27);
            } else {
                return;
            }
        }

        buildingModel.update(buildingInfo);

        Building building = new Building(plane, this, buildingModel, getAssets(), store);
        buildings.add(building);
    }

    private void initBuildings(final List<BuildingInfo> buildings) {
        // The building descriptions are parsed again on every init, replacing any earlier
        // buildingsModel.
        buildingsModel = json.fromJson(BuildingsModel.class, new org.pelrirel.village.util.ZipFileHandle("village/buildings.json"));

        for (BuildingInfo buildingInfo : buildings) {
            addBuilding(buildingInfo);
        }

        updateVisibleBuildings();
    }

    /**
     * Reconciles the current buildings with the new list, which it consumes: matched infos are
     * removed from it, unmatched buildings are disposed, and leftovers become new buildings.
     * Example: existing ids 1 and 2, list [2, 3]. Building 1 matches neither entry and is removed
     * when i reaches the last index; building 2 matches at i = 0, is updated, and the list becomes
     * [3]; then building 3 is added.
     */
    private void updateBuildings(final List<BuildingInfo> buildingInfoList) {
        final Array.ArrayIterator<Building> iterator = this.buildings.iterator();
        while (iterator.hasNext()) {
            final Building building = iterator.next();

            // Once the list has been emptied by matches, or was empty from the start, every
            // remaining building is removed.
            if (buildingInfoList.isEmpty()) {
                models.removeValue(building, true);
                building.dispose();
                iterator.remove();
                continue;
            }

            for (int i = 0; i < buildingInfoList.size(); i++) {
                final BuildingInfo buildingInfo = buildingInfoList.get(i);
                if (buildingInfo.getId() == building.getId()) {
                    BuildingModel buildingModel = buildingsModel.getBuildings().get(buildingInfo.getId());
                    buildingModel.update(buildingInfo);
                    building.updateInfo(buildingModel);
                    // Removing the matched info leaves only unmatched infos for the add loop
                    // below; the break stops the loop from using an index shifted by the removal.
                    buildingInfoList.remove(buildingInfo);
                    break;
                } else if (i == buildingInfoList.size() - 1) {
                    models.removeValue(building, true);
                    building.dispose();
                    iterator.remove();
                }
            }
        }

        for (BuildingInfo buildingInfo : buildingInfoList) {
            addBuilding(buildingInfo);
        }

        updateVisibleBuildings();
    }

    /**
     * Sorts buildings by Building's own ordering, removes every Building from models and appends
     * them again, so non-building entries keep their place in front and buildings are drawn in
     * sorted order.
     */
    private void updateVisibleBuildings() {
        buildings.sort();
        Array.ArrayIterator<ModelInstance> iterator = models.iterator();
        while (iterator.hasNext()) {
            ModelInstance model = iterator.next();
            if (model instanceof Building) {
                iterator.remove();
            }
        }
        models.addAll(buildings);
    }

    @Override
    public void resize(int width, int height) {
        // Uses the current graphics size rather than the parameters, then recomputes the camera
        // matrices and the controller's scroll bounds.
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        camera.update();
        camController.calculateBounds();
    }

    @Override
    public void render() {

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        // A frame gap over one second is replaced with 0.03 s so animations do not jump; for
        // example, a 2.5 s stall advances state by only 0.03 s.
        final float rate = 0.03f;
        float delta = Gdx.graphics.getDeltaTime();

        if (delta > 1f) {
            delta = rate;
        }

        // Drawing before updating means each frame shows the state from the previous update.
        draw();
        update(delta);

        // One-shot: the flag set by init is cleared here after the first frame following init has
        // been drawn.
        if (isInitialLoadDone) {
            isInitialLoadDone = false;

            IOListener IOListener = getIOListener();
            if (null != IOListener) {
                IOListener.onVillageLoaded();
            }
        }
    }

    private void draw() {

        // modelBatch is null until init runs, so nothing, including the 2D overlay, is drawn
        // before then.
        if (null == modelBatch) {
            return;
        }

        modelBatch.begin(camera);

        for (ModelInstance model : models) {
            if (model instanceof Building) {
                if (((Building) model).isVisible) {
                    modelBatch.render(model, environment);
                }
            } else {
                modelBatch.render(model, environment);
            }
        }

        // People are drawn only when animations exist, are not paused and the province is CAPITAL;
        // update uses the same condition.
        if (!isAnimationPaused && hasAnimation && provinceType == CAPITAL) {
            for (IOMan man : people) {
                if (man.isVisible) {
                    modelBatch.render(man, environment);
                }
            }
        }

        modelBatch.end();

        if (null != font) {
            //Draw 2d

            try {
                // Exceptions from any building's overlay are printed and end the overlay loop, but
                // the tutorial arrows below are still drawn.
                for (Building building : buildings) {
                    building.draw2d(camera, spriteBatch, font, shapeRenderer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Arrows are drawn after the main batch has ended; each arrow receives the batch and the
        // camera.
        if (arrows != null && arrows.size > 0) {
            for (TutArrow arrow : arrows) {
                if (null == arrow) {
                    continue;
                }
                arrow.draw(camera, modelBatch);
            }
        }
    }

    /**
     * dispose sets assets to null, so a later call creates a fresh Assets.
     */
    private Assets getAssets() {
        if (null == assets) {
            assets = new Assets();
        }

        return assets;
    }

    private void update(final float delta) {

        // Polls asset loading every frame until it reports done, unless people loading is paused;
        // the first true result marks the models loaded and builds the people exactly once.
        if (!modelsLoaded && !shouldPausePeopleLoad) {

            if (Assets.isLoaded()) {
                boolean result = getAssets().update();
                if (result) {
                    modelsLoaded = result;
                    addModels();
                }
            }
        }

        camController.update(delta);

        // Buildings get the result of a bounding-box frustum test, while other IOModelInstance
        // objects are always told they are visible.
        for (ModelInstance model : models) {
            if (model instanceof Building) {
                Building building = (Building) model;
                building.update(delta, isBuildingVisible(camera, building));
            } else if (model instanceof IOModelInstance) {
                ((IOModelInstance) model).update(delta, true);
            }
        }

        if (hasAnimation && !isAnimationPaused && provinceType == CAPITAL) {
            for (IOMan man : people) {
                man.update(delta, isVisible(camera, man));
            }
        }
    }

    /**
     * Tests only the instance's origin point against the frustum, so a model whose centre is just
     * off screen counts as hidden; a null pooled vector counts as visible.
     */
    private boolean isVisible(final Camera cam, final ModelInstance instance) {
        final Vector3 position = Pools.obtain(Vector3.class);

        if (position == null) {
            return true;
        }

        instance.transform.getTranslation(position);
        final boolean result = cam.frustum.pointInFrustum(position);
        freeFromPool(position);
        return result;
    }

    /**
     * Tests a box centred on the building's translation with the size of its bounding box; any
     * exception leaves the result true, so the building keeps updating as visible.
     */
    private boolean isBuildingVisible(final Camera cam, final Building building) {
        boolean visible = true;

        try {
            final Vector3 position = Pools.obtain(Vector3.class);
            final Vector3 dimensions = Pools.obtain(Vector3.class);

            if (dimensions == null || position == null) {
                freeFromPool(position);
                freeFromPool(dimensions);
                return visible;
            }

            building.transform.getTranslation(position);

            final BoundingBox box = building.calculateBoundingBox();
            final Vector3 buildingDimensions = box.getDimensions(dimensions);

            visible = cam.frustum.boundsInFrustum(position, buildingDimensions);

            freeFromPool(position);
            freeFromPool(dimensions);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return visible;
    }

    /**
     * For a 1920x1080 screen the aspect ratio is about 1.78, so the orthographic viewport is about
     * 231 units wide and 130 high.
     */
    private void createCamera() {
        final float aspectRatio = 1f * Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
        final float fov = FIELD_OF_VIEW * aspectRatio;

        camera = new OrthographicCamera();
        camera.zoom = 1f;
        new Vector3();
        camera.viewportWidth = 250;
        camera.viewportHeight = 196;
        camera.near = 0;
        camera.update();

        camera.near = CAMERA_NEAR;
        camera.far = CAMERA_FAR;

        // setToOrtho replaces the viewport sizes set above; the matrices for the position and
        // lookAt below are recomputed when resize calls camera.update.
        camera.setToOrtho(false, fov, FIELD_OF_VIEW);
        camera.position.set(CAMERA_X, CAMERA_Y, CAMERA_Z);
        camera.lookAt(0, 0, 0);
    }

    /**
     * The same light gray is used for the ambient light and a directional light pointing along
     * (-1, -1, -1).
     */
    private void createEnvironment() {
        environment = new Environment();

        Color color = Color.LIGHT_GRAY;
        environment.set(new ColorAttribute(ColorAttribute.AmbientLight, color));

        DirectionalLight dirLight = new DirectionalLight();
        Vector3 direction = new Vector3(-1.0f, -1.0f, -1.0f);
        dirLight.set(color, direction);
        environment.add(dirLight);
    }

    /**
     * Creates one IOMan per animation entry whose model type Assets can supply, skipping entries
     * whose model is null; nothing happens if init did not parse any animations.
     */
    private void addModels() {

        if (null == animationsModel) {
            return;
        }

        for (final AnimationModel animation : animationsModel.getAnimations()) {
            if (Assets.isLoaded()) {
                Model animationModel = getAssets().getModel(animation.getType());

                if (null != animationModel) {
                    people.add(new IOMan(animationModel, animation, getAssets()));
                }
            }
        }
    }

    /**
     * Clears arrows, pauses the camera controller and redraws one frame on black.
     */
    @Override
    public void pause() {
        clearArrows();
        camController.onPause();
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        draw();
    }

    @Override
    public void resume() {

    }

    /**
     * modelsLoaded is set to true first so update will not start building people while the scene
     * is torn down.
     */
    @Override
    public void dispose() {
        modelsLoaded = true;
        clearArrows();
        resetVillage();
        getAssets().clear();
        assets = null;

        if (null != background) {
            background.dispose();
        }

        if (null != font) {
            font.dispose();
            font = null;
        }

        if (null != modelBatch) {
            modelBatch.dispose();
        }

        if (null != spriteBatch) {
            spriteBatch.dispose();
            spriteBatch = null;
        }

        if (null != shapeRenderer) {
            shapeRenderer.dispose();
            shapeRenderer = null;
        }

        if (null != plane) {
            plane.dispose();
            plane = null;
        }

        IOListener IOListener = getIOListener();
        if (null != IOListener) {
            IOListener.willDispose();
            IOListenerRef.clear();
        }
    }


    /**
     * Called directly from tap, or from onTintEnd when the report was deferred.
     */
    public void onBuildingTap(final int buildingId) {
        IOListener IOListener = getIOListener();
        if (null != IOListener) {
            IOListener.onBuildingTap(buildingId);
        }
    }

    private void onManTap(final String manType) {
        IOListener IOListener = getIOListener();
        if (null != IOListener) {
            IOListener.onManTap(manType);
        }
    }

    @Override
    public void onTimerFinished(final int id, final boolean finished) {

        IOListener IOListener = getIOListener();
        if (null != IOListener) {
            IOListener.onBuildingTimerFinished(id, finished);
        }
    }

    /**
     * Called when the tint effect of a building has finished
     */
    @Override
    public void onTintEnd(final int id) {
        hasTintInProgress = false;
        IOListener IOListener = getIOListener();
        if (null != IOListener) {
            if (shouldWaitTint) {
                onBuildingTap(id);
            }
            IOListener.onTintEnd();
        }
    }

    @Override
    public void onTintStart(int id) {
        hasTintInProgress = true;
    }

    /**
     * Returns the nearest Building hit by the pick ray, not an id. Nearness is the squared
     * distance from the ray origin to the building's translation, with -1 meaning none found yet.
     * Example: after a hit at distance 100, a building at 150 is skipped without the triangle
     * test, while one at 80 is tested and replaces it if hit.
     */
    private Building getBuildingId(final float x, final float y) {

        if (null == buildings || 0 == buildings.size) {
            return null;
        }

        Ray ray = camera.getPickRay(x, y);
        Building selectedBuilding = null;
        float distance = -1;
        Vector3 position = new Vector3();
        float dist2;
        for (Building building : buildings) {
            building.transform.getTranslation(position);
            dist2 = ray.origin.dst2(position);
            if (distance >= 0f && dist2 > distance) {
                continue;
            }
            if (Intersector.intersectRayTriangles(ray, building.getTriangles(), null)) {
                selectedBuilding = building;
                distance = dist2;
            }
        }
        return selectedBuilding;
    }

    /**
     * Same nearest-hit search as for buildings, but each person is tested as a sphere of getRadius
     * around its translation.
     */
    private IOMan getIOMan(final float x, final float y) {

        if (null == people || 0 == people.size) {
            return null;
        }

        Ray ray = camera.getPickRay(x, y);
        IOMan selectedMan = null;
        float distance = -1;
        Vector3 position = new Vector3();
        float dist2;
        for (IOMan man : people) {

            man.transform.getTranslation(position);
            dist2 = ray.origin.dst2(position);

            if (distance >= 0f && dist2 > distance) {
                continue;
            }
            if (Intersector.intersectRaySphere(ray, position, man.getRadius(), null)) {
                selectedMan = man;
                distance = dist2;
            }
        }
        return selectedMan;
    }

    /**
     * Returning false lets the multiplexer pass the touch on to the camera controller's detector.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    /**
     * Buildings take precedence over people; while a tint is running the tap is not claimed and
     * falls through to the camera controller. A building that is not clickable does not stop a
     * person behind it from being picked.
     */
    @Override
    public boolean tap(float x, float y, int count, int button) {

        Building building = getBuildingId(x, y);
        if (building != null && !building.isNotClickable() && !hasTintInProgress) {

            building.click();

            // When shouldWaitTint is set, the report is left to onTintEnd instead.
            if (!shouldWaitTint) {
                onBuildingTap(building.getId());
            }
            return true;
        }

        IOMan man = getIOMan(x, y);
        if (man != null && !hasTintInProgress) {
            onManTap(man.getType());
            return true;
        }

        return false;
    }

    /**
     * This and the following gesture methods return false so pans, zooms and flings reach the
     * camera controller.
     */
    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, final int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {
    }

    /**
     * Returns null when no listener was set or the listener has been garbage-collected.
     */
    private IOListener getIOListener() {
        return IOListenerRef != null ? IOListenerRef.get() : null;
    }

    /**
     * Empties models and people, unloads the people models unless viewType is 101, since init
     * loads none in that view, and disposes water, every building and the model batch. The
     * background is not disposed here; init and dispose handle it separately.
     */
    private void resetVillage() {

        if (null != models) {
            models.clear();
        }

        if (null != people) {
            people.clear();
        }

        if (viewType != 101 && Assets.isLoaded()) {
            getAssets().unloadModels();
        }

        modelsLoaded = false;

        if (null != animationsModel) {
            animationsModel = null;
        }

        if (null != water) {
            water.dispose();
            water = null;
        }

        if (null != buildings) {
            while (buildings.size > 0) {
                buildings.pop().dispose();
            }
        }

        if (null != modelBatch) {
            modelBatch.dispose();
        }

        ModelHelper.dispose();
    }


    /**
     * Rebuilds the whole scene from a VillageModel: textures are reloaded, the old scene reset,
     * view settings read, then water, background and buildings added in that order, so water is
     * drawn first. People models load asynchronously and appear later through update and
     * addModels.
     */
    public void init(final VillageModel model, final String storeParam) {

        getAssets().softClear();
        getAssets().loadTextures();
        resetVillage();

        viewType = model.getView();
        hasAnimation = model.hasAnimations();
        provinceType = model.getVillageType();

        // One plane model is shared by the background and every Building.
        plane = ModelHelper.getOneOnOnePlane();

        if (viewType != 101) {
            // viewType 101 uses a ModelBatch without IOShaderProvider; libGDX falls back to its
            // default shader provider for a null argument.
            modelBatch = new ModelBatch(new IOShaderProvider());
            ModelLoader modelLoader = new ObjLoader(null);
            // Both branches pick the water type from the background key and load water/<type
            // path>.obj as a model.
            if (viewType == 12) {
                final Water.WaterType type = Water.getWaterType(model.getBackground());
                final Model model1 = modelLoader.loadModel(Gdx.files.internal("water/" + type.path() + ".obj"));
                water = (new Water(type, model1, getAssets()));
            } else {
                final Water.WaterType type = Water.getWaterType(model.getBackground());
                final Model model1 = modelLoader.loadModel(Gdx.files.internal("water/" + type.path() + ".obj"));
                water = (new Water(type, model1, getAssets()));
            }

            models.add(water);
        } else {
            modelBatch = new ModelBatch((ShaderProvider) null);
        }

        if (null != background) {
            background.dispose();
        }
        background = new Background(plane, model.getBackground());
        models.add(background);

        store = storeParam;

        initBuildings(model.getBuildings());

        if (hasAnimation && viewType != 101) {
            // Parses the animation list from the zip and starts loading people models for this
            // view; update polls until they are ready.
            String json_content = new ZipFileHandle(VILLAGE_ANIMATIONS_PATH).readString();

            animationsModel = json.readValue(AnimationsModel.class, null, new JsonReader().parse(json_content));
            getAssets().loadModels(viewType);
        }

        isInitialLoadDone = true;
    }

    /**
     * Returns false when init has not built a background yet; viewType and hasAnimation are left
     * unchanged. The model's building list is consumed by updateBuildings, which removes matched
     * entries from it.
     */
    public boolean updateView(final VillageModel model) {
        if (background == null) {
            return false;
        }

        provinceType = model.getVillageType();

        background.update(model.getBackground());
        updateWater(model.getBackground());
        updateBuildings(model.getBuildings());

        return true;
    }

    /**
     * Replaces the water only when its type changes; the new water is inserted at index 0 so it is
     * still drawn first, and the old one is removed by identity and disposed.
     */
    private void updateWater(String key) {
        if (null == water) {
            return;
        }

        final Water.WaterType type = Water.getWaterType(key);

        if (type == water.getType()) {
            return;
        }

        Water oldWater = water;

        final Model model = new ObjLoader(null).loadModel(Gdx.files.internal("water/" + type.path() + ".obj"));

        water = new Water(type, model, getAssets());
        models.insert(0, water);
        models.removeValue(oldWater, true);
        oldWater.dispose();
    }

    /**
     * Empties the array but keeps it for reuse.
     */
    private void clearArrows() {
        if (arrows != null && arrows.size > 0) {
            arrows.clear();
        }
    }

    /**
     * No ids, or a first id of 0, clears the arrows. If the arrow count differs from the number of
     * ids, arrows are rebuilt; otherwise existing arrows are retargeted in order. The camera
     * scrolls to the first match in buildings order, not ids order. Example: ids [5, 9] with no
     * arrows creates two arrows, each told there is more than one.
     */
    public void showTutorialArrow(Integer... ids) {

        if (ids.length == 0 || ids[0] == 0) {
            clearArrows();
            return;
        }

        if (arrows == null) {
            arrows = new Array<TutArrow>(true, 3);
        }

        final ArrayList<Integer> buildingsToAnimate = new ArrayList<Integer>(ids.length);

        for (final Integer id : ids) {
            buildingsToAnimate.add(id.intValue());
        }

        if (arrows.size != ids.length) {
            clearArrows();
            boolean isCameraSet = false;

            for (final Building building : buildings) {
                if (buildingsToAnimate.contains(building.getId())) {
                    arrows.add(new TutArrow(building, getAssets(), ids.length > 1));
                    // The cast makes List.remove remove the value rather than the element at that
                    // index.
                    buildingsToAnimate.remove((Integer) building.getId());
                    if (!isCameraSet) {
                        camController.setAutoScrollTarget(building);
                        isCameraSet = true;
                    }

                    if (buildingsToAnimate.isEmpty()) {
                        return;
                    }
                }
            }

            return;
        }

        boolean isCameraSet = false;
        int index = 0;
        for (final Building building : buildings) {
            if (buildingsToAnimate.contains(building.getId())) {
                // If fewer buildings match than there are ids, the remaining arrows keep their
                // earlier targets.
                arrows.get(index).setTarget(building, ids.length > 1);
                ++index;
                buildingsToAnimate.remove((Integer) building.getId());
                if (!isCameraSet) {
                    camController.setAutoScrollTarget(building);
                    isCameraSet = true;
                }

                if (buildingsToAnimate.isEmpty()) {
                    return;
                }
            }
        }
    }

    /**
     * Forwards the name texture request to the listener, or returns null when none is set.
     */
    @Override
    public Texture requestBuildingName(final int id, final int canUpgrade) {
        IOListener IOListener = getIOListener();
        if (null != IOListener) {
            return IOListener.requestBuildingName(id, canUpgrade);
        }

        return null;
    }

    /**
     * The glyph texture is loaded separately with linear filtering; setOwnsTexture makes
     * font.dispose release it too.
     */
    private void createFont() {
        final Texture replacement = new Texture(Gdx.files.internal("trebuchet.png"));
        replacement.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        TextureRegion region = new TextureRegion(replacement);

        font = new BitmapFont(Gdx.files.internal("trebuchet.fnt"), region, false);
        font.setOwnsTexture(true);
    }

    private void createInputListeners() {
        camController = new CameraController(camera);

        // The village detector comes first so taps on buildings and people are consumed before the
        // camera controller sees them; setCatchKey false leaves the back key to the system.
        multiplexer = new InputMultiplexer(new IOGestureDetector(this), new IOGestureDetector(camController));
        Gdx.input.setInputProcessor(multiplexer);
        Gdx.input.setCatchKey(Input.Keys.BACK, false);
    }

    /**
     * When true, building taps are reported from onTintEnd instead of from tap.
     */
    public void setShouldWaitTint(final boolean shouldWaitTint) {
        this.shouldWaitTint = shouldWaitTint;
    }

    /**
     * While true, update stops polling people models; loading resumes once it is set back to
     * false.
     */
    public void setShouldPausePeopleLoad(boolean shouldPausePeopleLoad) {
        this.shouldPausePeopleLoad = shouldPausePeopleLoad;
    }

    public void clearBuildingsNames() {
        if (buildings != null) {
            for (Building building : buildings) {
                building.setBuildingName(null);
            }
        }
    }

    public static void setShouldShowBuildingsNames(boolean shouldShowBuildingsNames) {
        IOVillage.shouldShowBuildingsNames = shouldShowBuildingsNames;
    }

    public static boolean shouldShowBuildingsNames() {
        return shouldShowBuildingsNames;
    }

    public static void setHasAnimation(boolean hasAnimation) {
        IOVillage.hasAnimation = hasAnimation;
    }

    public static void setIsAnimationPaused(boolean isAnimationPaused) {
        IOVillage.isAnimationPaused = isAnimationPaused;
    }

    public static boolean isKingdomsVillage() {
        return isKingdomsVillage;
    }

    public static void setIsKingdomsVillage(boolean isKingdomsVillage) {
        IOVillage.isKingdomsVillage = isKingdomsVillage;
    }

    public static boolean isLargeImagePack() {
        return isLargeImagePack;
    }

    /**
     * An instance method, but it writes the static flag shared by every instance.
     */
    public void setIsLargeImagePack(boolean isLargeImagePack) {
        this.isLargeImagePack = isLargeImagePack;
    }

    public static int getProvinceType() {
        return provinceType;
    }

    /**
     * Like pause, but without redrawing; the null check covers calls before create.
     */
    public void onBackground() {
        clearArrows();
        if (null != camController) {
            camController.onPause();
        }
    }

	/**
	 * Only a weak reference is kept, so the caller must hold the listener elsewhere or callbacks
	 * stop once it is collected.
	 */
	public void setIOListener(IOListener iOListener) {
		IOListenerRef = new WeakReference<IOListener>(iOListener);
	}

	/**
	 * While true, tap ignores buildings and people.
	 */
	public boolean hasTintInProgress() {
		return hasTintInProgress;
	}

}
