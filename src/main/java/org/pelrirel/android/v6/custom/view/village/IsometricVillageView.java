/*
 * Draws a village map on a surface: a background image, building bitmaps at scaled positions with
 * level badges, looping sprite animations, and countdown boxes for building and research timers.
 * createTiles turns the BuildingsItem array given to setVillageTiles into sorted PriorityEntry
 * tiles, stores each bitmap's opaque outline as a convex hull polygon and creates a VillageTimer
 * for each running countdown; createTappableTiles builds a FrameAnimation from each AnimationsItem
 * sprite sheet. init must run first: it sets up zoom, the bitmap cache, the paints, the timer list
 * and a once-a-second handler loop that counts timers down and reports finished ones. A tap on a
 * clickable building starts a 400 ms press animation that drawContent plays at a raised frame
 * rate, and passes the building type id to the VillageView listener.
 */
package org.pelrirel.android.v6.custom.view.village;

import app.animation3.AnimationConfig;
import app.animation3.FrameAnimation;
import app.animation3.PriorityEntry;
import app.map.render.FrameListener;
import app.map3.MapViewport;
import app.map3.ZoomController;
import app.services.CollectionUtils;
import app.download.ZipResourceCache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.animation.DecelerateInterpolator;

import androidx.concurrent.futures.ConcatAndColorHelpers;
import androidx.core.view.ViewCompat;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;
import com.google.android.gms.internal.play_billing.SharedBitmapPool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.custom.widget.TouchGestureController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.DisplayUtils;

public class IsometricVillageView extends IsometricMapView<Integer, PriorityEntry> {

	/**
	 * Decided once per process from the screen size; when true, updateTiles decodes the 80 percent
	 * badge drawable.
	 */
	public static final boolean smallBadge = !DeviceUtils.isLargeScreen();
	
	/**
	 * Decoded by updateTiles; drawContent draws no level badges while it is null.
	 */
	public Bitmap levelBadge;
	/**
	 * Records which drawable levelBadge came from, so updateTiles decodes again only when the
	 * choice changes.
	 */
	public boolean badgeIsSmall;
	
	public Paint badgeTextPaint;
	/**
	 * Building data set by setVillageTiles; createTiles turns each item into at most one tile, and
	 * null gives an empty tile list.
	 */
	public VillageEntity.BuildingsItem[] buildings;
	/**
	 * Sprite-sheet data set by setVillageAnimations and read by createTappableTiles.
	 */
	public VillageEntity.AnimationsItem[] animations;
	public Paint bitmapPaint;
	/**
	 * The running press animation; startValue and endValue hold the tapped tile's x and y, and
	 * duration holds its start time from SystemClock.elapsedRealtime, not a length. drawContent
	 * sets it back to null when the animation ends.
	 */
	public AnimationConfig clickAnimation;
	public Paint timerBackgroundPaint;
	public Paint timerTextPaint;
	public Paint highlightPaint;
	/**
	 * Copy-on-write so the tick runnable can remove finished timers while drawContent reads them;
	 * created in init, so createTiles must not run before init.
	 */
	public CopyOnWriteArrayList<VillageTimer> timers;
	public Handler tickHandler;
	/**
	 * Divisor applied by toMapPoint; init sets it to 1.
	 */
	public float zoom;

    /**
     * Map size before density scaling, in pixels: 1400 by 2500 on large screens, 1120 by 2000
     * otherwise.
     */
    public static int baseMapWidth = (DeviceUtils.isLargeScreen()) ? 1400 : 1120;
    public static int baseMapHeight = (DeviceUtils.isLargeScreen()) ? 2500 : 2000;

    /**
     * Multiplies every building, badge and animation coordinate from the village data: a building
     * at x 500 lands at 400 on a small screen.
     */
    public static final float itemScale = (float) baseMapHeight / (float) (2500);

	/**
	 * Static fields initialise in text order, so itemScale below is computed from baseMapHeight
	 * before this block rescales it: 2000 / 2500 = 0.8 on small screens, 1.0 on large ones,
	 * whatever the density.
	 */
	public final static int decodeSize;

    static {
        // Densities under 320 dpi shrink the map: at 240 dpi decodeSize is 320, desiredScale 0.75,
        // and a 1120 by 2000 map becomes 840 by 1500; at 320 dpi or more desiredScale is 1 and the
        // size is kept.
        int densityDpi = DisplayUtils.getDensityDpi();
        decodeSize = Math.max(densityDpi, 320);

        float desiredScale = (float) densityDpi / (float) decodeSize;

        baseMapWidth = (int) (desiredScale * baseMapWidth);
        baseMapHeight = (int) (desiredScale * baseMapHeight);
    }
	
	@Override
	public int getWidthInPoints() {
		// Both point-count queries throw, so callers must not ask the village for a grid size.
		throw new UnsupportedOperationException("The village is not isometric");
	}

