package com.cydavo.hellochart.model;

/**
 * The library's viewport (left, top, right, bottom in chart values) under the name the charts use.
 */
public class Viewport extends lecho.lib.hellocharts.model.Viewport {

    public Viewport() {
        super();
    }

    public Viewport(float left, float top, float right, float bottom) {
        super(left, top, right, bottom);
    }

    public Viewport(lecho.lib.hellocharts.model.Viewport viewport) {
        super(viewport);
    }
}
