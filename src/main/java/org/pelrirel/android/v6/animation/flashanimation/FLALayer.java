package org.pelrirel.android.v6.animation.flashanimation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Layers store timelines that can be any Element Type. They are used
 * primarily for organizing the animation. They do not
 * directly affect the app/library's processing.
 */
public class FLALayer implements Serializable
{
	/**
	 * Keep this value fixed for compatibility with serialized data.
	 */
	private static final long serialVersionUID = -1698637468739181484L;


	/**
     * List of timelines
     */
    ArrayList<FLATimeline> timelines = new ArrayList<>();

    public FLALayer()
    {

    }

    /**
     * Add timeline to the list of timelines in this layer
     *
     * @param t timeline to be added in the list of timelines
     */
    public final void addTimeline(FLATimeline t)
    {
        // Timelines are visited in insertion order when the node tree is built.
        timelines.add(t);
    }

    public final ArrayList<FLATimeline> getTimelines()
    {
        return timelines;
    }
}