	@Override
	public int getHeightInPoints() {
		throw new UnsupportedOperationException("The village is not isometric");
	}

    @Override
	public int getAssetType() {
		return 7;
	}

	/** The last tap's listener, held by the view: the tap's task holds it only weakly, and nothing else holds it. */
	private TapListener tapListener;

	@Override
	public final void onCenterChanged(PointF center) {

		// Runs a tap at the new center through detectTap; the callback acts only when it gets a
		// PriorityEntry tile.
		detectTap(center, tapListener = new TapListener() {
			
			@Override
			public final void onTap(Object tapedObject, PointF tapPoint) {

				PriorityEntry tile = (PriorityEntry) tapedObject;
				// enabled holds building.isNotClickable(), set in createTiles, so only tiles whose
				// flag is false react; a null tile means the tap hit no building.
				if((tile != null) && (false == tile.enabled)) {
					
					// The listener must be a VillageView, or the cast below throws
					// ClassCastException; without a listener the tap starts no animation either.
					if(onTileTapListener != null) {
						setClickAnimation(tile);
						// The building type id is both the tile id and the tile type the village
						// screen switches on; a building tap has no isometric position.
						((VillageView) onTileTapListener).onTileTap(tile.index, tile.index, 0, 0);
					}
				}
			}
		});
	}
	
	@Override
	public final PointF toMapPoint(float x, float y) {
		// Undoes the zoom on the superclass's map point: with zoom 2, a point at (800, 600)
		// becomes (400, 300). Every call writes a debug log line.
		PointF mapPoint = super.toMapPoint(x, y);
		mapPoint.x /= zoom;
		mapPoint.y /= zoom;
		Log.d("TAP", "X= " + mapPoint.x + " Y= " + mapPoint.y);
		return mapPoint;
	}
	
