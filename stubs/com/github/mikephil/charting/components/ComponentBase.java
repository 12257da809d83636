// Stand-in for MPAndroidChart's chart component (the chart library is not served here): a part of
// the chart (axis, description, legend) that can be switched off.
package com.github.mikephil.charting.components;

/**
 * Concrete in this stub; ComponentBase is abstract in MPAndroidChart.
 */
public class ComponentBase {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
