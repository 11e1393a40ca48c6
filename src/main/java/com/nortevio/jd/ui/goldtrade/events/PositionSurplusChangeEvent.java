/*
 * Carries the new position profit-and-loss value for listeners to display.
 */
package com.nortevio.jd.ui.goldtrade.events;

/**
 * 持仓盈亏值有变化
 */
public class PositionSurplusChangeEvent {
    public double positionSurplus;

    public PositionSurplusChangeEvent(double positionSurplus) {
        this.positionSurplus = positionSurplus;
    }

}
