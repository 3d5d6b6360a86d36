/*
 * Extends libGDX's AssetManager to queue, fetch and release the village's character models and
 * their textures, a badge atlas and an arrow texture. Models and model textures live under
 * village/models/ as name.g3dj and name.png. loadModels queues one fixed set per view type, and
 * unloadModels later releases the set that matches IOVillage.getViewType(). Queued assets become
 * available through update or finishLoading. The arrow is created outside the manager, so clear,
 * dispose and softClear each dispose it by hand.
 */
package org.pelrirel.village.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxRuntimeException;

import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g3d.loader.G3dModelLoader;
import com.badlogic.gdx.utils.JsonReader;

import com.badlogic.gdx.graphics.g3d.Model;

import org.pelrirel.village.IOVillage;

public class Assets extends AssetManager {
    public static final String MODEL_WOMAN_SLIM = "woman_slim";
    public static final String MODEL_WORKER_SLIM = "worker_slim";
    /**
     * Static, so every instance shares it. loadModels sets it as soon as its assets are queued,
     * not when they finish loading, and unloadModels clears it; unloadModels does nothing while it
     * is false.
     */
    private static boolean loaded = false;

    private static final String MODEL_SWORDSMAN = "swordsman";
    private static final String MODEL_FISHERMAN = "fisherman";
    private static final String MODEL_WOMAN_FAT = "woman_fat";
    private static final String MODEL_WORKER_FAT = "worker_fat";
    private static final String MODEL_WORKER_SACK = "sack_worker";
    private static final String MODEL_LUMBERMAN = "lumberman";
    private static final String MODEL_ARCHER = "archer";
    private static final String MODEL_HAYMAKER = "haymaker";
    private static final String MODEL_CARTOON_WORKER = "worker";
    private static final String MODEL_CARTOON_SMITH = "smith";
    /**
     * Same value as MODEL_ARCHER, so both name village/models/archer.g3dj, and AssetManager counts
     * that file once per load call.
     */
    private static final String MODEL_CARTOON_ARCHER = "archer";

    public static final String TEXTURE_SHADOW = "shadow";
    private static final String TEXTURE_SWORDSMAN = "swordsman";
    private static final String TEXTURE_FISHERMAN = "fisherman";
    private static final String TEXTURE_WOMAN_FAT = "woman_fat";
    private static final String TEXTURE_WORKER_FAT = "worker_fat";
    private static final String TEXTURE_SACK_WORKER = "sack_worker";
    private static final String TEXTURE_WORKER_SLIM = "worker_slim";
    private static final String TEXTURE_WOMAN_SLIM = "woman_slim";
    private static final String TEXTURE_LUMBERMAN = "lumberman";
    private static final String TEXTURE_ARCHER = "archer";
    private static final String TEXTURE_HAYMAKER = "haymaker";
    private static final String TEXTURE_CARTOON_WORKER = "worker";
    private static final String TEXTURE_CARTOON_SMITH = "smith";
    private static final String TEXTURE_CARTOON_ARCHER = "archer";
    private static final String BADGE_IMG = "images.atlas";
    private static final String ARROW_PATH = "arrow.png";
    /**
     * Created lazily by getArrow and not tracked by the manager, so it is disposed separately;
     * null until first requested or after a clear.
     */
    private Texture arrow;
    /**
     * Static and read by both loadModels and unloadModels, so it must not change between them or a
     * different set is released than was queued.
     */
    private static boolean skipAnimations = false;

    public static boolean isLoaded() {
        return loaded;
    }

