/*
 * Reads animation JSON through FlaAnimationDeserializer and checks the first timeline of the first
 * layer of symbol 0. One test builds a two-keyframe tween in code and seeks inside it. The other
 * loads the packaged loot_crate raw resource and counts its keyframes.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import static org.junit.Assert.assertEquals;

import app.animation2.FlaAnimationDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.InputStreamReader;
import java.io.Reader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The exported animations: read by the deserializer that the answer parser registers, then played frame by frame. */
@RunWith(RobolectricTestRunner.class)
public class FlaAnimationTest {
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(FLAAnimationEntity.class, new FlaAnimationDeserializer()).create();

    /**
     * Builds one bitmap element with a keyframe at frame 0, four frames long at posX 0, that
     * tweens to a keyframe at frame 4 with posX 10. Only the first keyframe's timing changes
     * between calls.
     */
    private FLATimeline timeline(float timing) {
        String element = "{\"id\":1,\"scaleX\":1,\"scaleY\":1,\"skewX\":0,\"skewY\":0,\"rotation\":0,\"alpha\":1,";
        FLAAnimationEntity entity = gson.fromJson("{\"width\":64,\"height\":32,\"animations\":[{\"name\":\"s\",\"layers\":[{"
                + "\"elements\":[{\"name\":\"e.png\",\"elementType\":\"bitmap\",\"id\":1}],\"frames\":["
                + "{\"frameIndex\":0,\"frameDuration\":4,\"hasMotionTween\":true,\"timing\":" + timing + ",\"elements\":["
                + element + "\"posX\":0,\"posY\":0}]},"
                + "{\"frameIndex\":4,\"frameDuration\":1,\"hasMotionTween\":true,\"timing\":0,\"elements\":["
                + element + "\"posX\":10,\"posY\":0}]}]}]}]}", FLAAnimationEntity.class);
        return entity.getSymbol(0).layers.get(0).timelines.get(0);
    }

    @Test
    public void tweenedFrameIsInterpolatedLinearlyOrEasedIn() {
        FLATimeline linear = timeline(0f);
        // The "bitmap" elementType comes back as element type 1.
        assertEquals(1, linear.getElementType());
        linear.seekFrame(2);
        // Linear timing places posX at 4 at frame 2. A timing of 0.5 lowers that to 2.8, so a
        // positive timing eases in and moves slower at first.
        assertEquals(4f, linear.getInterpolatedPositionX(), 0.001f);

        FLATimeline easedIn = timeline(0.5f);
        easedIn.seekFrame(2);
        assertEquals(2.8f, easedIn.getInterpolatedPositionX(), 0.001f);
    }

    @Test
    public void packagedAnimationLoads() throws Exception {
        // try-with-resources closes the reader and the raw stream even when parsing throws.
        try (Reader reader = new InputStreamReader(
                RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.loot_crate))) {
            FLAAnimationEntity entity = gson.fromJson(reader, FLAAnimationEntity.class);
            // The packaged resource must parse with the same Gson setup; its first timeline holds
            // exactly one keyframe.
            assertEquals(1, entity.getSymbol(0).layers.get(0).timelines.get(0).getKeyFrames().size());
        }
    }
}
