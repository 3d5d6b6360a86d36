/*
 * Shows one village building as a textured flat quad that is tilted toward the camera, and draws
 * its 2D overlays in the building's own space: a level badge, build and research countdowns, and a
 * name image. The constructor and updateInfo take a BuildingModel and derive the image scale,
 * world position, overlay matrices and touch triangles from it. Each frame the caller runs
 * update(delta, visible) to advance the timers and the click tint, then draw2d to render the
 * overlays. The BuildingListener is told when a tint starts or ends and when a timer finishes, and
 * it is asked for the name texture. The tmpMat matrix is shared scratch space for all drawing and
 * transform steps.
 */
package org.pelrirel.village.models;

import android.opengl.GLES20;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

import org.pelrirel.village.IOVillage;
import org.pelrirel.village.entity.BuildingModel;
import org.pelrirel.village.platform.BuildingListener;
import org.pelrirel.village.util.Assets;
import org.pelrirel.village.util.ZipFileHandle;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

public class Building extends ModelInstance implements Disposable, Comparable<Building> {

    public static final boolean DEBUG = false;
    public static final int LUMBER_MILL = 1;
    public static final int IRON_MINE = 2;
    public static final int STONE_QUARRY = 3;
    public static final int DEPOT_STATION = 4;
    public static final int HOUSES = 5;
    public static final int FARMS = 6;
    public static final int UNIVERSITY = 7;
    public static final int ECONOMY_SCIENCE_ACADEMY = 8;
    public static final int SQUARE = 9;
    public static final int MARKET = 10;
    public static final int COLONIAL_ADMINISTRATION = 11;
    public static final int PALACE = 12;
    private static final int HEADQUARTERS = 13;
    private static final int GUBERNATORIAL_OFFICE = 14;
    public static final int TRADE_ROUTE = 15;
    public static final int MONUMENT = 16;
    public static final int MILITARY_UNIVERSITY = 20;
    public static final int MILITARY_SCIENCE_ACADEMY = 21;
    public static final int BARRACKS_INFANTRY = 22;
    public static final int BARRACKS_SHOOTING_RANGE = 23;
    public static final int BARRACKS_CAVALRY = 24;
    public static final int SPY_ACADEMY = 25;
    public static final int SIEGE_WEAPONS = 26;
    public static final int FORTRESS = 27;
    public static final int MILITARY_CAMP = 34;
    public static final int IMPERIAL_ROADS_TOP_LEFT = 41;
    public static final int IMPERIAL_ROADS_TOP_RIGHT = 42;
    public static final int IMPERIAL_ROADS_BOTTOM_RIGHT = 43;
    public static final int IMPERIAL_ROADS_BOTTOM_LEFT = 44;
    public static final int FORTRESS_IN_RALLY_POINT = 82;
    public static final int BANK = 91;
    public static final int TEMPLE = 92;
    public static final int TAVERN = 93;
    public static final int GREAT_TEMPLE = 80;
    public static final int WONDERS = 94;
    public static final int TOWN_HALL = 90;
    public static final int ELVETOR = 155;
    public static final int FORGE = 156;
    public static final int CAVES_OF_CONQUEST = 157;
    /**
     * World units per texture pixel. The constructor picks between these and several per-type
     * values to set IMG_SCALE.
     */
    private static final float SCALE_PHONE = 0.125f;
    private static final float SCALE_TABLET = 0.1f;
    /**
     * Badge size in badge-local units. Under levelTransform, a scale of 0.04 makes 125 units 5
     * world units wide.
     */
    private static final float BADGE_WIDTH = 125;
    private static final float BADGE_HEIGHT = 185;
    private static final float BADGE_AR_WIDTH = 83.99999f;
    private static final float BADGE_AR_HEIGHT = 83.99999f;
    public static final float TIMERS_Y_OFFSET = 0.1f;
    /**
     * The icon sits from -105.45 to -78.18, inside the black rectangle, which spans -113.36 to
     * 79.36. This keeps it left of the centred countdown text.
     */
    private static final float ICON_X_OFFSET = -105.45455f;
    private static final float ICON_SIZE = 27.272728f;
    private static final float RECT_WIDTH = 192.72728f;
    private static final float RECT_HEIGHT = 47.272724f;
    private static final float TEXT_SCALE = 0.04f;
    private static final float TEXT_SCALE_AR = 0.05f;
    private static final float TIMER_SCALE = 0.055f;
    private static final Color BADGE_COLOR_DEFAULT = new Color(253 / 255f,
            216 / 255f, 135 / 255f, 1f);
    private static final Color BADGE_COLOR_BLUE = new Color(86 / 255f,
            183 / 255f, 185 / 255f, 1f);
    private static final Color BADGE_COLOR_DARK = new Color(73 / 255f, 67 / 255f,
            52 / 255f, 1f);
    private static final Color ORANGE = new Color(1f, 172 / 255f, 63 / 255f, 1f);
    private static final Color RECT_COLOR = new Color(0f, 0f, 0f, 0.6f);
    /**
     * Degrees about the X axis. Every building gets the same tilt, set in initTransform.
     */
    private static final float ANGLE = -30f;
    private static final Vector3 SCALE1 = new Vector3(1, 1, 1);
    /**
     * Six vertices of a unit square centred on the origin, as two triangles with three floats
     * each. calculateTouchTriangles moves them into world space.
     */
    private static final float[] TRIANGLES = {-0.5f, -0.5f, 0,
            0.5f, 0.5f, 0,
            -0.5f, 0.5f, 0,
            -0.5f, -0.5f, 0,
            0.5f, -0.5f, 0,
            0.5f, 0.5f, 0};
    /**
     * Turns epoch milliseconds into seconds. The later cast to long truncates, so 12345 ms becomes
     * 12.
     */
    public static final double MILLIS_TO_SEC = 0.001;
    /**
     * Final, so every branch of the constructor's type and view checks must assign it exactly
     * once. It scales the node, the position and the overlay offsets.
     */
    private final float IMG_SCALE;
    /**
     * Working colour for the click effect. updateTint changes it and copies it into the material's
     * diffuse colour.
     */
    private final Color tint = new Color(1, 1, 1, 1);
    public boolean isVisible;
    private Assets assets;
    private Texture texture;
    private BuildingListener listener;
    private Color badgeColor;
    private String img;
    private int stage;
    private int id;
    private int level;
    private String levelText;
    private Vector3 position;
    private Quaternion rotation;
    private Matrix4 tmpMat;
    private Matrix4 levelTransform;
    private Matrix4 timerTransform;
    private Matrix4 nameTransform;
    /**
     * Reused for measuring text and reset after each use, so measurements from one overlay do not
     * carry into the next.
     */
    private GlyphLayout glyph;

