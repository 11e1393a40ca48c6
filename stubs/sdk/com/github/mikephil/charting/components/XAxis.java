// Stand-in for MPAndroidChart 2.x: holds what it is given; CombinedChart draws it.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    protected XAxisPosition mPosition = XAxisPosition.TOP;
    protected int mSpaceBetweenLabels = 4;

    /**
     * The position is kept but unused, because no x labels are drawn.
     */
    public void setPosition(XAxisPosition position) { mPosition = position; }

    public XAxisPosition getPosition() { return mPosition; }

    public void setSpaceBetweenLabels(int characters) { mSpaceBetweenLabels = characters; }

    public int getSpaceBetweenLabels() { return mSpaceBetweenLabels; }
}
