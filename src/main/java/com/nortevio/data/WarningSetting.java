/*
 * Holds one price alert for a quote and can clone itself, so a copy can be edited while the
 * original stays as it was.
 */
package com.nortevio.data;

/**
 * A price alert of a device for one quote (sid). editing is screen state only.
 */
public class WarningSetting {
    /**
     * Boxed Long that the constructor leaves null; only copy or deserialization sets it.
     */
    public Long id;
    public String deviceId;
    public String sid;
    public double priceNow;
    public double priceTarget;
    public boolean isOpen;
    public long dtUpdateTime;
    /**
     * transient, so Gson skips it and it never appears in this object's JSON.
     */
    private transient boolean editing;

    public WarningSetting(double priceTarget, String deviceId, double priceNow, String sid) {
        this.priceTarget = priceTarget;
        this.deviceId = deviceId;
        this.priceNow = priceNow;
        this.sid = sid;
        // A new alert starts switched on and stamped with the current epoch milliseconds.
        this.isOpen = true;
        this.dtUpdateTime = System.currentTimeMillis();
    }

    public WarningSetting copy() {
        // Goes through the constructor and then overwrites isOpen and dtUpdateTime, so the copy
        // keeps the original's timestamp rather than the current time. The id and the editing flag
        // are carried over too.
        WarningSetting copy = new WarningSetting(priceTarget, deviceId, priceNow, sid);
        copy.id = id;
        copy.isOpen = isOpen;
        copy.dtUpdateTime = dtUpdateTime;
        copy.editing = editing;
        return copy;
    }

    public Long getId() {
        return id;
    }

    public double getPriceNow() {
        return priceNow;
    }

    public double getPriceTarget() {
        return priceTarget;
    }

    public void setPriceTarget(double priceTarget) {
        this.priceTarget = priceTarget;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public long getDtUpdateTime() {
        return dtUpdateTime;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }
}
