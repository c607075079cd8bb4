package com.cydavo.smart.widget.chart;

/**
 * One sample of a CardiographView: its time in milliseconds (the x axis), its value, and the y
 * pixel the view last drew it at.
 */
public class CardiographViewPoint {
    private long time;
    private float value;
    private float pixelY;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The saved pulse files hold "time:value" pairs, so the index read back from them is the
     * sample's time and is kept as such.
     */
    public void setIndex(long index) {
        this.time = index;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getPixelY() {
        return pixelY;
    }

    public void setPixelY(float pixelY) {
        this.pixelY = pixelY;
    }
}