    /**
     * Absolute end times in whole epoch seconds. They are compared with the clock in update and
     * turned into countdown text in drawTimer.
     */
    private long buildEndSec;
    private long researchEndSec;
    private boolean hasBuildTimer;
    private boolean hasResearchTimer;
    private boolean hasClickEffect;
    private boolean isNotClickable;
    /**
     * World-space vertices for hit testing. A new array is allocated on every recalculation, so a
     * reference from getTriangles goes stale after updateInfo.
     */
    private float[] touchTriangles;
    private BoundingBox boundingBox;
    private Texture buildingName;
    /**
     * Channel change per second for the click tint. The sign flips at each turning point, and the
     * value is back to -3 when an effect ends.
     */
    private float CLICK_EFFECT_SPEED = -3f;

    public Building(Model parent, BuildingListener listener,
                    BuildingModel model, Assets assets, String currentLanguage) {
        super(parent);
        this.assets = assets;
        this.listener = listener;
        img = model.getImg();
        stage = model.getStage();
        level = model.getLevel();
        levelText = String.valueOf(level);
        id = model.getBuildingTypeId();
        // The name texture is asked of the listener when the name is first drawn.
        isNotClickable = model.isNotClickable();
        // The time left is added in seconds to the current second. For example, 90 left at second
        // 1000 gives 1090, and hasBuildTimer is set only when more than zero is left.
        buildEndSec = (long) (System.currentTimeMillis() * MILLIS_TO_SEC)
                + model.getBuildTimeLeft();
        hasBuildTimer = model.getBuildTimeLeft() > 0;
        researchEndSec = (long) (System.currentTimeMillis() * MILLIS_TO_SEC)
                + model.getResearchTimeLeft();
        hasResearchTimer = model.getResearchTimeLeft() > 0;
        // The image scale depends on the language, the image pack, the view type and the building
        // type. ELVETOR and PALACE have their own values.
        if (currentLanguage.equals("POCKET_KINGDOMS_MBC")) {
            if (IOVillage.isLargeImagePack()) {
                IMG_SCALE = SCALE_TABLET;
            } else if (model.getBuildingTypeId() == ELVETOR) {
                IMG_SCALE = 0.15f;
            } else {
                IMG_SCALE = SCALE_PHONE;
            }
        } else {
            int viewType = IOVillage.getViewType();
            if (model.getBuildingTypeId() == ELVETOR) {
                if (viewType == 1011) {
                    IMG_SCALE = 0.17f;
                } else if (viewType == 101) {
                    if (IOVillage.isLargeImagePack()) {
                        IMG_SCALE = 0.2f;
                    } else {
                        IMG_SCALE = 0.15f;
                    }
                } else {
                    if (IOVillage.isLargeImagePack()) {
                        IMG_SCALE = 0.09f;
                    } else {
                        IMG_SCALE = 0.15f;
                    }
                }
            } else if (model.getBuildingTypeId() == PALACE) {
                if (IOVillage.getViewType() == 1011) {
                    IMG_SCALE = 0.115f;
                } else {
                    if (IOVillage.isLargeImagePack()) {
                        IMG_SCALE = 0.1f;
                    } else {
                        IMG_SCALE = 0.122f;
                    }
                }
            } else {
                if (IOVillage.isLargeImagePack()) {
                    IMG_SCALE = 0.1f;
                } else {
                    IMG_SCALE = SCALE_PHONE;
                }
            }

        }
        // The texture has to load first, because the position, the node scale and the overlay
        // offsets all read its size.
        initTexture();
        position = new Vector3();
        initTransform(model);
        initBadgeColor();
        levelTransform = new Matrix4();
        timerTransform = new Matrix4();
        nameTransform = new Matrix4();
        // tmpMat must exist before updateTransform, which uses it as scratch through tmpMat.idt().
        tmpMat = new Matrix4();
        // With false, the position that initTransform set is kept, and only the overlay matrices
        // and touch triangles are computed.
        updateTransform(model, false);
        glyph = new GlyphLayout();
        initTouchTriangles(model);
        boundingBox = new BoundingBox();
    }

