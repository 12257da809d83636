/*
 * The constants carry no colour values themselves, only their names and order.
 */
package org.soldalio.newbible.model;

/**
 * Background colour of a plan mode button.
 */
public enum PlanModeColor {
    COLOR_1,
    COLOR_2,
    COLOR_3
}
