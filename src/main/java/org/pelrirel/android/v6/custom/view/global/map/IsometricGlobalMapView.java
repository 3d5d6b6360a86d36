package org.pelrirel.android.v6.custom.view.global.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.appcompat.widget.StringConcat;
import androidx.core.view.ViewCompat;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;
import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;
import com.google.android.gms.internal.play_billing.SharedBitmapPool;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.custom.widget.TouchGestureController;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapImagesEntity;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

import app.map.render.FrameListener;
import app.drawable.ImageLoadListener;
import app.drawable.MapImageCallbackHandler;
import app.map3.MapViewport;
import app.map3.ZoomController;
import maptiles.MapTile;
import maptiles.ScrollDebounceHandler;

public class IsometricGlobalMapView extends IsometricMapView<String, MapTile> implements ImageLoadListener, BlockFinderTask.OnBlocksReadyListener {

	/** WIDTH OF THE MAP IN PIXELS **/
	public static final int MAP_WIDTH_PIXELS = TILE_WIDTH_HALF * 2000;
	/** HEIGHT OF THE MAP IN PIXELS **/
	public static final int MAP_HEIGHT_PIXELS = TILE_HEIGHT_HALF * 2000;
	/** DIMENSION OF A BLOCK (X AND Y AXIS) IN PIXELS **/
	public static final int BLOCK_WIDTH_PIXELS = TILE_WIDTH_HALF * 20;
	public static final int BLOCK_HEIGHT_PIXELS = TILE_HEIGHT_HALF * 20;

	/**
	 * getDensitySampleSize() is used as an integer here, so these sizes are truncated once at
	 * class load. With a sample size of 2, TEXT_PADDING is 9 and TIMER_TEXT_SIZE is 2.
	 */
	public static final int TEXT_PADDING = 18 / BitmapLoader.getDensitySampleSize();
	public static final int CARD_WIDTH = 75 / BitmapLoader.getDensitySampleSize();
	public static final int CARD_IMAGE_HEIGHT = 75 / BitmapLoader.getDensitySampleSize();
	public static final int CLOSE_BUTTON_SIZE = 20 / BitmapLoader.getDensitySampleSize();
	public static final int LABEL_OFFSET_X = 30 / BitmapLoader.getDensitySampleSize();
	public static final int LABEL_OFFSET_Y = 30 / BitmapLoader.getDensitySampleSize();
	public static final int LABEL_MARGIN = 30 / BitmapLoader.getDensitySampleSize();
	public static final int TIMER_TEXT_SIZE = 5 / BitmapLoader.getDensitySampleSize();
	public static final int SMALL_TEXT_SIZE = 8 / BitmapLoader.getDensitySampleSize();
	/** Number of failed avatar URLs after which the default avatar is used. */
	public static final int MAX_PENDING_AVATARS = 10;

	/** Defines the current zoom level **/
	public enum ZoomState {
		ZOOM_OUT(1), ZOOM_IN(2);

		private float scale;
		private int id;

		/**
		 * Creates a new instance with a given id
		 * @param id the zoom state id
		 */
		private ZoomState(int id) {
			this.id = id;
		}

		/**
		 * Returns the next state of the zoom depending on the current state. This implementation returns the first zoom
		 * state, if value is null If the current state id has reach to the maximum, next state will be the first one.
		 * It is safe to use this method in loops.
		 * @param current current state
		 * @return the next state of the zoom. If current state is null returns ZoomState.ZOOM_OUT
		 */
		public static ZoomState getNext(ZoomState current) {
			if (current == null) {
				return values()[0];
			} else {
				// Ids must run 1, 2, … without gaps. After the last id the cycle wraps: ZOOM_IN
				// (2) gives 3 > 2, so ZOOM_OUT follows.
				int nextId = current.id + 1;
				if (nextId > values().length)
					nextId = 1;
				// Each id needs its own case here; an id without a case makes getNext return null.
				switch (nextId) {
					case 1:
						return ZOOM_OUT;
					case 2:
						return ZOOM_IN;
					default:
						return null;
				}
			}
		}

		/**
		 * Returns the state with the given id, or null when no state has it.
		 */
		public static ZoomState fromId(int id) {
			for (ZoomState state : values()) {
				if (state.id == id) {
					return state;
				}
			}
			return null;
		}

		/**
		 * @return the scale
		 */
		public final float getScale() {
			return scale;
		}

		/**
		 * @param scale the scale to set
		 */
		public final void setScale(float scale) {
			this.scale = scale;
		}

		/**
		 * @return the id
		 */
		public final int getId() {
			return id;
		}

	}

	/** Defines the type of the blocks loader that will be notified when a new set of blocks is needed **/
	public interface BlocksLoader {
		void loadBlocks(java.util.Set<Integer> blockIds, boolean force);
	}

	/** Defines the type of the tile tap listener that will be notified when a tap on a tile occurs **/
	/** Told of every tap on the map: the tapped grid position and the tile there (a T). */
	public interface OnTileTapListener<T> {
		void onTileTap(TileTapIsometricPoint point, Object tile);
	}

	/** Defines the type of the timer finished listener that will be notified when a timer finishes **/
	public interface OnTimerFinishedListener {
		void onTimerFinished();
	}

	/** Defined the type of the context change listener that will be notified when an context change occurs **/
	public interface OnNavigationWidgetListener {
		/** village: the player's village; center: the map point at the screen centre. */
		void onNavigate(Point village, Point center);
	}


	public boolean showCards = true;
	public boolean showExclusiveZones = false;
	public final Paint bitmapPaint;
	public final Paint linePaint;
	public final Paint timerTextPaint;
	public final Paint countPaint;
	public final Paint timerBackgroundPaint;
	public String defaultAvatarPath;

	public final LinkedList<CountdownEntry> countdowns;
	public final Handler handler;

	public Set<GlobalMapEntity.BlocksItem> blockSet;
	public BlockFinderTask blocksLoadTask;
	public OnTileTapListener<MapTile> tileTapListener;
	public OnNavigationWidgetListener navigationWidgetListener;
	public BlocksLoader blocksLoader;
	public OnTimerFinishedListener timerFinishedListener;
	public SparseArray<GlobalMapImagesEntity.ObjectsItem> imagesMap;
	public final ScrollDebounceHandler scrollDebounceHandler;

	public long lastLoadTime;
	public ArrayList wonderOverlays;
	public ArrayList dismissedTileIds;
	public final TextPaint cardNamePaint;
	public final TextPaint cardValuePaint;
	public ZoomState zoomState;
	public boolean forceReload;

	public final MapImageCallbackHandler imageCallbackHandler;
	public final HashSet failedAvatarUrls = new HashSet<>();

	/** Temporary rectangle to avoid many allocations during draw. */
	public final RectF tempRect = new RectF();

	/** last used background rectangle **/
	public Rect backgroundRect;