	@Override
	public final List<PriorityEntry> createTiles() {
		List<PriorityEntry> result = new LinkedList<PriorityEntry>();
		if(buildings != null) {
			for(VillageEntity.BuildingsItem building : buildings) {
				PriorityEntry newTile = new PriorityEntry();
				// PriorityEntry's fields are reused: scale and alpha hold the building's x and y,
				// and count and offset the badge offsets, all multiplied by itemScale.
				newTile.scale = (int) (building.getX() * itemScale);
				newTile.alpha = (int) (building.getY() * itemScale);
				newTile.count = (int) (building.getBadgeX() * itemScale);
				newTile.offset = (int) (building.getBadgeY() * itemScale);
				newTile.textureName = ConcatAndColorHelpers.concat("village/stage_", building.getStage(), "/", building.getImg(), ".png");
				// index holds the building type id, which onTap reports and which decides below
				// whether an old tile's bitmap is recycled.
				newTile.index = building.getBuildingTypeId();
				
				// A building whose bitmap cannot be fetched gets no tile and no timers.
				Bitmap tileBitmap = getBitmap(newTile.textureName);
				if(tileBitmap != null) {
					int w = tileBitmap.getWidth();
					int h = tileBitmap.getHeight();
					// height and colorIndex hold the bitmap width, and rows and width its height;
					// createTimer and the badge placement in drawContent read them.
					newTile.height = w;
					newTile.rows = h;
					newTile.colorIndex = w;
					newTile.width = h;
					
					// A recycled bitmap, such as one recycled by the old-tile cleanup below, is
					// dropped from the cache and fetched again so its pixels can be read; w and h
					// still come from the first bitmap.
					if(tileBitmap.isRecycled()) {
						bitmapCache.remove(newTile.textureName);
						tileBitmap = getBitmap(newTile.textureName);
					}
					
					int[] pixels;
					pixels = new int[w * h];
					// Reads all pixels row by row, so pixel (col, row) is pixels[row * w + col].
					tileBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
					List<Point> ptsOutline = new LinkedList<Point>();
					
					// topmost and bottommost non-transparent pixel of every column
					for(int col = 0; col < w; col++) {

						// first and last stay -1 for a column whose pixels are all 0, fully
						// transparent black; such columns add no points.
						int first = -1;
						int last = -1;
						for(int row = 0; row < h; row++) {

							if(pixels[row * w + col] != 0) {

								if(first == -1) {
									first = row;
								}

								last = row;
							}
						}
						
						if(first != -1) {
							// Points are offset by the tile's position, so the outline is in map
							// coordinates. Top points go to the end and bottom points to the
							// front; each non-empty column adds two points, equal when the column
							// has one opaque pixel.
							Point pabs = new Point((int) (newTile.scale + col), (int) (newTile.alpha + first));
							ptsOutline.add(ptsOutline.size(), pabs);
							pabs = new Point((int) (newTile.scale + col), (int) (newTile.alpha + last));
							ptsOutline.add(0, pabs);
						}
					}
					
					// convex hull of the outline points, built as an upper and a lower chain
					Outline outLine;
					// One non-empty column already gives two points, which the two-element seeding
					// of both chains below needs.
					if(ptsOutline.size() != 0) {
						List<Point> hullPoints = new ArrayList<Point>(ptsOutline);
						// Sorted with ignore.PointComparator; the upper chain walks the sorted
						// points forward and the lower chain walks them backward.
						Collections.sort(hullPoints, new ignore.PointComparator());
						
						Point[] upper = new Point[hullPoints.size()];
						upper[0] = hullPoints.get(0);
						upper[1] = hullPoints.get(1);
						
						Point[] lower = new Point[hullPoints.size()];
						lower[0] = hullPoints.get(hullPoints.size() - 1);
						lower[1] = hullPoints.get(hullPoints.size() - 2);
						
						// One-element arrays used as counters of how many chain slots are filled.
						int[] upperPtr = new int[1];
						upperPtr[0] = 2;
						int[] lowerPtr = new int[1];
						lowerPtr[0] = 2;
						
						for(int i = 2; i < hullPoints.size(); i ++) {
							upper[upperPtr[0]] = hullPoints.get(i);
							upperPtr[0]++;
							
							// While the last three points fail isConvexTurn, the middle one is
							// dropped by moving the newest point into its slot, so the chain keeps
							// only clockwise turns. The newest point is never dropped, so the
							// upper chain ends with the last sorted point.
							while(upperPtr[0] > 2) {
								if(isConvexTurn(upper[upperPtr[0] - 3], upper[upperPtr[0] - 2], upper[upperPtr[0] - 1])) {
									break;
								} else {
									upper[upperPtr[0] - 2] = upper[upperPtr[0] - 1];
									upperPtr[0]--;
								}
							}
						}
						
						// Starts at the third-from-last point because the lower chain is seeded
						// with the last two.
						int stop = hullPoints.size() - 3;
						for(int i = stop; i >= 0; i --) {
							lower[lowerPtr[0]] = hullPoints.get(i);
							lowerPtr[0]++;
							
							while(lowerPtr[0] > 2) {
								if(isConvexTurn(lower[lowerPtr[0] - 3], lower[lowerPtr[0] - 2], lower[lowerPtr[0] - 1])) {
									break;
								} else {
									lower[lowerPtr[0] - 2] = lower[lowerPtr[0] - 1];
									lowerPtr[0]--;
								}
							}
						}
						
						List<Point> vertices = new ArrayList<Point>();
						for(int i = 0; i < upperPtr[0]; i ++) {
							vertices.add(upper[i]);
						}
						// The lower chain's first and last points are the upper chain's last and
						// first, so they are skipped to avoid repeating vertices.
						for(int i = 1; i < lowerPtr[0] - 1; i ++) {
							vertices.add(lower[i]);
						}
						
						float[] x = new float[vertices.size()];
						float[] y = new float[vertices.size()];
						int i = 0;
						for(Point values : vertices) {
							x[i] = values.x ;
							y[i] = values.y ;
							i++;
						}
						
						outLine = new Outline();
						outLine.outlineX = x;
						outLine.outlineY = y;
					} else {
						outLine = null;
					}
					
					// Hull x coordinates go into uvCoords and y coordinates into positions; with
					// no outline both stay unset.
					if(outLine != null) {
						newTile.uvCoords = outLine.outlineX;
						newTile.positions = outLine.outlineY;
					}
					
					// enabled is the not-clickable flag that onTap checks; label is the level text
					// drawn in the badge.
					newTile.enabled = building.isNotClickable();
					newTile.label = building.getLevel();
					
				} else {
					newTile = null;
				}
				
				if(newTile != null) {
					result.add(newTile);
					long timeLeft = building.getTimeLeft();
					long researchTimeLeft = building.getResearchTimeLeft();
					
					// Each running countdown becomes its own timer: building first, research
					// second, both anchored at this tile.
					if(timeLeft > 0) {
						VillageTimer timer = createTimer(newTile, timeLeft, VillageTimer.Type.BUILDING);
						timers.add(timer);
					}
					if(researchTimeLeft > 0) {
						VillageTimer timer = createTimer(newTile, researchTimeLeft, VillageTimer.Type.RESEARCH);
						timers.add(timer);
					}
				}
			}
		}
		
		// Sorted by PriorityEntry's natural ordering before it is returned.
		Collections.sort(result);
		
		// The previous tiles are discarded only after the new list is built: each one's bitmap
		// leaves the cache, and for type ids 27, 41, 42, 43 and 44 it is also recycled. Such
		// recycled bitmaps are why createTiles and drawContent check isRecycled before use.
		if(tiles != null) {
			for(PriorityEntry tileToRemove : tiles) {
				String textureNameToRemove = tileToRemove.textureName;
				int index = tileToRemove.index;
				boolean recycle = (27 == index || 44 == index
						|| 43 == index || 41 == index
						|| 42 == index)?true:false;
				
				Bitmap b = bitmapCache.get(textureNameToRemove);
				if(b != null) {
					if(recycle) {
						b.recycle();
					}
					bitmapCache.remove(textureNameToRemove);
				}
			}
			// Cleared so that a later call does not process the same old tiles again.
			tiles = null;
		}
		return result;
	}

