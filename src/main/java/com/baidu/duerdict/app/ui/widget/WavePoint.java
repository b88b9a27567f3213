/*
 * Holds one point's position, radius, direction and Paint, plus a Rect that starts at all zeros
 * and a type field left unset here.
 */
package com.baidu.duerdict.app.ui.widget;

import android.graphics.Paint;
import android.graphics.Rect;

public class WavePoint {
    public float x, y;
    public int radius, direction;
    public Paint p;

    public Rect rect;
    public int type;

    public WavePoint(float x, float y, int radius, int direction, Paint p) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.p = p;
        this.direction = direction;
        this.rect = new Rect(0, 0, 0, 0);
    }
}