	/**
	 * Task run periodically to decrease the countdown for every pending
	 * {@link CountdownEntry countdown entry} and notify the listener, when animations are over.
	 */
	public final Runnable countdownTicker = new Runnable() {
		// Runs every 1000 ms on the handler's thread and always reschedules itself, even while no
		// countdown exists.
		@Override
		public void run() {
			if (countdowns.size() > 0) {
				// decrease all CDs and notify timer listener(s)
				Iterator<CountdownEntry> it;
				synchronized (countdowns) {
				if (countdowns != null && countdowns.size() > 0) {
					for (it = countdowns.iterator(); it.hasNext(); ) {
						CountdownEntry countdownEntry = it.next();
						// Every entry loses one second per tick. Expired entries are dropped
						// through the iterator, which is the only way to remove from the list
						// during this loop.
						countdownEntry.remainingSeconds--;
						if (countdownEntry.remainingSeconds <= 0) {
							it.remove();
							// animation over => remove countdown entry and
							// notify timer listener
							if (timerFinishedListener != null) {
								// The listener checks itself that it is attached and visible.
								timerFinishedListener.onTimerFinished();
							}
						} else {
							// Milliseconds are computed as a long.
							countdownEntry.timeText = LogAndTimeFormat.formatTimeSpan(countdownEntry.remainingSeconds * 1000L, true, true);
						}
					}
				}
				}
				// A redraw is requested only while countdowns exist.
				ViewCompat.postInvalidateOnAnimation(IsometricGlobalMapView.this);
			}
			// recursive task
			handler.postDelayed(this, 1000);
		}
	};

	/** Holds a countdown drawn above a tile. */
	public final class CountdownEntry {
		/** Duration in seconds until the countdown is over. */
		public int remainingSeconds;
		/** String representation of the duration. */
		public String timeText;
		/** y-Coordinate where to draw the countdown label (at top border of that line). */
		public float y;
		/** x-Coordinate where to draw the countdown label. */
		public float x;
		/** Width of the tile image the label is centered on. */
		public float width;
	}

	/**
	 * Listens for tap on map tiles to identify tapped tiles.
	 */
	public static final class TileTapListener implements TapListener {

		public WeakReference<IsometricGlobalMapView> viewRef;

		@Override
		public final void onTap(Object payload, PointF p) {
			MapTile selectedTile = (MapTile) payload;
			IsometricGlobalMapView mapView = viewRef != null ? viewRef.get() : null;
			if (mapView != null) {
				TileTapIsometricPoint xp = new TileTapIsometricPoint();
				// convert the tapped position to map coordinates
				Point point = PresenterAndIsometricHelpers.screenToIsometric(p.x, p.y, TILE_WIDTH_HALF);
				xp.x = point.x;
				xp.y = point.y;
				if (mapView.tileTapListener != null) {
					if (selectedTile == null) {
						selectedTile = new MapTile();
						selectedTile.id = "0";
						// A tap on an empty spot still reaches the listener, as a synthetic tile
						// with id "0" and category 10 at the tapped grid position.
						selectedTile.category = 10; // edge case : no object selected
						selectedTile.gridX = xp.x;
						selectedTile.gridY = xp.y;
					} else if (selectedTile.category == 67) {
						// Close wonder overlay — dismiss it
						if (mapView.dismissedTileIds == null) {
							mapView.dismissedTileIds = new ArrayList<>();
						}
						mapView.dismissedTileIds.add(selectedTile.id);
						mapView.stopDrawing();
					}
					mapView.tileTapListener.onTileTap(xp, selectedTile);
				}
				// A tutorial step may follow the taps too, by the tapped grid position.
				if (mapView.onTapDetectedListener != null) {
					mapView.onTapDetectedListener.onTapDetected(xp.x, xp.y);
				}
			}
		}

	}

	@Override
	public final void onBitmapLoaded(String url, Bitmap bitmap) {
		if (bitmap == null) {
			bitmap = getBitmap(defaultAvatarPath);
			if (!avatarFailureRecorded) {
				failedAvatarUrls.add(url);
			}
			if (bitmap == null) {
				return;
			}
		}
		// Avatars are cached already scaled to the card image box, CARD_WIDTH x CARD_IMAGE_HEIGHT,
		// so drawing needs no further scaling.
		bitmap = Bitmap.createScaledBitmap(bitmap, CARD_WIDTH, CARD_IMAGE_HEIGHT, true);
		bitmapCache.put(url, bitmap);
	}

	@Override
	public final void onBitmapFailed(String url) {
	}

	public boolean avatarFailureRecorded;