	public static VillageTimer createTimer(PriorityEntry tile, long timeLeft, VillageTimer.Type type) {
		
		// Example: 3725 seconds left is formatted from 3,725,000 milliseconds. top and left take
		// the tile's y and x and width its bitmap width, so drawContent can centre the text over
		// the building.
		VillageTimer timer = new VillageTimer();
		timer.type = type;
		timer.remainingSeconds = timeLeft;
		timer.timeText = LogAndTimeFormat.formatTimeSpan(timeLeft * 1000L, true, true);
		timer.top = tile.alpha;
		timer.left = tile.scale;
		timer.width = tile.height;
		return timer;
	}
	
	@Override
	public final List<? extends FrameListener> createTappableTiles() {
		// An immutable empty list when there is no animation data; otherwise a new list gets one
		// FrameAnimation for each sheet that loads.
		List<FrameAnimation> list = Collections.emptyList();
		if(animations != null) {
			list = new LinkedList<FrameAnimation>();
			for(VillageEntity.AnimationsItem item : animations) {
				FrameAnimation animation = new FrameAnimation();
				String animationName = CollectionUtils.concatThreeStrings("animations/", item.getSrc().toLowerCase(), ".png");
				Bitmap sheet = loadBitmap(animationName, false, true);
				// A cached sheet that has been recycled is decoded again with reload set.
				if(sheet != null && sheet.isRecycled()) {
					sheet = loadBitmap(animationName, true, true);
				}
				
				if(sheet == null) {
					animation = null;
				} else {
					int width = sheet.getWidth();
					int frameHeight = sheet.getHeight();
					
					animation.spriteSheet = sheet;
					// Frames are square and as tall as the sheet: a 600 by 100 sheet gives
					// 100-pixel frames and frameCount 6.
					animation.rows = frameHeight;
					animation.columns = frameHeight;
					animation.frameCount = width / animation.columns;
					animation.currentFrame = 0;
					// frameWidth and frameHeight are not sizes: they hold the item's scaled x and
					// y, the top-left corner drawContent draws at.
					animation.frameWidth = (int) (item.getX() * itemScale);
					animation.frameHeight = (int) (item.getY() * itemScale);
				}
				if(null != animation) {
					list.add(animation);
				}
			}
		}
		
		return list;
	}

	@Override
	public final Bitmap loadBitmap(String name, boolean reload, boolean disableCache) {
		Bitmap b = null;
		// reload forces a fresh decode by dropping the cached entry; otherwise a cached bitmap is
		// returned as is, even if recycled, which callers check.
		if(reload) {
			bitmapCache.remove(name);
		} else {
			b = bitmapCache.get(name);
		}
		
		if(null == b) {
			int size = decodeSize;
            try {
				if (disableCache) {
					// Decodes at decodeSize and caches the result under its name; on IOException
					// the error is logged and null is returned, so callers must handle null.
					b = BitmapLoader.decodeBitmap(name, size, bitmapCache, false);
				} else {
					b = BitmapLoader.decodeBitmap(name, size, bitmapCache, false);
				}
                if (b != null) {
                    bitmapCache.put(name, b);
                }
            } catch (IOException e) {
                Log.e("VillageView", "Could not decode drawable", e);
            }
        }
        return b;
    }


	/** True when a -> b -> c turns clockwise (cross product below 0); collinear points are not a turn. */
	public static boolean isConvexTurn(Point a, Point b, Point c) {
		// The long casts keep the products from overflowing int.
		return (long) (b.x - a.x) * (c.y - a.y) - (long) (b.y - a.y) * (c.x - a.x) < 0;
	}

