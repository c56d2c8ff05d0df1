/*
 * Draws dotCount circles in a horizontal row centered in the view. The dot whose 1-based position
 * equals selectedIndex is white and the others are grey. The dot radius is half the view height.
 */
package com.evrolix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws a row of dots and highlights the selected one.
 * 
 */

public final class DotsIndicator extends View {
    int dotCount;
    int selectedIndex;
    Context context;
    Paint paint;

    public DotsIndicator(Context context, int dotCount, int selectedIndex) {
        super(context);
        this.context = context;
        this.dotCount = dotCount;
        this.selectedIndex = selectedIndex;
        paint = new Paint();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2F;
        int height = getHeight();
        // Integer division happens before the float conversion, so a height of 21 gives a radius
        // of 10.
        float radius = height / 2;
        float spacing = radius * 1.5F;
        int offset = -dotCount / 2;
        // Positions are 1-based, so selectedIndex 1 marks the leftmost dot; 0 or any value above
        // dotCount leaves every dot grey.
        for (int index = 1; index <= dotCount;) {
            if (dotCount % 2 == 0) {
                if (index == selectedIndex) {
                	paint.setColor(context.getResources().getColor(android.R.color.white));
                } else {
                    paint.setColor(Color.parseColor("#ffb6b6b6"));
                }
                // Even counts center on a gap: for 4 dots offset runs from -2 to 1, giving x =
                // centerX plus -3, -1, 1 and 3 times spacing.
                canvas.drawCircle((float) (offset * 2 + 1) * spacing + centerX, getHeight() / 2, radius, paint);
            } else {
                if (index == selectedIndex) {
                	paint.setColor(context.getResources().getColor(android.R.color.white));
                } else {
                    paint.setColor(Color.parseColor("#ffb6b6b6"));
                }
                // Odd counts center a dot: for 3 dots offset starts at -3/2 = -1, giving x =
                // centerX - 3r, centerX and centerX + 3r.
                canvas.drawCircle((float) (offset * 3) * radius + centerX, getHeight() / 2, radius, paint);
            }
            index++;
            offset++;
        }
    }
}
