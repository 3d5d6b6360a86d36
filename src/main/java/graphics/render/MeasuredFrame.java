/*
 * Frame measured from an AllUnitsViewHolder patch. Width and height are each the sum of three
 * parts, and each edge takes the patch's padding or the matching border size.
 */
package graphics.render;

import graphics2d.AllUnitsViewHolder;

public final class MeasuredFrame extends Frame {
    public AllUnitsViewHolder source;

    public MeasuredFrame() {}
    public MeasuredFrame(Frame frame) {
        super(frame);
    }
    public MeasuredFrame(AllUnitsViewHolder patch) {
        source = patch;
        // For example, a leftWidth of 4, middleWidth of 10 and rightWidth of 6 give a width of 20;
        // the height is summed the same way from the three heights.
        width = patch.leftWidth + patch.middleWidth + patch.rightWidth;
        height = patch.topHeight + patch.middleHeight + patch.bottomHeight;
        // a padding of -1 means "use the matching border size"
        top = patch.padTop != -1f
            ? patch.padTop
            : patch.topHeight;
        right = patch.padRight != -1f
            ? patch.padRight
            : patch.rightWidth;
        bottom = patch.padBottom != -1f
            ? patch.padBottom
            : patch.bottomHeight;
        left = patch.padLeft != -1f
            ? patch.padLeft
            : patch.leftWidth;
    }
}