	public IsometricGlobalMapView(final Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		defaultAvatarPath = LocaleManager.formatLocalized("global_map/user-75x75.jpg");
		// If the localized 75x75 avatar is not available, the 50x50 asset becomes the default.
		if (getBitmap(defaultAvatarPath) == null) {
			defaultAvatarPath = "global_map/user-50x50.png";
			getBitmap("global_map/user-50x50.png");
		}
		imageCallbackHandler = new MapImageCallbackHandler();
		imageCallbackHandler.pendingRequests = new ConcurrentHashMap<>();
		imageCallbackHandler.mapView = IsometricGlobalMapView.this;
		drawEnabled = false;

		// delay all handler actions to wait for layout is finished
		scrollDebounceHandler = new ScrollDebounceHandler(IsometricGlobalMapView.this);

		// Create and setup paint for drawing bitmap
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2.0F);
		// init repainters for timer and start the timer
		timerTextPaint = new Paint();
		timerTextPaint.setAntiAlias(true);
		timerTextPaint.setStyle(Paint.Style.FILL);
		timerTextPaint.setColor(Color.WHITE);
		timerBackgroundPaint = new Paint();
		timerBackgroundPaint.setStyle(Paint.Style.FILL);
		timerBackgroundPaint.setColor(Color.BLACK);
		countPaint = new Paint();
		countPaint.setAntiAlias(true);
		countPaint.setStyle(Paint.Style.FILL);
		countPaint.setColor(Color.WHITE);
		int densityDpi = getResources().getDisplayMetrics().densityDpi;
		// Extra-high density screens use TIMER_TEXT_SIZE, and all others SMALL_TEXT_SIZE.
		countPaint.setTextSize(densityDpi >= DisplayMetrics.DENSITY_XHIGH ? dpToPixels(TIMER_TEXT_SIZE)
			: dpToPixels(SMALL_TEXT_SIZE));
		countdowns = new LinkedList<IsometricGlobalMapView.CountdownEntry>();
		handler = new Handler();
		// The countdown ticker starts one second after construction.
		handler.postDelayed(countdownTicker, 1000);
		// new cards
		cardNamePaint = createTextPaint(5, Paint.Align.LEFT);
		cardNamePaint.setFakeBoldText(true);
		cardValuePaint = createTextPaint(2, Paint.Align.RIGHT);
	}

	public final int dpToPixels(int i) {
		// Rounds up, so 5 dp at density 1.5 gives 8 px.
		return (int) Math.ceil(i * getResources().getDisplayMetrics().density);
	}

	@Override
	public final void init() {
		getHolder().addCallback(this);
		// RGB_565 has no alpha channel.
		getHolder().setFormat(PixelFormat.RGB_565);
		TouchGestureController gestureHandler = new TouchGestureController(getContext(), false);
		gestureHandler.setListener(this);
		touchDetectors = gestureHandler;
		// 2000 points times half a tile, the same as MAP_WIDTH_PIXELS and MAP_HEIGHT_PIXELS.
		mapWidth = getWidthInPoints() * TILE_WIDTH_HALF;
		mapHeight = getHeightInPoints() * TILE_HEIGHT_HALF;
		scroller = new MapViewport(this);

		// Integer division before the widening to float. A sample size of 2 gives a max of 1250
		// and a min of 700.
		float maxZoom = 2500 / BitmapLoader.getDensitySampleSize();
		float minZoom = 1400 / BitmapLoader.getDensitySampleSize();
		ZoomController zoomController = new ZoomController(this, maxZoom, minZoom, 1f, 1.5f);
		zoomer = zoomController;
		zoomController.mapView = this;
		zoomController.snapEnabled = false;

		// The scales live on the shared enum constants, so the view initialized last sets them for
		// every view.
		ZoomState.ZOOM_OUT.setScale(zoomController.zoom);
		ZoomState.ZOOM_IN.setScale(zoomer.maxZoom);
		boolean zoomInByDefault = UserSingleton.getInstance().loggedIn;
		zoomState = ZoomState.ZOOM_OUT;
		Context context = PelriRelV6App.instance;
		if (context != null) {
			int savedZoomState = PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_global_map_zoom",
					(zoomInByDefault ? ZoomState.ZOOM_IN : ZoomState.ZOOM_OUT).getId());
			zoomState = null;
			for (ZoomState state : ZoomState.values()) {
				if (state.getId() == savedZoomState) {
					zoomState = state;
					break;
				}
			}
		}
		zoomer.zoom = zoomState.getScale();
		running = false;
		bitmapCache = SharedBitmapPool.get();
	}

	@Override
	public int getWidthInPoints() {
		return 2000;
	}

	@Override
	public int getHeightInPoints() {
		return 2000;
	}

	@Override
	public final List<? extends FrameListener> createTappableTiles() {
		// The list returned here holds the move animations, even though the field is named
		// tappableTiles.
		return tappableTiles;
	}

	/** The last tap's listener, held by the view: the tap's task holds it only weakly, and nothing else holds it. */
	private TapListener tapListener;

	@Override
	public final void onCenterChanged(PointF position) {
		tapListener = new TileTapListener();
		// the view is held weakly by the tap listener
		((TileTapListener) tapListener).viewRef = new WeakReference<IsometricGlobalMapView>(this);

		detectTap(position, tapListener);
	}

	@Override
	public final void updateTiles() {
	}

	@Override
	public final void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// update navigation widget on scrolling
		if (navigationWidgetListener != null && (oldl > 10 || oldt > 10)) {
			updateNavigationWidget();
		}
		if (imagesMap == null) {
			return;
		}
		Message m = null;
		// Each scroll replaces the pending message 23, so it is handled only 500 ms after
		// scrolling stops.
		if (scrollDebounceHandler.hasMessages(23)) {
			scrollDebounceHandler.removeMessages(23);
		}
		m = scrollDebounceHandler.obtainMessage(23);
		scrollDebounceHandler.sendMessageDelayed(m, 500L);
	}

	@Override
	public final void drawContent(Canvas canvas) {
		final Rect visibleRect = getVisibleRectangle();
		canvas.clipRect(visibleRect, Region.Op.INTERSECT);

		final Bitmap backgroundBitmap = getBitmap("global_map/map_bgr.jpg");
		if (backgroundBitmap != null) {
			final int imageWidth = backgroundBitmap.getWidth();
			final int imageHeight = backgroundBitmap.getHeight();
			// Indexes of the first and last background copies that cover the visible area. With a
			// 1024-px image and a visible x range of 3000 to 4200, copies 2 to 4 are drawn at
			// 2048, 3072 and 4096.
			final int left = visibleRect.left / imageWidth;
			final int right = visibleRect.right / imageWidth;
			final int top = visibleRect.top / imageHeight;
			final int bottom = visibleRect.bottom / imageHeight;

			int posX, posY;
			if (backgroundRect == null) {
				// Built once from the first bitmap's size and reused as the source rectangle
				// afterwards.
				backgroundRect = new Rect(0, 0, imageWidth, imageHeight);
			}
			for (int i = left; i <= right; i++) {
				for (int j = top; j <= bottom; j++) {
					posX = i * imageWidth;
					posY = j * imageHeight;
					// Each copy is stretched by 1 px so neighbouring copies overlap and show no
					// seams.
					tempRect.set(posX, posY, posX + imageWidth + 1, posY + imageHeight + 1);
					canvas.drawBitmap(backgroundBitmap, backgroundRect, tempRect, null);
				}
			}
		} else {
			Log.e(getClass().getSimpleName(), "No background for the global map view!!");
		}

		// Draw tiles
		if (wonderOverlays != null) {
			wonderOverlays.clear();
		}
		ArrayList visibleTiles = new ArrayList();
		if (tiles != null) {
			for (MapTile tile : tiles) {
				// A tile counts as visible when any of its four probe points is inside the visible
				// rectangle.
				if (isTileInside(tile, visibleRect, false)) {
					visibleTiles.add(tile);
					// Selection overlays still take part in the status and card passes, but are
					// drawn only when exclusive zones are shown.
					if (tile.selectionOverlay && !showExclusiveZones) {
						continue;
					}
					// A wonder tile with an open overlay is drawn only in the overlay pass. Once
					// dismissed, it is drawn as a normal tile.
					if (tile.wonderImage != null) {
						boolean dismissed = dismissedTileIds != null && dismissedTileIds.contains(tile.id);
						if (!dismissed) {
							if (wonderOverlays == null) {
								wonderOverlays = new ArrayList();
							}
							WonderOverlay overlay = new WonderOverlay();
							overlay.tileId = tile.id;
							Bitmap picture = getBitmap(tile.getImagePath());
							overlay.pictureRef = new WeakReference<Bitmap>(picture);
							Bitmap overlayBitmap = getBitmap(tile.wonderImage);
							if (overlayBitmap != null) {
								overlay.backgroundRef = new WeakReference<Bitmap>(overlayBitmap);
								overlay.picturePosition = new PointF(tile.drawX, tile.drawY);
								overlay.height = overlayBitmap.getHeight();
								overlay.width = overlayBitmap.getWidth();
								// The overlay's bottom lines up with the bottom of the tile image.
								// With drawY 500, image height 100 and overlay height 300, the top
								// is 300, and the background is shifted by CLOSE_BUTTON_SIZE.
								float overlayTop = tile.drawY - overlay.height + tile.imageHeight;
								float offset = CLOSE_BUTTON_SIZE;
								overlay.backgroundPosition = new PointF(tile.drawX - offset, overlayTop + offset);
							} else {
								overlay = null;
							}
							if (overlay == null) {
								continue;
							}
							wonderOverlays.add(overlay);
							continue;
						}
					}
					// Moving objects are drawn only by the animation pass at the end.
					if (tile.move != null) {
						continue;
					}

					Integer[] lines = tile.borderSides;
					int color = tile.color;
					Paint p = linePaint;
					if (lines != null && lines.length != 0) {
						Point[] points = getCornerPoints(tile);
						// draw the lines for the current object
						for (Integer side : lines) {
							p.setColor(color);
							p.setAlpha(128);
							// Sides are numbered 1 to 4, and side n joins corner n-1 to corner n.
							// Side 4 wraps from corner 3 back to corner 0, because 4 % 4 = 0.
							int startLine = (side - 1) % 4;
							int endLine = side % 4;
							Point start = points[startLine];
							Point end = points[endLine];
							canvas.drawLine(start.x, start.y, end.x, end.y, linePaint);
						}
					} else if (color != 0) { // show territory
						Point[] points = getCornerPoints(tile);

						// set color and alpha level
						p.setColor(color);
						p.setAlpha(70);
						p.setStyle(Paint.Style.FILL);

						// create path
						Path path = new Path();
						path.moveTo(points[0].x, points[0].y);
						path.lineTo(points[1].x, points[1].y);
						path.lineTo(points[2].x, points[2].y);
						path.lineTo(points[3].x, points[3].y);
						path.lineTo(points[0].x, points[0].y);

						// draw path
						canvas.drawPath(path, p);
					}

					final String path = tile.getImagePath();
					Bitmap bitmap = getBitmap(path);
					float x = tile.drawX;
					float y = tile.drawY;
					if (bitmap != null) {
						canvas.drawBitmap(bitmap, x, y, bitmapPaint);
					} else {
						Log.e("IsometricGlobalMapView", "null for bitmap with PATH:" + path);
					}
					// Category 2 tiles show their count. With an image width of 100, integer
					// division places the text end at 66 px.
					if (tile.category == 2) {
						String formatted = String.valueOf(tile.count);
						Rect rect = new Rect();
						countPaint.getTextBounds(formatted, 0, formatted.length(), rect);
						float width = rect.width();
						float height = rect.height();

						float centerX = tile.imageWidth / 3 * 2 - width;
						float centerY = tile.imageHeight / 2 - height;
						canvas.drawText(formatted, centerX + x, centerY + y, countPaint);
					}
				}
			}
		}

		if (wonderOverlays != null && !wonderOverlays.isEmpty()) {
			for (Object o : wonderOverlays) {
				final WonderOverlay tile = (WonderOverlay) o;

				Bitmap background = tile.backgroundRef.get();
				if (background != null) {
					canvas.drawBitmap(background, tile.backgroundPosition.x, tile.backgroundPosition.y, bitmapPaint);
				}

				Bitmap picture = tile.pictureRef.get();
				if (picture != null) {
					canvas.drawBitmap(picture, tile.picturePosition.x, tile.picturePosition.y, bitmapPaint);
				}

				Bitmap closeButton = getBitmap("global_map/wonders/closeBut.png");
				float cx = tile.backgroundPosition.x + tile.width - CLOSE_BUTTON_SIZE;
				float cy = tile.backgroundPosition.y + (tile.width / 3 * 2 - CLOSE_BUTTON_SIZE);
				canvas.drawBitmap(closeButton, cx, cy, bitmapPaint);

				String id = tile.tileId;
				// Each frame a close-button tile of category 67 replaces this overlay's previous one
				// in tiles so that taps on it reach TileTapListener. Its hit box is the button square widened by
				// LABEL_MARGIN on every side.
				MapTile closeTile = new MapTile();
				closeTile.id = id;
				closeTile.originX = (int) cx;
				closeTile.originY = (int) cy;
				closeTile.drawX = cx;
				float margin = LABEL_MARGIN;
				float left = cx - margin;
				float top = cy - margin;
				float right = cx + LABEL_OFFSET_X + margin;
				float bottom = cy + LABEL_OFFSET_Y + margin;
				// With LABEL_MARGIN and LABEL_OFFSET_X both at 30, the box runs from cx - 30 to cx
				// + 60.
				closeTile.uvCoords = new float[] { left, right, right, left };
				closeTile.positions = new float[] { top, top, bottom, bottom };
				closeTile.category = 67;
				for (Iterator<MapTile> it = tiles.iterator(); it.hasNext(); ) {
					MapTile old = it.next();
					if (old.category == 67 && TextUtils.equals(old.id, id)) {
						it.remove();
					}
				}
				tiles.add(closeTile);

			}
		}

		if (countdowns != null && countdowns.size() > 0) {
			synchronized (countdowns) {
			for (CountdownEntry entry : countdowns) {
				float textSize = dpToPixels(12);
				timerTextPaint.setTextSize(textSize);
				String times = entry.timeText;
				float countLength = timerTextPaint.measureText(times);
				// The label is centered over the tile image. The black box reaches textSize above
				// the baseline and 5 px below it.
				float x = entry.width / 2.0F - countLength / 2.0F + entry.x;
				float y = entry.y;
				float padding = 5;
				canvas.drawRect(x - padding, y - textSize, x + countLength + padding, y + padding, timerBackgroundPaint);
				canvas.drawText(times, x, y, timerTextPaint);
			}
			}
		}
		statusIcons:
		for (Object o : visibleTiles) {
			MapTile tile = (MapTile) o;
			if (tile.category == 1 || tile.category == 2) {
				ArrayList bitmaps = new ArrayList();
				int element = tile.statusIcon;
				String fileName = null;
				switch (element) {
					case 1:
						fileName = "img_map_goldmine_full";
						break;
					case 2:
						fileName = "img_map_goldmine_empty";
						break;
					case 3:
						fileName = "img_map_vacation_mod";
						break;
					case 4:
						fileName = "img_map_banned";
						break;
					case 5:
						fileName = "img_map_blocked";
						break;
					case 6:
						fileName = "img_map_silenced";
						break;
					case 7:
						fileName = "img_map_holidays_protection";
						break;
					case 8:
						fileName = "img_map_beginners_protection";
						break;
					case 9:
						fileName = "img_map_taldarel";
						break;
				}
				Bitmap bitmap;
				if (fileName == null) {
					bitmap = null;
				} else {
					String path = LocaleManager.formatLocalized("global_map/box/%s.png", fileName);
					bitmap = getBitmap(path);
				}
				if (bitmap != null) {
					bitmaps.add(bitmap);
				}
				Integer[] statuses = tile.provinceStatuses;
				ArrayList bitmaps2 = new ArrayList();
				if (statuses != null && statuses.length > 0) {
					for (int status : statuses) {
						fileName = null;
						switch (status) {
							case 21:
								fileName = "img_map_mark_pillaged_province";
								break;
							case 22:
								fileName = "img_map_mark_destroyed_fortress";
								break;
							case 23:
								fileName = "img_map_mark_boxed_province";
								break;
						}
						bitmap = fileName == null ? null : getBitmap(LocaleManager.formatLocalized("global_map/province_status/%s.png", fileName));
						// Unknown province codes add a null entry. It is skipped in the width sum
						// and ends the drawing loop.
						bitmaps2.add(bitmap);
					}
				}
				bitmaps.addAll(bitmaps2);
				if (bitmaps.size() > 0) {
					Point point = new Point(
							(tile.widthInTiles * TILE_WIDTH_HALF / 2 + tile.originX),
							(tile.widthInTiles * TILE_HEIGHT_HALF / 2 + tile.originY));

					int size = bitmaps.size();
					int iconWidth = 0;
					int index = 0;

					// total width of all icons, missing icons are skipped
					while (index < size) {
						bitmap = (Bitmap) bitmaps.get(index);
						index++;
						if (bitmap == null) {
							continue;
						}
						iconWidth += bitmap.getWidth() + 5;
					}
					// Removes the gap after the last icon. Icons 20 and 30 px wide give 20 + 5 +
					// 30 + 5 - 5 = 50, so drawing starts 25 px left of the anchor.
					iconWidth -= 5;

					int startX = point.x - iconWidth / 2;
					int bitmapWidth;
					int bitmapHeight;

					index = 0;
					int count = bitmaps.size();

					while (index < count) {
						bitmap = (Bitmap) bitmaps.get(index);
						index++;
						if (bitmap == null) {
							// a missing icon stops the drawing of the remaining status icons of this tile
							break;
						}
						bitmapWidth = bitmap.getWidth();
						bitmapHeight = bitmap.getHeight();
						canvas.drawBitmap(bitmap, startX, point.y - bitmapHeight, bitmapPaint);
						startX += 5;
						startX += bitmapWidth;
					}
				}
			}
		}
		if (showCards) {
			for (Object o : visibleTiles) {
				final MapTile tile = (MapTile) o;
				final GlobalMapEntity.BlocksItem.DataItem.Card card = tile.card;
				if (card != null) {
					String path = "global_map/boards/img_map_tooltip.png";
					final Bitmap board = getBitmap(path);
					int locX = (int) tile.drawX;
					int locY = (int) tile.drawY;
					int tileWidth = tile.imageWidth;
					final int boardWidth = board.getWidth();
					final int boardHeight = board.getHeight();
					final Rect boardRect = new Rect();
					// The tooltip board is centered over the tile image and sits directly above
					// it.
					boardRect.left = ((tileWidth - boardWidth) / 2 + locX);
					boardRect.top = locY - boardHeight;
					boardRect.right = boardRect.left + boardWidth;
					boardRect.bottom = boardRect.top + boardHeight;
					canvas.drawBitmap(board, boardRect.left, boardRect.top, bitmapPaint);

					String cardName = card.getUserName();
					int nameMaxWidth = boardRect.right - boardRect.left - 2 * TEXT_PADDING;
					String nameText = "";
					if (cardName != null && cardNamePaint != null) {
						nameText = TextUtils.ellipsize(cardName, cardNamePaint, nameMaxWidth, TextUtils.TruncateAt.END).toString();
					}
					canvas.drawText(nameText, boardRect.left + TEXT_PADDING, boardRect.top + TEXT_PADDING + 10, cardNamePaint);

					Long num = card.getPoints();
					String normalFormatted = NumberUtils.wholeFormat.format(num);
					String factor = card.getFactor();
					// The value lines also leave room for the avatar on the left.
					int valueMaxWidth = boardRect.right - boardRect.left - 2 * TEXT_PADDING - CARD_WIDTH;
					String valueText = "";
					if (factor != null && cardValuePaint != null) {
						valueText = TextUtils.ellipsize(factor, cardValuePaint, valueMaxWidth, TextUtils.TruncateAt.END).toString();
					}
					canvas.drawText(valueText, boardRect.right - TEXT_PADDING, boardRect.bottom - 2 * TEXT_PADDING, cardValuePaint);
					// The number line sits one text height plus 10 px above the factor line.
					int last = (int) (boardRect.bottom - 2 * TEXT_PADDING - cardValuePaint.getTextSize() - 10);
					String numberText = "";
					if (normalFormatted != null && cardValuePaint != null) {
						numberText = TextUtils.ellipsize(normalFormatted, cardValuePaint, valueMaxWidth, TextUtils.TruncateAt.END).toString();
					}
					canvas.drawText(numberText, boardRect.right - TEXT_PADDING, last, cardValuePaint);
					String imagePath = card.getAvatarUrl();
					if (imagePath != null) {
						// Reset before each avatar lookup so that a failed load for this card
						// records its URL.
						avatarFailureRecorded = false;
						float imageLeft = boardRect.left + TEXT_PADDING;
						float imageTop = boardRect.bottom - 2 * TEXT_PADDING - CARD_IMAGE_HEIGHT;
						Bitmap avatar;
						// Default-avatar URLs, other than custom defaults, use the bundled image
						// and make no network request.
						if (imagePath.contains("default_avatar") && !imagePath.contains("custom_default")) {
							avatar = getBitmap(defaultAvatarPath);
						} else {
							avatar = getBitmap(imagePath);
						}
						// An uncached avatar falls back to the default once its URL has failed, or
						// once more than MAX_PENDING_AVATARS URLs have failed. From 11 failures
						// on, no new avatar requests are made.
						if (avatar == null && (failedAvatarUrls.contains(imagePath) || failedAvatarUrls.size() > MAX_PENDING_AVATARS)) {
							avatar = getBitmap(defaultAvatarPath);
						}
						if (avatar == null) {
							MapImageCallbackHandler handler = imageCallbackHandler;
							ConcurrentHashMap<String, MapImageCallbackHandler.PicassoTargetAdapter> pending = handler.pendingRequests;
							// only one request per avatar URL
							if (!pending.containsKey(imagePath)) {
								MapImageCallbackHandler.PicassoTargetAdapter adapter = new MapImageCallbackHandler.PicassoTargetAdapter();
								adapter.key = imagePath;
								adapter.listenerRef = new WeakReference<>(handler);
								// The request is registered before loading starts, so redraws
								// during the download don't start a second request for the same
								// URL.
								pending.put(imagePath, adapter);
								RequestCreator requestCreator = Picasso.get().load(imagePath);
								// Picasso accepts only one tag per request (a second one throws
								// "Tag already set."); the URL is used as the tag.
								requestCreator.tag(imagePath);
								Bitmap.Config config = Bitmap.Config.ALPHA_8;
								requestCreator.config(config);
								// Picasso's own caches are bypassed; onBitmapLoaded stores a
								// scaled copy in bitmapCache under the URL instead.
								requestCreator.networkPolicy(NetworkPolicy.NO_CACHE);
								requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
								requestCreator.into(adapter);
							}
						} else {
							canvas.drawBitmap(avatar, imageLeft, imageTop, bitmapPaint);
						}
					}

				}
			}
		}
		if (tappableTiles != null && !tappableTiles.isEmpty()) {
			for (FrameListener frameListener : tappableTiles) {
				MoveAnimation moveAnimation = (MoveAnimation) frameListener;
				Bitmap bitmap = loadBitmap(moveAnimation.imagePath, false, true);
				// A recycled sheet is requested again with the second flag set.
				if (bitmap != null && bitmap.isRecycled()) {
					bitmap = loadBitmap(moveAnimation.imagePath, true, true);
				}
				// Frame n of the sheet starts at n * cellWidth. With frame 3 and cellWidth 40,
				// the source spans x 120 to 160.
				float left = moveAnimation.frameIndex * moveAnimation.cellWidth;
				Rect sourceRect = moveAnimation.clipRect;
				sourceRect.set(Math.round(left), Math.round(0.0F), Math.round(left + moveAnimation.cellWidth), Math.round(0.0F + moveAnimation.cellHeight));
				RectF destinationRect = moveAnimation.bounds;
				// The sprite is centered horizontally on the current position, with its bottom
				// edge there.
				destinationRect.set(
						Math.round(moveAnimation.currentX - moveAnimation.cellWidth / 2.0F),
						Math.round(moveAnimation.currentY - moveAnimation.cellHeight),
						Math.round(moveAnimation.cellWidth / 2.0F + moveAnimation.currentX),
						Math.round(moveAnimation.currentY));
				// The path line is drawn even when the sprite bitmap is missing.
				canvas.drawLine(moveAnimation.startX, moveAnimation.startY, moveAnimation.endX, moveAnimation.endY, moveAnimation.paint);
				if (bitmap != null) {
					canvas.drawBitmap(bitmap, sourceRect, destinationRect, null);
				}
			}

		}
	}

	@Override
	public List<MapTile> getTappableTiles() {
		if (tiles == null) {
			return null;
		} else {
			// Selection overlays and decorations never receive taps; null is returned while no
			// tiles are loaded.
			ArrayList<MapTile> tappableTiles = new ArrayList<>();
			for (MapTile tile : tiles) {
				boolean excluded = tile.selectionOverlay;
				boolean isDecoration = tile.decoration != 0;
				if (!excluded && !isDecoration) {
					tappableTiles.add(tile);
				}
			}
			return tappableTiles;
		}
	}

	/**
	 * Merges the given blocks into the loaded ones and rebuilds the tiles
	 * @param blocks New blocks to be added
	 * @return built block value list
	 */
	public final List<MapTile> addBlocksAndRebuild(HashSet<GlobalMapEntity.BlocksItem> blocks) {
		// Empty input returns null instead of a tile list; setNewBlocks only calls this with a
		// non-empty set.
		if (blocks.size() == 0) {
			return null;
		}
		if (blockSet == null) {
			// A concurrent set lets createTiles iterate while blocks are added, without a
			// ConcurrentModificationException.
			blockSet = Collections.newSetFromMap(new ConcurrentHashMap<GlobalMapEntity.BlocksItem, Boolean>());
		}
		// A block that equals one already held is removed first so the incoming copy replaces it;
		// Set.addAll alone would keep the old element and drop the new data.
		blockSet.removeAll(blocks);
		blockSet.addAll(blocks);
		return createTiles();
	}

	/**
	 * Builds the sorted tiles, the countdowns and the move animations from the loaded blocks.
	 */
	@Override
	public final List<MapTile> createTiles() {
		// Countdowns are rebuilt from the block data on every rebuild, so the remaining times
		// restart from the server values.
		countdowns.clear();
		List<FrameListener> animations = new LinkedList<FrameListener>();
		// The list must stay mutable, because drawContent appends close-button tiles to it.
		final List<MapTile> tiles = Collections.synchronizedList(new ArrayList<MapTile>());
		if (blockSet != null) {
			for (final GlobalMapEntity.BlocksItem blockItem : blockSet) {
				for (GlobalMapEntity.BlocksItem.DataItem dataItem : blockItem.getData()) {
					int type = dataItem.getType();
					SparseArray<GlobalMapImagesEntity.ObjectsItem> images = imagesMap;
					MapTile tile;
					if (images == null) {
						Log.e("IsometricGlobalMapView", "createGlobalMapTile() - > Images Map is null: " + type);
						tile = null;
					} else {
						GlobalMapImagesEntity.ObjectsItem objectsItem = images.get(type);
						if (objectsItem != null) {
							tile = new MapTile();
							tile.id = dataItem.getId();
							tile.subId = dataItem.subId;
							tile.category = dataItem.getSubtype();
							int gridX = tile.gridX = dataItem.getX();
							int gridY = tile.gridY = dataItem.getY();
							int width = dataItem.getW();
							tile.widthInTiles = width;
							int height = dataItem.getH();
							tile.heightInTiles = height;
							// The footprint spans (width + height) / 2 half-tiles. A 2 x 2 object
							// gives halfSize 2, so areaWidth is 2 * TILE_WIDTH_HALF.
							int size = width + height;
							float halfSize = size / 2.0F;
							tile.areaWidth = Math.round(TILE_WIDTH_HALF * halfSize);
							float tileHeightHalf = TILE_HEIGHT_HALF;
							int areaHeight = Math.round(halfSize * tileHeightHalf);
							tile.areaHeight = areaHeight;
							String imageName = objectsItem.getImage().path;
							tile.imageName = BitmapLoader.getGlobalMapImagePath(imageName);
							if ((tile.move = dataItem.getMove()) != null) {
								// Moving objects take their sprite sheet from the animations/
								// folder, with the image name lowercased.
								tile.imageName = StringConcat.concat("animations/", imageName.toLowerCase());
							}
							tile.level = objectsItem.getLevel();
							// Image sizes are read at build time. An image not yet cached gives 0
							// x 0, which affects the upward shift and the count and countdown
							// placement.
							Bitmap tileBitmap = getBitmap(tile.getImagePath());
							int imageWidth;
							int imageHeight;
							if (tileBitmap != null) {
								imageWidth = tileBitmap.getWidth();
								imageHeight = tileBitmap.getHeight();
							} else {
								imageHeight = 0;
								imageWidth = 0;
							}
							tile.imageWidth = imageWidth;
							tile.imageHeight = imageHeight;
							PointF position = PresenterAndIsometricHelpers.isometricToScreen(gridX, gridY, mapWidth, mapHeight, TILE_WIDTH_HALF, TILE_HEIGHT_HALF, 2000, 1.0F);
							float x = position.x;
							tile.originX = (int) x;
							float y = position.y;
							tile.originY = (int) y;
							tile.drawX = x;
							// The draw position is raised by half the object's height in
							// half-tiles, measured from the tile origin.
							float drawY = y - height / 2.0F * tileHeightHalf;
							// tall images are drawn upwards from the tile's base
							if (imageHeight > areaHeight) {
								drawY -= (float) (imageHeight - areaHeight);
							}
							tile.drawY = drawY;
							tile.uvCoords = new float[] { x, (int) (height * TILE_WIDTH_HALF / 2.0F) + x,
									(int) (size * TILE_WIDTH_HALF / 2.0F) + x, (int) (width * TILE_WIDTH_HALF / 2.0F) + x };
							tile.positions = new float[] { y, y - (int) (height * TILE_HEIGHT_HALF / 2.0F),
									(int) ((width - height) * TILE_HEIGHT_HALF / 2.0F) + y, (int) (width * TILE_HEIGHT_HALF / 2.0F) + y };
							tile.card = dataItem.getCard();
							tile.borderSides = dataItem.getBorder();
							tile.color = dataItem.getBColor();
							tile.statusIcon = dataItem.getStatus();
							tile.provinceStatuses = dataItem.getProvinceStatuses();
							tile.exclusiveZone = dataItem.getHasExclusive();
							tile.ownerId = dataItem.getOwnerId();
							tile.allianceId = dataItem.getAllianceId();
							// Decorations get level 3.1, which places them in sort order relative
							// to other levels and to the 2.5 of selection tiles.
							if ((tile.decoration = dataItem.getDecoration()) > 0) {
								tile.level = 3.1F;
							}
							tile.title = dataItem.getTitle();
							tile.countdown = dataItem.getConstructionTime();
							tile.wonderImage = dataItem.getWonderImage();
							tile.count = dataItem.getCount();
							tile.mine = dataItem.isOwn;
							tile.ally = dataItem.isOwnAlliance;
						} else {
							Log.e("IsometricGlobalMapView",
									"createGlobalMapTile() - > Images Map does not contain image for type: " + type);
							tile = null;
						}
					}
					if (tile != null) {
						tiles.add(tile);
						// add selection tiles
						String selectionPath;
						// Exclusive zone 1 uses the personal selection image and 2 the general
						// one; any other value adds no selection tile.
						if (tile.exclusiveZone == 1) {
							selectionPath = "global_map/exclusive_zones/img_global_map_selection_9x9_personal_tiled.png";
						} else if (tile.exclusiveZone == 2) {
							selectionPath = "global_map/exclusive_zones/img_global_map_selection_9x9_tiled.png";
						} else {
							selectionPath = null;
						}
						MapTile selectionTile;
						if (selectionPath == null) {
							selectionTile = null;
						} else {
							selectionTile = new MapTile();
							selectionTile.imageName = selectionPath;
							// The selection image is anchored 2 half-tile widths left of and 3
							// half-tile heights above the object origin; its grid position is 2
							// tiles back on both axes.
							selectionTile.drawX = tile.originX - TILE_WIDTH_HALF * 2;
							selectionTile.drawY = tile.originY - TILE_HEIGHT_HALF * 3;
							selectionTile.gridX = tile.gridX - 2;
							selectionTile.gridY = tile.gridY - 2;
							selectionTile.level = 2.5F;
							selectionTile.areaWidth = TILE_WIDTH_HALF * 6;
							selectionTile.areaHeight = TILE_HEIGHT_HALF * 6;
							selectionTile.selectionOverlay = true;
						}
						if (selectionTile != null) {
							tiles.add(selectionTile);
						}
						// add CD tile
						int countdown = tile.countdown;
						if (countdown > 0) {
							CountdownEntry entry = new CountdownEntry();
							entry.remainingSeconds = countdown;
							entry.timeText = LogAndTimeFormat.formatTimeSpan(countdown * 1000, true, true);
							entry.y = tile.drawY;
							entry.x = tile.drawX;
							entry.width = tile.imageWidth;
							countdowns.add(entry);
						}
						GlobalMapEntity.BlocksItem.DataItem.Move move = tile.move;
						if (move != null) {
							PointF p;
							// set default parameters for the animation instance

							String bitmapPath = tile.getImagePath();
							int color = tile.color;
							// Find start point
							GlobalMapEntity.BlocksItem.DataItem.Move.Start start = move.getStart();
							p = PresenterAndIsometricHelpers.isometricToScreen(
									start.getX(),
									start.getY(),
									mapWidth,
									mapHeight,
									TILE_WIDTH_HALF,
									TILE_HEIGHT_HALF, 2000, 1f);

							// Each step of a side value shifts the end point by half of
							// TILE_WIDTH_HALF along x.
							p.x += start.w * TILE_WIDTH_HALF / 2;
							Point startPoint = new Point((int) p.x, (int) p.y);

							// Find end point
							GlobalMapEntity.BlocksItem.DataItem.Move.End end = move.getEnd();
							p = PresenterAndIsometricHelpers.isometricToScreen(
									end.getX(),
									end.getY(),
									mapWidth,
									mapHeight,
									TILE_WIDTH_HALF,
									TILE_HEIGHT_HALF, 2000, 1f);

							p.x += end.w * TILE_WIDTH_HALF / 2;
							Point endPoint = new Point((int) p.x, (int) p.y);

							long startTime = move.elapsedSeconds * 1000L;
							long duration = move.getDuration() * 1000;

							// Create animation instance add it
							Bitmap bitmapObject = getBitmap(bitmapPath);
							// Move sprite sheets are read as 10 frames in a single row; MoveAnimation
							// cuts the sheet into its frames. The time the move has already run (ms)
							// starts the sprite part way along.
							int animationImageColumns = 10;
							int animationImageRows = 1;
							if (bitmapObject != null) {
								MoveAnimation moveAnimation = new MoveAnimation(bitmapPath, bitmapObject.getWidth(),
										bitmapObject.getHeight(), animationImageRows, animationImageColumns, startPoint,
										endPoint, duration, startTime, color);
								animations.add(moveAnimation);
							}
						}
					}
				}
			}
		}

		// The animation list is a CopyOnWriteArrayList, so drawContent can iterate it while it is
		// cleared and refilled here.
		if (!animations.isEmpty()) {
			if (tappableTiles != null) {
				tappableTiles.clear();
			} else {
				tappableTiles = new CopyOnWriteArrayList<FrameListener>();
			}
			((CopyOnWriteArrayList) tappableTiles).addAll(animations);
		} else {
			if (tappableTiles != null) {
				tappableTiles.clear();
			}
		}
		// The sort sets the draw order; see TileComparator.
		Collections.sort(tiles, new TileComparator());
		return tiles;
	}

	/**
	 * The blocks found on screen by the latest BlockFinderTask: an older task's result is
	 * dropped. Loaded blocks no longer visible leave blockSet; visible ones already loaded are not
	 * asked again unless forceReload is set. The request is sent even when ids ends up empty.
	 */
	@Override
	public final void onBlocksReady(long timeCreated, Set<Integer> ids) {
		if (timeCreated == lastLoadTime && blocksLoader != null) {
			if (blockSet != null) {
				for (Iterator<GlobalMapEntity.BlocksItem> iter = blockSet.iterator(); iter.hasNext(); ) {
					int id = iter.next().id;
					if (ids.contains(id)) {
						if (!forceReload) {
							ids.remove(id);
						}
					} else {
						iter.remove();
					}
				}
			}
			blocksLoader.loadBlocks(ids, forceReload);
		}
	}

	/**
	 * Cancels a block search that is still running, so its result is not loaded.
	 */
	public final void cancelBlocksTask() {
		if (blocksLoadTask != null) {
			blocksLoadTask.cancel(true);
			blocksLoadTask = null;
		}
	}

	/**
	 * Asks for the map to be drawn again.
	 */
	public final void refreshDisplay() {
		ViewCompat.postInvalidateOnAnimation(this);
	}

	/**
	 * Stops the once-a-second countdown of the tiles' timers.
	 */
	public final void stopTimer() {
		if (handler != null) {
			handler.removeCallbacks(countdownTicker);
		}
	}

	/**
	 * Holds the map still while something covers it: the countdown stops until the map is shown
	 * again (init starts it).
	 */
	public final void pause() {
		stopTimer();
	}

	/**
	 * The reverse of pause: the countdown ticks again one second later (never twice) and the draw
	 * thread runs again.
	 */
	public final void resume() {
		if (handler != null) {
			handler.removeCallbacks(countdownTicker);
			handler.postDelayed(countdownTicker, 1000);
		}
		startDrawThread();
	}

	/**
	 * Loads the visible blocks again after delayMillis; force reloads blocks already loaded.
	 */
	public final void reloadBlocks(final boolean force, long delayMillis) {
		if (handler == null) {
			return;
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				reloadVisibleBlocks(force);
			}
		}, delayMillis);
	}

	/**
	 * Starts loading the blocks of the visible rectangle
	 * @param reload value stored as the force reload flag
	 */
	public final void reloadVisibleBlocks(boolean reload) {
		// Does nothing until the image map has been set.
		if (imagesMap != null) {
			this.forceReload = reload;
			Rect visibleRect = getVisibleRectangle();
			// Only the most recent load stays active; any previous task is cancelled first.
			if (blocksLoadTask != null) {
				blocksLoadTask.cancel(true);
			}
			lastLoadTime = System.currentTimeMillis();
			blocksLoadTask = new BlockFinderTask(lastLoadTime, IsometricGlobalMapView.this, 0);
			try {
				// Uses the thread pool, so a new load doesn't wait behind other AsyncTasks. An
				// IllegalStateException is only logged.
				blocksLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, visibleRect);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	/** @param newBlocks HashSet of new Blocks, which to add to the current tiles */
	public void setNewBlocks(final HashSet<GlobalMapEntity.BlocksItem> newBlocks) {
		if (newBlocks != null && newBlocks.size() != 0) {
			if (tiles != null && tiles.size() != 0) {
				// Once tiles exist, the rebuild is posted to the view's UI thread. The first load
				// is built right away on the calling thread.
				post(new Runnable() {
					@Override
					public void run() {
						setTiles(addBlocksAndRebuild(newBlocks));
					}
				});
			} else {
				setTiles(addBlocksAndRebuild(newBlocks));
			}
		}
	}

	/** Replaces the tiles of the map */
	public void setTiles(final List<MapTile> newTiles) {
		tiles = newTiles;
		running = true;
		stopDrawing();
	}

	/** Sets the map images map */
	public void setImagesMap(final SparseArray<GlobalMapImagesEntity.ObjectsItem> imagesMap) {
		this.imagesMap = imagesMap;
	}

	public void setBlocksLoader(BlocksLoader blocksLoader) {
		this.blocksLoader = blocksLoader;
	}

	/**
	 * Sets listener to be rooted to, when user taps a tile
	 * @param onTileTapListener Listener, object implementing this listener
	 */
	public void setGlobalMapOnTileTapListener(OnTileTapListener<MapTile> onTileTapListener) {
		tileTapListener = onTileTapListener;
	}

	/**
	 * Set the global map navigation Context change Listener
	 * @param onGlobalMapContextListener object implementing that listener
	 */
	public void setOnGlobalMapNavigationWidgetListener(OnNavigationWidgetListener onGlobalMapContextListener) {
		navigationWidgetListener = onGlobalMapContextListener;
	}

	/**
	 * Set the global map Timer finished listener
	 * @param onGlobalMapTimerFinishedListener object implementing that listener
	 */
	public void setOnGlobalMapTimerFinishedListener(OnTimerFinishedListener onGlobalMapTimerFinishedListener) {
		timerFinishedListener = onGlobalMapTimerFinishedListener;
	}

	/**
	 * Updates the navigation widget with the distance and direction from the screen center to the village.
	 */
	public final void updateNavigationWidget() {
		if (navigationWidgetListener != null) {
			// Calculate IsometricPoint for the center of the rectangle
			Point p = PresenterAndIsometricHelpers.screenToIsometric(getVisibleRectangle().centerX(), getVisibleRectangle().centerY(), TILE_WIDTH_HALF);
			Point villageCoordinates = new Point(PelriRelV6App.getUserCurrentCityX(), PelriRelV6App.getUserCurrentCityY());
			navigationWidgetListener.onNavigate(villageCoordinates, p);
		}
	}

	/** Returns set of coordinates of tile corners */
	public static Point[] getCornerPoints(final MapTile tile) {
		int x = tile.originX;
		int y = tile.originY;
		int tileW = tile.widthInTiles;
		int tileH = tile.heightInTiles;

		final int leftPointRawX = (tileH * TILE_WIDTH_HALF / 2 + x);
		final int leftPointRawY = y - tileH * TILE_HEIGHT_HALF / 2;
		final int rightPointRawX = (tileH + tileW) * TILE_WIDTH_HALF / 2 + x;
		final int rightPointRawY = y;

		return new Point[] {
				new Point(leftPointRawX, leftPointRawY),
				new Point(rightPointRawX, rightPointRawY),
				new Point((tileW * TILE_WIDTH_HALF / 2 + x), (tileW * TILE_HEIGHT_HALF / 2 + y)),
				new Point(x, y) };
	}

	/**
	 * The probe points are the left corner, the top middle (one area height above), the right
	 * corner and the bottom middle. Rect.contains treats the right and bottom edges as outside.
	 */
	public static boolean isTileInside(final MapTile tile, final Rect rect, final boolean includeStrippedTile) {
		int x = (int) tile.drawX;
		int y = (int) tile.drawY;
		int midX = x + tile.areaWidth / 2;
		int midY = y - tile.areaHeight;
		int endX = x + tile.areaWidth;
		int endY = y + tile.areaHeight;
		// true requires all four probe points to be inside; false accepts any one of them.
		if (includeStrippedTile) {
			return rect.contains(x, y) && rect.contains(midX, midY)
				&& rect.contains(endX, y) && rect.contains(midX, endY);

		} else {
			return rect.contains(x, y) || rect.contains(midX, midY)
				|| rect.contains(endX, y) || rect.contains(midX, endY);
		}
	}

	@Override
	public float getCachePercent() {
		return 0.5F;
	}

	public static TextPaint createTextPaint(float strokeWidth, Paint.Align align) {
		TextPaint cardNamePaint = new TextPaint();
		float densitySampleSize = BitmapLoader.getDensitySampleSize();
		int DEFAULT_CARD_NAME_TEXT_SIZE = 25;
		// Here the division is in float. With a sample size of 2 the text size is 12.5 and the
		// stroke width of the name paint is 2.5.
		cardNamePaint.setTextSize(DEFAULT_CARD_NAME_TEXT_SIZE / densitySampleSize);
		cardNamePaint.setStrokeWidth(strokeWidth / densitySampleSize);
		cardNamePaint.setTextAlign(align);
		cardNamePaint.setColor(Color.WHITE);
		return cardNamePaint;
	}

	public final class WonderOverlay {
		public String tileId;
		public PointF backgroundPosition;
		public PointF picturePosition;
		public int width;
		public int height;
		public WeakReference<Bitmap> backgroundRef;
		public WeakReference<Bitmap> pictureRef;
	}

	@SuppressLint("ParcelCreator")
	public static class TileTapIsometricPoint extends Point {
	}

	public static final class TileComparator implements Comparator<MapTile> {

		@Override
		public final int compare(MapTile lhs, MapTile rhs) {
			if (lhs.level == rhs.level) {
				// Equal levels are ordered by gridX - gridY, ascending. Tiles are drawn in list
				// order, so a later tile paints over an earlier one.
				return lhs.gridX - lhs.gridY - (rhs.gridX - rhs.gridY);
			}
			// A lower level sorts first and is drawn underneath. Selection tiles use 2.5 and
			// decorations 3.1.
			return lhs.level < rhs.level ? -1 : 1;
		}

	}

	/**
	 * Set the current zoom state. You may get the next state by calling
	 * {@link ZoomState#getNext(ZoomState)}
	 */
	public void setZoomState(ZoomState zoomState) {
		// Does nothing for null or for the current state. this.zoomState must already be set,
		// since its scale is read.
		if (zoomState != null && this.zoomState != zoomState) {
			float oldZoom = this.zoomState.getScale();
			float newZoom = zoomState.getScale();
			this.zoomState = zoomState;
			// offset scroll using ratio between old and new zoom
			PointF scroll = getCurrentScreenOffsetPoint();
			zoomer.setZoom(newZoom);
			// The scroll offset keeps the same map point centered. For example, offset 700 at zoom
			// 1400 becomes 1250 at zoom 2500.
			scroll.x = scroll.x / oldZoom * newZoom;
			scroll.y = scroll.y / oldZoom * newZoom;
			centerOn(scroll);
		}
	}

}