    public Assets() {
        // Registers a TextureAtlas loader and a (.g3dj) Model loader that share one resolver of the
        // app's internal files; everything else is read from the zip.
        super(new ZipFileHandleResolver());
        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));
        // Keyed by the .g3dj suffix, so it handles only paths ending in .g3dj, which is every path
        // loadModel builds.
        setLoader(Model.class, ".g3dj", new G3dModelLoader(new JsonReader(), resolver));
    }

    private void loadModelTexture(String name, TextureParameter parameter) {
        // The path must match getModelTexture and unloadModelTexture exactly, since AssetManager
        // keys assets by file name; e.g. "shadow" gives village/models/shadow.png.
        load("village/models/" + name + ".png", Texture.class, parameter);
    }

    public static void setSkipAnimations(boolean skipAnimations) {
        Assets.skipAnimations = skipAnimations;
    }

    private void unloadModel(String name) {
        // AssetManager.unload throws GdxRuntimeException for a path that is not loaded; catching
        // it lets unloadModels carry on through the rest of its list.
        try {
            unload("village/models/" + name + ".g3dj");
        } catch (GdxRuntimeException e) {
            e.printStackTrace();
        }
    }

    private void unloadModelTexture(String name) {
        try {
            unload("village/models/" + name + ".png");
        } catch (GdxRuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void clear() {
        super.clear();
        if (arrow != null) {
            arrow.dispose();
            arrow = null;
        }
    }

    @Override
    public synchronized void dispose() {
        super.dispose();
        if (arrow != null) {
            arrow.dispose();
            arrow = null;
        }
    }

    public Texture getArrow() {
        // Built on first call from internal files, not through the zip resolver, with linear
        // filtering; later calls return the same texture until it is dropped.
        if (arrow == null) {
            arrow = new Texture(Gdx.files.internal(ARROW_PATH));
            arrow.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        return arrow;
    }

    public TextureAtlas.AtlasRegion getAtlasImage(String region) {
        // Needs loadTextures to have run, because get throws for an atlas that is not loaded;
        // findRegion returns null for an unknown region name.
        return get(BADGE_IMG, TextureAtlas.class).findRegion(region);
    }

    public Model getModel(String name) {
        // get throws GdxRuntimeException for a model that is not loaded; here the trace is printed
        // and null is returned instead.
        try {
            return get("village/models/" + name + ".g3dj", Model.class);
        } catch (GdxRuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Texture getModelTexture(String name) {
        // Unlike getModel, a texture that is not loaded lets the GdxRuntimeException reach the
        // caller.
        return get("village/models/" + name + ".png", Texture.class);
    }

    public Texture getTexture(String name) {
        return get(name, Texture.class);
    }

    public void loadModel(String name) {
        // Only queues the model; getModel can return it after update returns true or finishLoading
        // returns.
        load("village/models/" + name + ".g3dj", Model.class);
    }

    public void loadModels(int type) {
        TextureParameter parameter = new TextureParameter();
        parameter.magFilter = parameter.minFilter = Texture.TextureFilter.Linear;
        parameter.genMipMaps = true;

        // Types 1 and 11 queue the same set, 1011 is that set without the haymaker, and 12 queues
        // the cartoon worker, smith and archer. Any other value queues nothing but still sets
        // loaded.
        switch (type) {
            case 1:
            case 11: {
                loadModelTexture(TEXTURE_SHADOW, parameter);

                loadModel(MODEL_SWORDSMAN);
                loadModel(MODEL_FISHERMAN);
                loadModel(MODEL_WOMAN_FAT);
                loadModel(MODEL_WORKER_FAT);
                loadModel(MODEL_WORKER_SACK);
                loadModel(MODEL_LUMBERMAN);

                loadModelTexture(TEXTURE_SWORDSMAN, parameter);
                loadModelTexture(TEXTURE_FISHERMAN, parameter);
                loadModelTexture(TEXTURE_WOMAN_FAT, parameter);
                loadModelTexture(TEXTURE_WORKER_FAT, parameter);
                loadModelTexture(TEXTURE_LUMBERMAN, parameter);
                loadModelTexture(TEXTURE_SACK_WORKER, parameter);

                // With skipAnimations set, the archer and haymaker are left out; e.g. type 1 then
                // queues 6 models and 7 textures instead of 8 and 9.
                if (!skipAnimations) {
                    loadModel(MODEL_ARCHER);
                    loadModel(MODEL_HAYMAKER);
                    loadModelTexture(TEXTURE_ARCHER, parameter);
                    loadModelTexture(TEXTURE_HAYMAKER, parameter);
                }
            }
            break;

            case 12: {
                loadModelTexture(TEXTURE_SHADOW, parameter);
                loadModel(MODEL_CARTOON_WORKER);
                loadModel(MODEL_CARTOON_SMITH);
                loadModel(MODEL_CARTOON_ARCHER);
                loadModelTexture(TEXTURE_CARTOON_WORKER, parameter);
                loadModelTexture(TEXTURE_CARTOON_SMITH, parameter);
                loadModelTexture(TEXTURE_CARTOON_ARCHER, parameter);
            }
            break;

            case 1011: {
                loadModelTexture(TEXTURE_SHADOW, parameter);

                loadModel(MODEL_SWORDSMAN);
                loadModel(MODEL_FISHERMAN);
                loadModel(MODEL_WOMAN_FAT);
                loadModel(MODEL_WORKER_FAT);
                loadModel(MODEL_WORKER_SACK);
                loadModel(MODEL_LUMBERMAN);

                loadModelTexture(TEXTURE_SWORDSMAN, parameter);
                loadModelTexture(TEXTURE_FISHERMAN, parameter);
                loadModelTexture(TEXTURE_WOMAN_FAT, parameter);
                loadModelTexture(TEXTURE_WORKER_FAT, parameter);
                loadModelTexture(TEXTURE_LUMBERMAN, parameter);
                loadModelTexture(TEXTURE_SACK_WORKER, parameter);

                if (!skipAnimations) {
                    loadModel(MODEL_ARCHER);
                    loadModelTexture(TEXTURE_ARCHER, parameter);
                }

            }
            break;
        }

        loaded = true;
    }

    public void loadTextures() {
        load(BADGE_IMG, TextureAtlas.class);
        // finishLoading blocks until the whole queue is done, so any models queued earlier by
        // loadModels are loaded here too.
        finishLoading();
    }

    public synchronized void softClear() {
        if (arrow != null) {
            arrow.dispose();
            arrow = null;
        }
    }

    public void unloadModels() {
        if (loaded) {
            // Cleared before unloading, so a second call without a new loadModels does nothing.
            loaded = false;
            // The set is picked from IOVillage.getViewType(), not from the type given to
            // loadModels, so the view type must still equal that value. For any other value
            // nothing is unloaded.
            if (IOVillage.getViewType() == 1 || IOVillage.getViewType() == 11) {
                unloadModelTexture(TEXTURE_SHADOW);

                unloadModel(MODEL_SWORDSMAN);
                unloadModel(MODEL_FISHERMAN);
                unloadModel(MODEL_WOMAN_FAT);
                unloadModel(MODEL_WORKER_FAT);
                unloadModel(MODEL_WORKER_SACK);
                unloadModel(MODEL_LUMBERMAN);

                unloadModelTexture(TEXTURE_SWORDSMAN);
                unloadModelTexture(TEXTURE_FISHERMAN);
                unloadModelTexture(TEXTURE_WOMAN_FAT);
                unloadModelTexture(TEXTURE_WORKER_FAT);
                unloadModelTexture(TEXTURE_LUMBERMAN);
                unloadModelTexture(TEXTURE_SACK_WORKER);

                if (!skipAnimations) {
                    unloadModel(MODEL_ARCHER);
                    unloadModel(MODEL_HAYMAKER);
                    unloadModelTexture(TEXTURE_ARCHER);
                    unloadModelTexture(TEXTURE_HAYMAKER);
                }

            } else if (IOVillage.getViewType() == 12) {
                unloadModelTexture(TEXTURE_SHADOW);
                unloadModel(MODEL_CARTOON_WORKER);
                unloadModel(MODEL_CARTOON_SMITH);
                unloadModel(MODEL_CARTOON_ARCHER);
                unloadModelTexture(TEXTURE_CARTOON_WORKER);
                unloadModelTexture(TEXTURE_CARTOON_SMITH);
                unloadModelTexture(TEXTURE_CARTOON_ARCHER);
            }

            else if (IOVillage.getViewType() == 1011) {
                unloadModelTexture(TEXTURE_SHADOW);
                unloadModel(MODEL_SWORDSMAN);
                unloadModel(MODEL_FISHERMAN);
                unloadModel(MODEL_WOMAN_FAT);
                unloadModel(MODEL_WORKER_FAT);
                unloadModel(MODEL_WORKER_SACK);
                unloadModel(MODEL_LUMBERMAN);

                unloadModelTexture(TEXTURE_SWORDSMAN);
                unloadModelTexture(TEXTURE_FISHERMAN);
                unloadModelTexture(TEXTURE_WOMAN_FAT);
                unloadModelTexture(TEXTURE_WORKER_FAT);
                unloadModelTexture(TEXTURE_LUMBERMAN);
                unloadModelTexture(TEXTURE_SACK_WORKER);

                if (!skipAnimations) {
                    unloadModel(MODEL_ARCHER);
                    unloadModelTexture(TEXTURE_ARCHER);
                }

            }
        }
    }

    @Override
    public synchronized boolean update() {
        try {
            // super.update advances the queue by a step and returns true once every queued asset
            // is loaded.
            return super.update();
        } catch (GdxRuntimeException e) {
            // A failing asset is logged and true is returned, so a caller polling update treats
            // loading as finished even if some assets are missing.
            e.printStackTrace();
            Gdx.app.log("GDX", "EU Realm people not loaded but, switched to arabic");
        }
        return true;
    }

    public TextureAtlas.AtlasRegion getAtlasImage(int index) {
        // Region names are decimal numbers here; e.g. index 7 looks up region "7".
        return get(BADGE_IMG, TextureAtlas.class).findRegion(String.valueOf(index));
    }
}