	@Override
	public final void drawContent(Canvas canvas) {
		// With no background name, or a missing or recycled background, an error is logged and the
		// buildings are drawn without it.
		Bitmap background = backgroundImage != null ? getBitmap(backgroundImage) : null;
		if (background != null && !background.isRecycled()) {
			canvas.drawBitmap(background, 0, 0, bitmapPaint);
		} else {
			Log.e(ZipResourceCache.getSimpleClassName(this), "No background for the village view!!");
		}
		if(tiles != null) {
			for(PriorityEntry tile : tiles) {
				Paint _paint = bitmapPaint;
				String key = tile.textureName;
				Bitmap b = getBitmap(key);
				if(b != null) {
					if(b.isRecycled()) {
						bitmapCache.remove(key);
						b = getBitmap(key);
					}
					
					float x = tile.scale ;
					float y = tile.alpha ;
					boolean active = tile.active;
					// A tile stays active only while clickAnimation still points at its position,
					// so an earlier tapped tile loses the flag and is drawn normally.
					if(active && (clickAnimation == null || clickAnimation.startValue != x || clickAnimation.endValue != y)) {
						tile.active = active = false;
					}
					if(active) {
						if(clickAnimation != null && active) {
							// duration holds the start time, so deltaTime is the elapsed
							// milliseconds and normalized runs from 0 to 1 over 400 ms.
							long currentTime = SystemClock.elapsedRealtime();
							long startTime = clickAnimation.duration;
							DecelerateInterpolator ip = clickAnimation.interpolator;
							float deltaTime = currentTime - startTime;
							float normalized = deltaTime / 400.0F;
							float mapped;
							int alpha;
							
							// press in during the first half, release during the second
							if(deltaTime >= 200.0F) {
								// With DecelerateInterpolator's default curve 1 - (1 - t)²: at 100
								// ms mapped is 0.4375, alpha 20 + 17 = 37 and scale about 0.956;
								// at 300 ms mapped is again 0.4375 and alpha 17. After 400 ms the
								// input is negative, mapped falls below 0, and the clamps give
								// alpha 0 and scale 1.
								mapped = ip.getInterpolation(1.0F - normalized);
								alpha = 0;
							} else {
								mapped = ip.getInterpolation(normalized);
								alpha = 20;
							}
							
							alpha = (int) (40.0F * mapped + alpha);
							if(alpha < 0) {
								alpha = 0;
							}
							if(alpha > 60) {
								alpha = 60;
							}
							
							// The bitmap is drawn a second time through highlightPaint, tinted by
							// MULTIPLY with black at the computed alpha, to darken the pressed
							// tile.
							highlightPaint.setColorFilter(new PorterDuffColorFilter(Color.argb(alpha, 0, 0, 0), PorterDuff.Mode.MULTIPLY));
							
							float scale = 1.0F - 0.1F * mapped;
							if(scale > 1.0F) {
								scale = 1.0F;
							}
							
							// The canvas is scaled about its origin, so the position is divided by
							// scale to stay near the tile's spot, and half the size change is
							// subtracted to shrink toward the middle. Example: x 400, width 200,
							// scale 0.9: correctedX 444.4, dX -20, finalX 454.4, about 409 on
							// screen.
							float correctedX = clickAnimation.startValue / scale;
							float correctedY = clickAnimation.endValue / scale;
							float dX = b.getWidth() * scale - b.getWidth();
							float dY = b.getHeight() * scale - b.getHeight();
							
							float finalX = correctedX - (dX / 2.0F);
							float finalY = correctedY - (dY / 2.0F);
							int id = canvas.save();
							canvas.scale(scale, scale);
							canvas.drawBitmap(b, finalX, finalY, _paint);
							canvas.drawBitmap(b, finalX, finalY, highlightPaint);
							canvas.restoreToCount(id);
							// The animation ends only once 400 ms have passed and both effects are
							// back at rest; the frame rate then drops from 40 back to 10.
							if(normalized > 1.0F && alpha == 0 && scale == 1.0F) {

								clickAnimation = null;
								tile.active = false;
								setFPS(10);
							}
						}
					} else {
						canvas.drawBitmap(b, x, y, _paint);
					}
					
				}
				
				// Badges are drawn even when the tile's bitmap could not be fetched for this
				// frame.
				if(tile.label != null && levelBadge != null) {
					int badgeWidth = levelBadge.getWidth();
					int badgeHeight = levelBadge.getHeight();
					// Text height is 40 percent of the badge height, 16 for a 40-pixel badge.
					int textSize = (int)(badgeHeight / 2.5);
					badgeTextPaint.setTextSize(textSize);
					badgeTextPaint.setColor(getContext().getResources().getColor(R.color.TextColorVillageLevelBadge));
					float textWidth = badgeTextPaint.measureText(tile.label);
					
					// The badge is centred on the bitmap's middle plus the badge x offset, and its
					// bottom sits at the bitmap's bottom plus the y offset. Example: tile at (400,
					// 300) with a 200 by 150 bitmap, offsets (10, -20), badge 60 by 40: badgeX
					// 480, badgeY 390.
					float badgeX = tile.scale + tile.colorIndex / 2 + tile.count - (badgeWidth / 2);
					float badgeY = tile.alpha + tile.width + tile.offset - badgeHeight;
					
					float textXShift = DisplayUtils.dpToPx(0.5F, getContext());
					float textYShift = -DisplayUtils.dpToPx(0.2F, getContext());
					// Centres the measured text in the badge, nudged by fixed dp amounts.
					float textX = badgeX + (badgeWidth / 2) - (textWidth / 2) + textXShift;
					float textY = badgeY + (badgeHeight / 2) + (textSize / 2) + textYShift;
					
					canvas.drawBitmap(levelBadge, badgeX, badgeY, bitmapPaint);
					canvas.drawText(tile.label, textX, textY, badgeTextPaint);
				}
			}
		}
		
		List<? extends FrameListener> tt = tappableTiles;
		if(tt != null) {
			for(FrameListener flistener : tt) {
				FrameAnimation t = (FrameAnimation) flistener;
				Bitmap spriteSheet = t.spriteSheet;
				// Each animation creates its source and destination rectangles once and reuses
				// them in every frame.
				if(t.srcRect == null) {
					t.srcRect = new Rect();
				}
				Rect src = t.srcRect;
				int currentFrame = t.currentFrame;
				int columns = t.columns;
				// The source rectangle selects frame currentFrame: with 100-pixel frames, frame 2
				// spans x 200 to 300.
				src.left = currentFrame * columns;
				src.top = 0;
				src.right = src.left + columns;
				src.bottom = t.rows;
				if(t.dstRect == null) {
					// Created on the first draw, so the animation's place on the map is fixed
					// after that.
					t.dstRect =  new Rect(t.frameWidth, t.frameHeight, t.frameWidth + t.columns, t.frameHeight + t.rows);
				}
				canvas.drawBitmap(spriteSheet, src, t.dstRect, bitmapPaint);
			}
		}
		
		CopyOnWriteArrayList<VillageTimer> copyOfTimers = timers;
		if(copyOfTimers != null && copyOfTimers.size() > 0) {
			// Iterates over a copy so the tick runnable can remove timers meanwhile without
			// changing this frame's list.
			List<VillageTimer> links = new LinkedList<VillageTimer>(timers);			
			for(VillageTimer timer : links) {
				Bitmap bitmap = timer.type.getIcon(getContext());
				// Text is 85 percent of the icon height; since that is truncated, smallBitmap is
				// true for any icon taller than zero, and textSize then becomes the icon height.
				// Example: 40-pixel icon, padding 4: text 34, box height 48.
				int textSize = (int) (bitmap.getHeight() * 0.85F);
				float fontSize = textSize;
				timerTextPaint.setTextSize(fontSize);
				timerTextPaint.setColor(timer.type.getColor());
				float textWidth = timerTextPaint.measureText(timer.timeText);
				boolean smallBitmap = bitmap.getHeight() > textSize;
				
				// Only the text width is centred on the building's middle; the icon sits just
				// above the building's top edge with the text to its right.
				float x = timer.left + ((timer.width / 2) - (textWidth / 2));
				float y = timer.top - bitmap.getHeight();
				
				float textX = x + bitmap.getWidth() + VillageTimer.padding;
				float textY = y + (bitmap.getHeight() / 2) + fontSize / 2.5F;
				
				if(smallBitmap) {
					textSize = bitmap.getHeight();
				}
				float bkgH = textSize + 2*VillageTimer.padding;
				
				// the research timer is drawn below the building timer
				if(timer.type == VillageTimer.Type.RESEARCH) {
					// The box moves down by one box height plus half a padding, 50 pixels in the
					// example above, so both boxes of a tile stack without overlapping.
					textY = textY + bkgH + (VillageTimer.padding / 2);
					y = y + bkgH + (VillageTimer.padding / 2);
				}
				
				// The background spans from one padding left of the icon to one padding right of
				// the text.
				float top = (smallBitmap ? y : textY - fontSize) - VillageTimer.padding;
				canvas.drawRect(x - VillageTimer.padding, top, textX + textWidth + VillageTimer.padding, top + bkgH, timerBackgroundPaint);
				canvas.drawBitmap(bitmap, x, y, bitmapPaint);
				canvas.drawText(timer.timeText, textX, textY, timerTextPaint);
			}
		}
	}

