/*
 * Static helpers that convert between isometric tile and pixel coordinates, plus a coroutine
 * starter.
 */
package apiclient;

import android.graphics.Point;
import android.graphics.PointF;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;

import result.ResultUtils;

public final class IsometricCoordinatesKt {

    public static PointF tileToPixel(int xPos, int yPos, int startX, int startY,
                               int width, int height, int row, float scale) {
        PointF pixel = new PointF();
        // Example with xPos 1, yPos 2, startX 0, startY 0, width 64, height 32 and scale 1: pixelX
        // = 32*3 = 96 and pixelY = -16*(2-1) = -16.
        float pixelX = ((width / 2f) * (xPos + yPos) + (startX / 4f)) * scale;
        float pixelY = ((startY / 4f) - (height / 2f) * (yPos - xPos)) * scale;

        // Odd rows shift left by a quarter of the width and down by a quarter of the height; with
        // width 64 and height 32 that is 16 and 8.
        if(row % 2 != 0) {
            pixelX -= ((width/2f)/2f);
            pixelY += (height/4f);
        }

        pixel.x = pixelX;
        pixel.y = pixelY;
        return pixel;
    }

    public static Point pixelToTile(float x, float y, int size) {
        int startX = IsometricGlobalMapView.startX;
        Point position = new Point();
        // startX/2 is integer division. Example with x 100, y 10, size 32 and startX 0: 120/32
        // floors to 3 for position.x, and 80/32 floors to 2 for position.y.
        float doublyMinus = x + (y * 2) - (startX/2);
        int newTileY = (int)Math.floor(doublyMinus / ((float)size));

        float doublyPlus  = x - (y * 2);
        int newTileX = (int)Math.floor(doublyPlus / ((float)size));

        position.x = newTileY;
        position.y = newTileX;
        return position;
    }

    // Starts the block as a cancellable coroutine; failures are passed to the completion, then rethrown
    public static void startCoroutine(Function2 block, kotlinx.coroutines.a_2 receiver, kotlinx.coroutines.a_2 completion) {
        try {
            kotlin.coroutines.c continuation = kotlin.coroutines.intrinsics.a_2.b(kotlin.coroutines.intrinsics.a_2.a(receiver, completion,
                    block));
            kotlinx.coroutines.internal.e.a(continuation, Unit.a, null);
        } catch (Throwable e) {
            completion.resumeWith(ResultUtils.createFailure(e));
            throw e;
        }
    }

}
