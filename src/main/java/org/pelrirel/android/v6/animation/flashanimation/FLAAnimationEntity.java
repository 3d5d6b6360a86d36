package org.pelrirel.android.v6.animation.flashanimation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Collection of Symbol objects
 */
public class FLAAnimationEntity implements Serializable
{
    /**
     * Keep this value fixed, or previously serialized entities will no longer deserialize.
     */
    private static final long serialVersionUID = -5576164821060099303L;
    // Vector of symbols
    ArrayList<FLASymbol> symbols = new ArrayList<>();

    /**
     * Width and height of the Animation entity
     */
    float width, height;

    /**
     * Width and height stay 0 until they are set.
     */
    public FLAAnimationEntity()
    {

    }

    /**
     * Constructor
     *
     * @param w is width of the animation object
     * @param h is height of the animation object
     */
    public FLAAnimationEntity(float w, float h)
    {
        this();

        width = w;
        height = h;
    }

    /**
     * Adds a new symbol to animation entity
     */
    public final void addSymbol(FLASymbol sym)
    {
        // Insertion order matters: AnimationFactory treats symbol 0 as the root symbol.
        symbols.add(sym);
    }

    /**
     * @param i is the index of the symbol
     * @return symbol at index i, returns NULL if index is out of range.
     */
    public final FLASymbol getSymbol(int i)
    {
        // Out-of-range indices, including negative ones, give null instead of throwing.
        if (i < 0 || i >= symbols.size())
            return null;
        return symbols.get(i);
    }

    public final float getWidth()
    {
        return width;
    }

    public final float getHeight()
    {
        return height;
    }

    public final ArrayList<FLASymbol> getSymbols()
    {
        return symbols;
    }

    public final int getSymbolCount()
    {
        return symbols.size();
    }
}
