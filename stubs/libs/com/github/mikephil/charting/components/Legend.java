// Stand-in for MPAndroidChart 2.x's Legend (not served): the chart draws it below the plot while enabled.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