    private void calculatePosition(BuildingModel model) {
        float textureHeight = texture.getHeight() * IMG_SCALE;
        float textureWidth = texture.getWidth() * IMG_SCALE;
        // Worked example: an 800×600 image at 0.125 is 100 wide and 75 high. With a model x of
        // 2000, x = 50 + (200 - 125) = 125.
        float x = textureWidth * 0.5f + (model.getX() * 0.1f - BADGE_WIDTH);
        // The height above ground is the scaled height times √3/4. For 75, that is about 32.48.
        float z = (float) (textureHeight * (Math.sqrt(3) / 4f));
        float y = textureHeight * 1.75f + (model.getY() * 0.2f - 140);
        // The order is deliberate: the local z (height) goes into the vector's Y and the local y
        // goes into its Z. For a model y of 1000 and a height of 75, Z = 131.25 + (200 - 140) =
        // 191.25.
        position.set(x, z, y);
    }

    /**
     * Each vertex is turned 45° about Z, scaled by the collision scale, moved to the collision
     * offset, and then put through the building's own transform.
     */
    private void calculateTouchTriangles(BuildingModel model) {
        Matrix4 tMat = getTouchTransform(model);
        touchTriangles = new float[TRIANGLES.length];
        Vector3 tmp = new Vector3();
        int stride = 3;
        int triangleCount = 6;
        int i;
        // The loop covers six vertices, which is 18 floats and all of TRIANGLES.
        for (i = 0; i < triangleCount * stride; i += stride) {
            tmp.set(TRIANGLES[i], TRIANGLES[i + 1], TRIANGLES[i + 2]);
            // The model transform is applied after the touch transform, so the collision shape
            // follows the building's position and tilt.
            tmp.mul(transform.cpy().mul(tMat));
            touchTriangles[i] = tmp.x;
            touchTriangles[i + 1] = tmp.y;
            touchTriangles[i + 2] = tmp.z;
        }
    }