	public void setVillageTiles(VillageEntity.BuildingsItem[] buildings) {
		// Only stores the data and sets running, which init leaves false; redraw rebuilds the
		// tiles from it.
		this.buildings = buildings;
		running = true;
	}

	public void setClickAnimation(PriorityEntry tile) {
		// 40 frames per second while the press plays; drawContent sets 10 again when it ends.
		setFPS(40);
		float viewportOffsetX = tile.scale ;
		float viewportOffsetY = tile.alpha ;
		
		long time = SystemClock.elapsedRealtime();
		
		AnimationConfig config = new AnimationConfig();
		// AnimationConfig fields are reused: start and end value hold the tile's x and y, which
		// drawContent compares to find the tile, and duration holds the start time.
		config.startValue = viewportOffsetX;
		config.endValue = viewportOffsetY;
		config.duration = time;
		config.interpolator = new DecelerateInterpolator();
		
		clickAnimation = config;
		tile.active = true;
	}

	@Override
	public final void updateTiles() {
		if(timers != null) {
			// The old countdowns are dropped before the rebuild; createTiles adds timers for the
			// new tiles.
			timers.clear();
		}
		
		boolean shouldUseSmallerBadge = smallBadge;
		// smallBadge never changes, so after the first decode this only reloads a missing badge.
		if(levelBadge == null || badgeIsSmall != shouldUseSmallerBadge) {
			int badgeRes = shouldUseSmallerBadge ?
					R.drawable.village_level_badge_80percent :
					R.drawable.village_level_badge;
			BitmapFactory.Options options = null;
			// Above 320 dpi the drawable is decoded without density scaling, keeping its stored
			// pixel size.
			if(DisplayUtils.getDensityDpi() > 320) {
				options = new BitmapFactory.Options();
				options.inScaled = false;
			}
			levelBadge = BitmapFactory.decodeResource(getContext().getResources(), badgeRes, options);
			badgeIsSmall = shouldUseSmallerBadge;
		}
		super.updateTiles();
	}

