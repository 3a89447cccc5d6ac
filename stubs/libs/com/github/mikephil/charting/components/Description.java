// Stand-in for MPAndroidChart's Description (not served); the stand-in chart draws no
// description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