    /**
     * Draws the translucent backing for one countdown. yPos is the centre line in timer space.
     */
    private void drawBlackRectangle(Camera camera,
                                    ShapeRenderer shapeRenderer,
                                    float yPos) {
        // alpha blending for the translucent background
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(770, 771);
        // This leaves tmpMat holding the camera times timerTransform. drawTimer depends on this
        // for its SpriteBatch, so this method must run before the text and icon are drawn.
        tmpMat.set(camera.combined).mul(timerTransform);
        shapeRenderer.setProjectionMatrix(tmpMat);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(RECT_COLOR);
        float rectX = -113.36364f;
        // Centres the rectangle vertically on yPos. At 0, it spans -23.64 to 23.64.
        yPos = -RECT_HEIGHT * 0.5f + yPos;
        shapeRenderer.rect(rectX, yPos, RECT_WIDTH, RECT_HEIGHT);
        shapeRenderer.end();
        GLES20.glDisable(3042);
    }

    private void drawBuildingName(Camera camera, SpriteBatch spriteBatch) {

        // Nothing is drawn while the name texture is missing; the request below is repeated on
        // each call until one is returned or set.
        if (buildingName != null) {
            tmpMat.set(camera.combined).mul(nameTransform);

            // Horizontal start, which depends on the type. For example, a 200-wide name is centred
            // at -100 for most types.
            float movement1 = getNamePosition(buildingName.getWidth(), id, level);

            spriteBatch.setProjectionMatrix(tmpMat);
            spriteBatch.begin();

            float textureWidth = buildingName.getWidth();
            float textureHeight = buildingName.getHeight();
            // The image's top edge sits 14 units above the badge origin, and the rest hangs below
            // it.
            float v1 = -buildingName.getHeight() + 14;
            spriteBatch.draw(buildingName, movement1, v1, textureWidth, textureHeight);

            spriteBatch.end();
        } else {
            // If the listener returns null, the next draw asks again.
            buildingName = listener.requestBuildingName(id, level);
        }
    }


