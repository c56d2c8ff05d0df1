/*
 * Keeps a radius and paints a circle of that radius at the centre of the owning view. No colour is
 * set on paint here, so its colour comes from whoever sets the package-visible field. reset sets
 * the radius to 0.
 */
package com.evrolix.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

final class RippleCircle
{
	Paint paint;
    private float radius;
    final ProgressVideoderSimple view;

    public RippleCircle(ProgressVideoderSimple videoderSimple, float initialRadius)
    {
    	super();
    	view = videoderSimple;
    	paint = new Paint();
    	paint.setAntiAlias(true);
    	paint.setDither(true);
       radius = initialRadius;
    }

    public final void reset()
    {
        radius = 0.0F;
    }


    public final void draw(Canvas canvas)
    {
        canvas.drawCircle(view.getWidth() / 2, view.getHeight() / 2, radius, paint);
    }
}
