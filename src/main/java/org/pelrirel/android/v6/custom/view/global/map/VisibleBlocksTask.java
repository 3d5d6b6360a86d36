/*
 * Works out, off the UI thread, which isometric map tiles a clipped screen rectangle covers, then
 * asks the map view to load only the block ids it still needs. doInBackground turns the
 * rectangle's corners into diagonal-aligned tile corners with selectEdgePoint, stepCorner and
 * stepEdge. It then joins two runs of collectBlocksBetween, the second starting one step from the
 * first. onPostExecute drops stale results by comparing requestVersion and trims the view's loaded
 * block set to the visible ids.
 */
package org.pelrirel.android.v6.custom.view.global.map;

import android.graphics.Rect;
import android.os.AsyncTask;

import com.google.android.gms.internal.measurement.i5_2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;

import screen.ColonyDetailScreen;
import tile.TilePoint;

public final class VisibleBlocksTask extends AsyncTask<Rect, Void, Set<TilePoint>> {

	public MapTarget target;

	public long requestVersion;

	public long delayMillis;

	public interface MapTarget {
	}

	@Override
	public final Set<TilePoint> doInBackground(final Rect... params) {
		// The sleep runs before any work, so a delayed request can be cancelled before it computes
		// anything.
		if (delayMillis > 0) {
			try {
				Thread.sleep(delayMillis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Set<TilePoint> blockIds = new HashSet<TilePoint>();

		// With no rectangle or more than one, the result is an empty set.
		if (!isCancelled() && params.length == 1) {
			Rect clippedRect = params[0];

			i5_2 topPoint = new i5_2(clippedRect.left, clippedRect.top);
			i5_2 rightPoint = new i5_2(clippedRect.right, clippedRect.top);
			i5_2 bottomPoint = new i5_2(clippedRect.left, clippedRect.bottom);
			i5_2 leftPoint = new i5_2(clippedRect.right, clippedRect.bottom);

			TilePoint topLeftId = (TilePoint) topPoint.a;
			TilePoint rightBottomId = (TilePoint) rightPoint.a;

			// When the two corners are not on one 45-degree diagonal, the right corner is stepped
			// to fix that.
			if(!((rightBottomId.x - topLeftId.x) == (rightBottomId.y - topLeftId.y))) {
				rightBottomId = stepCorner(rightPoint);
			}

			TilePoint leftBottomId = selectEdgePoint(topLeftId, bottomPoint);

			TilePoint rightTopId = selectEdgePoint(rightBottomId, leftPoint);

			Set<TilePoint> upperPartSet = collectBlocksBetween(topLeftId, rightBottomId, leftBottomId);
			// Cancellation is checked between the two passes, so a cancelled task returns only the
			// first part.
			if (!isCancelled()) {
				blockIds.addAll(upperPartSet);

				TilePoint newTopLeft = stepCorner(topPoint);

				TilePoint newRightBottom = (TilePoint) rightPoint.a;
				if(!((newRightBottom.x - newTopLeft.x) == (newRightBottom.y - newTopLeft.y))) {
					newRightBottom = stepCorner(rightPoint);
				}

				TilePoint newLeftBottom = selectEdgePoint(newTopLeft, bottomPoint);

				TilePoint newRightTop = selectEdgePoint(newRightBottom, leftPoint);

				Set<TilePoint> lowerPartSet = collectBlocksBetween(newTopLeft, newRightBottom, newLeftBottom);
				blockIds.addAll(lowerPartSet);
			}
		}
		return blockIds;
	}

	/**
	 * When the set holds 2, the tile moves by -1 in x; when it holds 1 but not 2, by +1 in y. Any
	 * other point goes to stepEdge.
	 */
	public static TilePoint stepCorner(i5_2 point) {
		TilePoint result;
		if (((HashSet) point.b).contains(1) || ((HashSet) point.b).contains(2)) {
			TilePoint tile = (TilePoint) point.a;
			result = new TilePoint(tile.x + (((HashSet) point.b).contains(2) ? -1 : 0),
					tile.y + (((HashSet) point.b).contains(2) ? 0 : +1));
		} else {
			result = stepEdge(point);
		}
		return result;
	}

	public static TilePoint selectEdgePoint(TilePoint cornerPoint, i5_2 edgePoint) {
		TilePoint newEdgePoint = (TilePoint) edgePoint.a;
		// The edge tile is kept only if it lies on the anti-diagonal through the corner, where the
		// x offset equals the negated y offset.
		if ((cornerPoint.x - newEdgePoint.x) == (newEdgePoint.y - cornerPoint.y)) {
			return newEdgePoint;
		}
		return stepCorner(edgePoint);
	}

	public static TilePoint stepEdge(i5_2 edgePoint) {
		// A set holding 3 gives -1 in y; any other set gives +1 in x.
		return new TilePoint(((TilePoint) edgePoint.a).x + (((HashSet) edgePoint.b).contains(3) ? 0 : +1), ((TilePoint) edgePoint.a).y - (((HashSet) edgePoint.b).contains(3) ? 1 : 0));
	}

	public static HashSet<TilePoint> collectBlocksBetween(TilePoint leftTopPoint, TilePoint rightBottomPoint, TilePoint leftBottomPoint) {
		HashSet<TilePoint> set = new HashSet<TilePoint>();

		int startI = leftTopPoint.x;
		int endI = leftBottomPoint.x;
		int startJ = leftTopPoint.y;
		int endJ = leftBottomPoint.y;

		int iterationCountHorizontal = rightBottomPoint.x - startI + 1;
		// Each row starts one step down the anti-diagonal and runs the same length along the main
		// diagonal. Example: leftTop (0,0), rightBottom (2,2) and leftBottom (1,-1) give
		// (0,0),(1,1),(2,2),(1,-1),(2,0),(3,1).
		for (int i = startI, j = startJ; i <= endI && j >= endJ; i++, j--) {
			int leftTopI = i;
			int leftTopJ = j;
			int rightBottomI = leftTopI + iterationCountHorizontal - 1;
			int rightBottomJ = leftTopJ + iterationCountHorizontal - 1;

			HashSet<TilePoint> blockSet = new HashSet<TilePoint>();
			for (int k = leftTopI, l = leftTopJ; k <= rightBottomI && l <= rightBottomJ; k++, l++) {
				blockSet.add(new TilePoint(k, l));
			}

			set.addAll(blockSet);
		}

		return set;
	}

	@Override
	public final void onPostExecute(final Set<TilePoint> idsSet) {
		super.onPostExecute(idsSet);
		if (target != null) {
			Set<Integer> ids = new HashSet<Integer>();
			for (TilePoint tilePoint : idsSet) {
				// Negative ids are left out of the request.
				if(tilePoint.id >= 0) {
					ids.add(tilePoint.id);
				}
			}
			IsometricGlobalMapView view = (IsometricGlobalMapView) target;
			// A newer request has changed blocksRequestVersion, so this result is thrown away.
			if (requestVersion == view.blocksRequestVersion && view.blocksLoader != null) {
				Set<GlobalMapEntity.BlocksItem> mapBlocks = view.loadedBlocks;
				if (mapBlocks != null) {
					// Example: visible {1,2,3} and loaded {2,4} leave loaded as {2} and request
					// {1,3}. With forceReload, 2 is requested again. Removing through the iterator
					// avoids ConcurrentModificationException.
					for (Iterator<GlobalMapEntity.BlocksItem> iter = mapBlocks.iterator(); iter.hasNext(); ) {
						int id = iter.next().id;
						if (ids.contains(id)) {
							if (!view.forceReload) {
								ids.remove(id);
							}
						} else {
							iter.remove();
						}
					}
				}
				view.blocksLoader.loadBlocks(ids, view.forceReload);
			}
		}
	}
}