	/**
	 * Ignores surface size and format changes; the map size is fixed in init.
	 */
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * Sets the village animations.
	 * 
	 * @param animations
	 *            the animations to set
	 */
	public void setVillageAnimations(VillageEntity.AnimationsItem[] animations) {
		// Only stored; createTappableTiles reads it.
		this.animations = animations;
	}

	@Override
	public final void init() {
		getHolder().addCallback(this);
		// RGB_565 gives the surface no alpha channel.
		getHolder().setFormat(PixelFormat.RGB_565);
		TouchGestureController gestureHandler = new TouchGestureController(getContext(), true);
		gestureHandler.setListener(this);
		touchDetectors = gestureHandler;
		// mapWidth takes baseMapHeight and mapHeight takes baseMapWidth: on a small 320 dpi screen
		// the map is 2000 wide and 1120 high.
		mapWidth = baseMapHeight;
		mapHeight = baseMapWidth;
		zoom = 1f;
		scroller = new MapViewport(this);
		boolean isTablet = DisplayUtils.isTablet(getContext());
		// Zoom range: 1.1 to 1.7 on tablets, 1.2 to 2.5 otherwise.
		float zoomMax = isTablet ? 1.7f : 2.5f;
		float zoomMin = isTablet ? 1.1f : 1.2f;
		ZoomController zoomController = new ZoomController(this, mapWidth, mapHeight, zoomMin, zoomMax);
		zoomer = zoomController;
		zoomController.mapView = this;
		running = false;
		bitmapCache = SharedBitmapPool.get();
		
		// Shared by every VillageTimer, so the last view to run init sets it for all of them.
		VillageTimer.padding = getResources().getDimensionPixelOffset(R.dimen.village_timer_padding);
		timers = new CopyOnWriteArrayList<VillageTimer>();
		// The Handler binds to the calling thread's Looper, so init must run on a thread that has
		// one, and the tick runs there.
		tickHandler = new Handler();
		timerTick = new Runnable() {
			
			@Override
			public void run() {
				final int millisInSecond = 1000;
				
				// Each second every timer loses one second; timers at zero or below are removed,
				// and the listener is called once per tick however many finished together. The
				// runnable posts itself again every second even with no timers, until stopTimers
				// removes it.
				if(timers.size() > 0) {
					
					if(timers != null && timers.size() > 0) {
						
						List<VillageTimer> timersToRemove = null;
						
						for(VillageTimer tmr : timers) {
							
							tmr.remainingSeconds--;
							if(tmr.remainingSeconds <= 0) {
								
								if(timersToRemove == null) {
									timersToRemove = new LinkedList<VillageTimer>();
								}
								timersToRemove.add(tmr);
								continue;
							}
							
							tmr.timeText = LogAndTimeFormat.formatTimeSpan(tmr.remainingSeconds * millisInSecond, true, true);
						}
						
						if(timersToRemove != null) {
							timers.removeAll(timersToRemove);
							if (villageTimerFinishedListener != null) {
								villageTimerFinishedListener.onVillageTimerFinished();
							}
						}
					}
					
					// Redraws only while there are timers, to show the updated text.
					ViewCompat.postInvalidateOnAnimation(IsometricVillageView.this);
				}
				tickHandler.postDelayed(this, millisInSecond);
			}
		};
		tickHandler.post(timerTick);
		
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
		bitmapPaint.setDither(true);
		
		timerTextPaint = new Paint();
		timerTextPaint.setAntiAlias(true);
		timerTextPaint.setTextSize(8.0F);
		
		timerTextPaint.setStyle(Paint.Style.FILL);
		timerTextPaint.setColor(Color.YELLOW);
		
		timerBackgroundPaint = new Paint();
		timerBackgroundPaint.setStyle(Paint.Style.FILL);
		// Black at alpha 0xB3, about 70 percent opaque.
		timerBackgroundPaint.setColor(0xB3000000);
		
		badgeTextPaint = new Paint();
		badgeTextPaint.setAntiAlias(true);
		badgeTextPaint.setTextSize(8.0F);
		badgeTextPaint.setStyle(Paint.Style.FILL);
		badgeTextPaint.setColor(Color.BLACK);
		
		highlightPaint = new Paint();
		highlightPaint.setAntiAlias(true);
		// Used only for the darkened second draw of a pressed tile.
		highlightPaint.setFilterBitmap(true);
	}