    private void drawLevel(Camera camera, SpriteBatch spriteBatch,
                           BitmapFont bitmapFont) {
        // The four road pieces show no badge at level 0.
        if (level == 0 && ((id == IMPERIAL_ROADS_TOP_LEFT)
                || (id == IMPERIAL_ROADS_TOP_RIGHT)
                || (id == IMPERIAL_ROADS_BOTTOM_RIGHT)
                || (id == IMPERIAL_ROADS_BOTTOM_LEFT))) {
            return;
        }
        tmpMat.set(camera.combined).mul(levelTransform);
        spriteBatch.setProjectionMatrix(tmpMat);
        spriteBatch.begin();
        // Square badges keyed by building id are used unless view type 101 is active outside
        // kingdoms village. In that case the round "101" badge is used, and only for levels above
        // zero.
        if (IOVillage.isKingdomsVillage() || IOVillage.getViewType() != 101) {
            float xPos;
            if (id == BANK && level > 0) {
                xPos = -BADGE_WIDTH * 0.5f;
                // A bank above level 0 uses atlas image 10 instead of the image for its own id.
                TextureRegion bankBadge = assets.getAtlasImage(10);
                spriteBatch.draw(bankBadge, xPos, 0f, BADGE_WIDTH, BADGE_HEIGHT);
            } else {
                // The elvetor badge is shifted a full badge width left instead of half.
                xPos = id == ELVETOR ? -125 : -BADGE_WIDTH * 0.5f;
                TextureRegion badge = assets.getAtlasImage(id);
                spriteBatch.draw(badge, xPos, 0f, BADGE_WIDTH, BADGE_HEIGHT);
            }
            if (level > 0) {
                // Text is measured with String.valueOf(level) but drawn from levelText. Both are
                // kept equal by every place that changes level.
                glyph.setText(bitmapFont, String.valueOf(level));
                bitmapFont.setColor(badgeColor);
                // The caves badge text is shifted 7 units right of centre. The dark badge colour
                // from initBadgeColor applies here too.
                if (id == CAVES_OF_CONQUEST) {
                    bitmapFont.draw(spriteBatch, levelText,
                            -glyph.width * 0.5f + 7,
                            (glyph.height) * 0.05f + 92.5f);
                } else {
                    bitmapFont.draw(spriteBatch, levelText,
                            -glyph.width * 0.5f,
                            (glyph.height) * 0.05f + 92.5f);
                }
                glyph.reset();
            }
        } else {
            if (level > 0) {
                // The round badge is 84 units square, and the text is centred on it both ways.
                TextureRegion texture = assets.getAtlasImage("101");
                spriteBatch.draw(texture, -BADGE_AR_WIDTH * 0.5f, 0F, BADGE_AR_WIDTH, BADGE_AR_HEIGHT);
                glyph.setText(bitmapFont, levelText);
                bitmapFont.setColor(BADGE_COLOR_DEFAULT);
                bitmapFont.draw(spriteBatch, levelText,
                        -glyph.width * 0.5f,
                        BADGE_AR_HEIGHT * 0.5f + (glyph.height) * 0.5f);
                glyph.reset();
            }
        }
        spriteBatch.end();
    }

    private void drawTimer(Camera camera, SpriteBatch spriteBatch,
                           BitmapFont bitmapFont, ShapeRenderer shapeRenderer, long endSec,
                           String icon, Color textColor, float yOffset) {
        // Seconds left until endSec. update normally clears the flag once this reaches zero or
        // less.
        String text = getFormattedTime(endSec
                - (long) (System.currentTimeMillis() * MILLIS_TO_SEC));
        glyph.setText(bitmapFont, String.valueOf(text));
        // This also sets tmpMat, which the SpriteBatch reuses below.
        drawBlackRectangle(camera, shapeRenderer, yOffset);
        // The SpriteBatch starts only after the ShapeRenderer has ended, so the rectangle stays
        // behind the text and icon.
        spriteBatch.setProjectionMatrix(tmpMat);
        spriteBatch.begin();
        bitmapFont.setColor(textColor);
        bitmapFont.draw(spriteBatch, text,
                -glyph.width * 0.5f,
                yOffset + (glyph.height) * 0.5f);
        TextureRegion icon_tex = assets.getAtlasImage(icon);
        spriteBatch.draw(icon_tex,
                ICON_X_OFFSET,
                -ICON_SIZE * 0.5f + yOffset,
                ICON_SIZE,
                ICON_SIZE);
        spriteBatch.end();
        glyph.reset();
    }

