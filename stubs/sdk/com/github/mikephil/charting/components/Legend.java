// Stand-in for MPAndroidChart 2.x: holds what it is given; CombinedChart draws it.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