	/** The once-a-second runnable that counts the village timers down (posted by init). */
	public Runnable timerTick;
	/** Name of the village background image drawn under the buildings; null draws none. */
	public String backgroundImage;

	/**
	 * Starts the once-a-second timer countdown again (after stopTimers), without a second loop.
	 */
	public void refreshTimers() {
		if (tickHandler != null && timerTick != null) {
			tickHandler.removeCallbacks(timerTick);
			tickHandler.post(timerTick);
		}
	}

	/**
	 * Stops counting the village timers down; refreshTimers starts it again.
	 */
	public void stopTimers() {
		if (tickHandler != null && timerTick != null) {
			tickHandler.removeCallbacks(timerTick);
		}
	}

	/**
	 * Sets the background image drawn under the buildings and redraws.
	 */
	public void setBackgroundImage(String imageName) {
		backgroundImage = imageName;
		ViewCompat.postInvalidateOnAnimation(this);
	}

	/**
	 * Rebuilds the building tiles (and their timers) from the current village data and redraws.
	 */
	public void redraw() {
		updateTiles();
		ViewCompat.postInvalidateOnAnimation(this);
	}

	/**
	 * Scrolls the village so that the middle of the map is in the middle of the view.
	 */
	public void center() {
		// A 2000 by 1120 map centres on (1000, 560).
		centerOn(new PointF(mapWidth / 2.0F, mapHeight / 2.0F));
	}

	/**
	 * Drops every decoded image, so the next draw decodes them again.
	 */
	public void clearImageCache() {
		if (bitmapCache != null) {
			bitmapCache.evictAll();
		}
	}

	/** Told when a building or research timer of the village runs out. */
	public OnVillageTimerFinishedListener villageTimerFinishedListener;

	/**
	 * Replaces any earlier listener; with null, finished timers are still removed but nobody is
	 * told.
	 */
	public void setOnVillageTimerFinishedListener(IsometricVillageView.OnVillageTimerFinishedListener listener) {
		villageTimerFinishedListener = listener;
	}
	
	public interface OnVillageTimerFinishedListener {
		/** A village timer has reached zero (the village may need reloading). */
		void onVillageTimerFinished();
	}
	
	public IsometricVillageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public IsometricVillageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	/**
	 * Hull polygon built inside createTiles as parallel arrays: outlineX[i] and outlineY[i] form
	 * vertex i, in map coordinates.
	 */
	public final class Outline {
		
		public float[] outlineX;
		
		public float[] outlineY;
	}
	
	public static final class VillageTimer {
		
		/**
		 * Pixel gap around the timer icon and text; init overwrites the default 4 from a dimension
		 * resource.
		 */
		public static int padding = 4;
		
		/**
		 * Remaining time in seconds
		 */
		public long remainingSeconds;
		
		public String timeText;
		
		/**
		 * left and top hold the tile's x and y and width its bitmap width, copied by createTimer.
		 */
		public float left;
		public float top;
		public float width;
		
		public enum Type {
			
			BUILDING(R.drawable.timer_building, Color.YELLOW),
			RESEARCH(R.drawable.timer_research, 0xFFFFAC3F);
			
			private int iconResId;
			/**
			 * Decoded once per enum constant and then shared by every view and context.
			 */
			private Bitmap icon;
			private int color;
			
			private Type(int iconResId, int color) {
				this.iconResId = iconResId;
				this.color = color;
			}
			
			public final int getColor() {
				return color;
			}
			
			public final Bitmap getIcon(Context context) {
				
				// Decoded on first use with the first context passed; above 320 dpi without
				// density scaling, like the level badge.
				if(icon == null) {
					BitmapFactory.Options options = null;
					if(DisplayUtils.getDensityDpi() > 320) {
						options = new BitmapFactory.Options();
						options.inScaled = false;
					}
					icon = BitmapFactory.decodeResource(context.getResources(), iconResId, options);
				}
				return icon;
			}
		}
		
		/**
		 * Type of the timer determines the resource what is used as icon
		 * of the timer
		 */
		public Type type;
	}
}