    /**
     * Example: 3725 seconds gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, so
     * "01:02:05". Hours are not wrapped at 24.
     */
    private String getFormattedTime(long time) {
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                TimeUnit.SECONDS.toHours(time),
                TimeUnit.SECONDS.toMinutes(time)
                        % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.SECONDS.toSeconds(time)
                        % TimeUnit.MINUTES.toSeconds(1));
    }

    /**
     * Translation comes from the model's collision x and y, scaling from its collision scales, and
     * the 45° turn about Z makes the square a diamond.
     */
    private Matrix4 getTouchTransform(BuildingModel model) {
        Vector3 t = new Vector3(model.getColX(), model.getColY(), 0);
        Vector3 s = new Vector3(model.getColScaleX(), model.getColScaleY(), 1);
        Quaternion r = new Quaternion(Vector3.Z, 45);
        return new Matrix4(t, r, s);
    }

    /**
     * Picks the colour of the level digits. Houses and farms get blue, four monument-like types
     * get dark, and all others get the default.
     */
    private void initBadgeColor() {
        switch (id) {
            case HOUSES:
            case FARMS:
                badgeColor = BADGE_COLOR_BLUE;
                break;
            case SQUARE:
            case MONUMENT:
            case GREAT_TEMPLE:
            case CAVES_OF_CONQUEST:
                badgeColor = BADGE_COLOR_DARK;
                break;
            default:
                badgeColor = BADGE_COLOR_DEFAULT;
        }
    }

    /**
     * Loads the image from the zip for the current stage. If the load fails, it falls back to a
     * 0×0 texture, so the building keeps running with a zero-size quad.
     */
    private void initTexture() {
        try {
            String s = "village/stage_" + stage + "/" + img + ".png";
            texture = new Texture(new ZipFileHandle(s));
        } catch (GdxRuntimeException gre) {
            gre.printStackTrace();
            // The pixmap is needed only to build the fallback texture and is released right after.
            Pixmap empty = new Pixmap(0, 0, Pixmap.Format.Alpha);
            texture = new Texture(empty);
            empty.dispose();
        }
        texture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        // The first material of the instance carries both the image and the tint colour.
        materials.first().set(TextureAttribute.createDiffuse(texture));
        materials.first().set(new ColorAttribute(
                ColorAttribute.Diffuse, tint));
    }

    private void initTouchTriangles(BuildingModel model) {
        calculateTouchTriangles(model);
    }

    private void initTransform(BuildingModel model) {
        calculatePosition(model);
        rotation = new Quaternion(Vector3.X, ANGLE);
        transform.set(position, rotation, SCALE1);
        // The unit node is stretched to the scaled image size, for example 100×75 for 800×600 at
        // 0.125.
        nodes.first().scale.set(texture.getWidth() * IMG_SCALE, texture.getHeight() * IMG_SCALE, 1);
        calculateTransforms();
    }

    /**
     * Runs only while a click effect is active. The tint falls to 0.5 and rises back to 1 at 3
     * units per second. For example, with delta 0.1 the red channel goes 1, 0.7, then 0.5 (held at
     * the floor, direction flipped), 0.8, then 1 (effect ends).
     */
    private void updateTint(float delta) {
        if (hasClickEffect) {
            // Speed times frame time. A zero delta on the first tick leaves red at 1, which ends
            // the effect at once.
            float alpha = CLICK_EFFECT_SPEED * delta;
            tint.r = tint.r + alpha;
            tint.g = tint.g + alpha;
            tint.b = tint.b + alpha;
            tint.a = tint.a + 0;
            // Keeps every channel within 0 to 1 before the turning-point checks.
            tint.clamp();
            // Reaching full brightness ends the effect, restores the downward speed for the next
            // click, and notifies the listener.
            if (tint.r >= 1) {
                tint.set(1, 1, 1, tint.a);
                CLICK_EFFECT_SPEED *= -1;
                hasClickEffect = false;
                if (listener != null) {
                    listener.onTintEnd(id);
                }
            } else if (tint.r < 0.5f) {
                tint.set(0.5f, 0.5f, 0.5f, tint.a);
                CLICK_EFFECT_SPEED *= -1;
            }
            ((ColorAttribute) materials.first()
                    .get(ColorAttribute.Diffuse))
                    .color.set(tint);
        }
    }

    /**
     * Recomputes the overlay matrices from the current transform. With changePosition true, the
     * world position is also rebuilt from the model.
     */
    private void updateTransform(BuildingModel model, boolean changePosition) {
        if (changePosition) {
            calculatePosition(model);
            transform.set(position, rotation, SCALE1);
        }
        float textScale;
        if (IOVillage.getViewType() == 101) {
            textScale = TEXT_SCALE_AR;
        } else {
            textScale = TEXT_SCALE;
        }

        // The badge origin is moved down by half the scaled image height plus the model's badge y,
        // and right by its badge x, both times 0.1. It is then scaled by 0.05 in view 101 and by
        // 0.04 otherwise.
        levelTransform.set(transform).mul(tmpMat.idt()
                .translate(model.getBadgeX() * 0.1f,
                        -texture.getHeight()
                                * IMG_SCALE * 0.5f
                                - model.getBadgeY() * 0.1f,
                        0).scl(textScale));
        // Timers sit above the origin by the scaled width times 0.1. For a width of 800 at 0.125,
        // that is 10 units, scaled by 0.055.
        timerTransform.set(transform).mul(tmpMat.idt()
                .translate(0,
                        texture.getWidth()
                                * 0.1f
                                * IMG_SCALE,
                        0).scl(TIMER_SCALE));

        // Uses the same offset and scale as levelTransform, so the name lines up with the badge
        // origin.
        nameTransform.set(transform).mul(tmpMat.idt()
                .translate(model.getBadgeX() * 0.1f,
                        -texture.getHeight()
                                * IMG_SCALE * 0.5f
                                - model.getBadgeY() * 0.1f,
                        0).scl(textScale));
        // Touch triangles have to follow every transform change, or hit tests would use the old
        // placement.
        calculateTouchTriangles(model);
    }

    /**
     * Reuses a single box, cleared first, so no leftover bounds are merged in. Callers get the
     * same instance on every call.
     */
    public BoundingBox calculateBoundingBox() {
        boundingBox.clr();
        return super.calculateBoundingBox(boundingBox);
    }

    /**
     * Starts the darken-and-restore tint cycle that updateTint advances on later update calls.
     */
    public void click() {
        hasClickEffect = true;
        if (listener != null) {
            listener.onTintStart(id);
        }
    }

    @Override
    public void dispose() {
        // Only the building image is released here; the name texture is not released by this
        // class.
        texture.dispose();
    }

    public void draw2d(Camera camera, SpriteBatch spriteBatch,
                       BitmapFont bitmapFont, ShapeRenderer shapeRenderer) {
        // Overlays are skipped while hidden or when the batch or font is missing. Timers also need
        // the shape renderer.
        if (isVisible && spriteBatch != null && bitmapFont != null) {
            drawLevel(camera, spriteBatch, bitmapFont);
            if (shapeRenderer != null && hasBuildTimer) {
                drawTimer(camera, spriteBatch, bitmapFont, shapeRenderer,
                        buildEndSec, "timer_building", Color.GOLDENROD, 0f);
            }
            if (shapeRenderer != null && hasResearchTimer) {
                // The research timer sits 52 units below the build timer. With rectangles 47.27
                // high, this leaves a gap of about 4.7.
                drawTimer(camera, spriteBatch, bitmapFont, shapeRenderer,
                        researchEndSec, "timer_research",
                        ORANGE, -51.999996f);
            }
            // The name is drawn last, over the badge and the timers.
            if (IOVillage.shouldShowBuildingsNames()) {
                drawBuildingName(camera, spriteBatch);
            }

        }

    }

    public int getId() {
        return id;
    }

    public Vector3 getPosition() {
        return position;
    }

    /**
     * Returns the live array, laid out as three vertices per triangle.
     */
    public float[] getTriangles() {
        return touchTriangles;
    }

    public boolean isNotClickable() {
        return isNotClickable;
    }

    /**
     * Lets a caller supply the name texture directly, which ends the per-draw requests in
     * drawBuildingName.
     */
    public void setBuildingName(Texture buildingName) {
        this.buildingName = buildingName;
    }

    /**
     * Should be called each frame before draw2d. It finishes due timers, stores the visibility
     * that draw2d checks, and steps the click tint.
     */
    public void update(float delta, boolean visible) {
        if (hasBuildTimer || hasResearchTimer) {
            if (hasBuildTimer) {
                long currentSec = (long) (System.currentTimeMillis() * MILLIS_TO_SEC);
                if (currentSec >= buildEndSec) {
                    hasBuildTimer = false;
                    // A finished build raises the level by one locally, and levelText is kept in
                    // step, before the listener is told.
                    level += 1;
                    levelText = String.valueOf(level);
                    listener.onTimerFinished(id, true);
                }
            }
            if (hasResearchTimer) {
                long currentSec = (long) (System.currentTimeMillis() * MILLIS_TO_SEC);
                if (currentSec >= researchEndSec) {
                    hasResearchTimer = false;
                    listener.onTimerFinished(id, false);
                }
            }
        }
        // Stored even while timers run, so draw2d uses the visibility from the latest update.
        isVisible = visible;
        updateTint(delta);
    }

    /**
     * Replaces the level, timers and clickability from fresh data. The image is reloaded only when
     * the stage or image name changes, and the position is always rebuilt.
     */
    public void updateInfo(BuildingModel model) {
        level = model.getLevel();
        levelText = String.valueOf(level);
        buildEndSec = (long) (System.currentTimeMillis() * MILLIS_TO_SEC)
                + model.getBuildTimeLeft();
        hasBuildTimer = model.getBuildTimeLeft() > 0;
        researchEndSec = (long) (System.currentTimeMillis() * MILLIS_TO_SEC)
                + model.getResearchTimeLeft();
        hasResearchTimer = model.getResearchTimeLeft() > 0;
        isNotClickable = model.isNotClickable();
        // The tint attribute is left as it is, so a running click effect carries on over the new
        // image.
        if ((model.getStage() != stage)
                || !model.getImg().equals(img)) {
            stage = model.getStage();
            img = model.getImg();
            // The old texture is released before the new one is loaded. The fallback below applies
            // as in initTexture.
            texture.dispose();
            try {
                final String s = "village/stage_" + stage + "/" + img + ".png";
                texture = new Texture(new ZipFileHandle(s));
            } catch (GdxRuntimeException gre) {
                gre.printStackTrace();
                Pixmap empty = new Pixmap(0, 0, Pixmap.Format.Alpha);
                texture = new Texture(empty);
                empty.dispose();
            }
            texture.setFilter(Texture.TextureFilter.Linear,
                    Texture.TextureFilter.Linear);
            materials.first().set(TextureAttribute.createDiffuse(texture));
            nodes.first().scale.set(texture.getWidth() * IMG_SCALE, texture.getHeight() * IMG_SCALE, 1);
            calculateTransforms();
        }
        // Runs after any texture swap, so the new position and overlay offsets use the new image
        // size.
        updateTransform(model, true);
    }

    /**
     * Unscaled pixel width of the current image; multiply by IMG_SCALE for world units.
     */
    public int width() {
        return texture.getWidth();
    }

    @Override
    public int compareTo(Building another) {
        // Buildings are ordered by their depth values as floats.
        return Float.compare(position.z, another.getPosition().z);
    }

    /**
     * Returns the name image's left x in badge space. For width 200: market-style types give -30,
     * lumber mill, ELVETOR, town hall and a bank above level 0 give -170, so the name ends 30
     * right of the origin, and others give -100, which centres it.
     */
    public static float getNamePosition(float width, int id, int level) {
        float pos;
        if (id == MARKET
                || id == BARRACKS_INFANTRY
                || id == TAVERN
                || id == BARRACKS_CAVALRY
                || id == SPY_ACADEMY) {
            pos = -30;
        } else if (id == LUMBER_MILL
                || id == ELVETOR
                || id == TOWN_HALL
                || (id == BANK && level > 0)) {
            pos = -width + 30;
        } else {
            pos = -width * 0.5f;
        }
        return pos;
    }
}
