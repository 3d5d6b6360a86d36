/*
 * A serializable, named holder of layers: the animation tree builder looks a symbol up by name,
 * ignoring case, and turns every timeline in each of its layers into a child node.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import java.io.Serializable;
import java.util.ArrayList;

public class FLASymbol implements Serializable
{
	private static final long serialVersionUID = -1966768264759203715L;

	/**
     * Array of layers
     */
    ArrayList<FLALayer> layers = new ArrayList<>();

    FLASymbol parent;

    /**
     * Starts non-null, so the case-insensitive name match can call equalsIgnoreCase on it even
     * after the no-argument constructor.
     */
    String symbolName = "";

    /**
     * width and height of symbol
     */
    int width, height;

    public FLASymbol()
    {

    }

    public FLASymbol(String symName)
    {
        this();
        symbolName = symName;
    }

    public final void addLayer(FLALayer L)
    {
        layers.add(L);
    }

    public final String getName()
    {
        return symbolName;
    }

    public final int getWidth()
    {
        return width;
    }

    public final int getHeight()
    {
        return height;
    }

    public final ArrayList<FLALayer> getLayers()
    {
        return layers;
    }
}
