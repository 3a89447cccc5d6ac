// Stand-in for MPAndroidChart's XAxis (not served). The stand-in chart draws it at the bottom.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /** The stand-in chart has this one position. */
    public void setPosition(XAxisPosition pos) {
    }

    public enum XAxisPosition {
        BOTTOM
    }
}
