/*
 * Makes the text it covers use the TypefaceCache font at index 4, at the size last passed to
 * setTextSize, with subpixel text positioning. The same settings go to both the drawing paint and
 * the measuring paint, so the width that layout measures matches the text that is painted.
 */
package com.evrolix.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class FontSpan extends MetricAffectingSpan
{
	private int fontIndex;
	private Context context;
	/**
	 * Stays 0 until setTextSize is called, and 0 is passed to the paint as it is.
	 */
	private float textSize;
	

	public FontSpan(Context context)
    {
    	this.context = context;
    	this.fontIndex = 4;
    }
	
	
	public final void setTextSize(float size){
		this.textSize = size;
	}



    @Override
    public final void updateDrawState(TextPaint paint)
    {
    	paint.setTypeface(TypefaceCache.getTypeface(context, fontIndex));
    	 paint.setTextSize(textSize);
    	paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

	@Override
	public final void updateMeasureState(TextPaint paint) {
		paint.setTypeface(TypefaceCache.getTypeface(context, fontIndex));
		paint.setTextSize(textSize);
	     paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		
	}
}
