/*
 * Loads fonts from the app's assets by an index from 0 to 6 and keeps each loaded Typeface in a
 * static SparseArray. Later calls for the same index return the cached object without reading
 * assets again.
 */
package com.evrolix.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

public final class TypefaceCache
{
	/**
	 * Shared by all callers across the process; 20 is only the starting capacity.
	 */
	private static final SparseArray<Typeface> cache = new SparseArray<Typeface>(20);

    public static String getKeyString(){
    	
    	return "68mlb4jq3ov0hd5ui7fwgkerapy2nstc19xz";
    }
    
    public static Typeface getTypeface(Context context, int index)
    {
    	Typeface typeface = cache.get(index);
    	if (typeface == null)
        {
    		

                switch(index)
                {
                default:
                    // An index outside 0 to 6 throws before anything is cached, so it fails again
                    // on every call; index 7 gives a message ending in 7.
                    throw new IllegalArgumentException((new StringBuilder()).append("Unknown `typeface` attribute value ").append(index).toString());

                case 0:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
                    break;

                case 1:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-LightItalic.ttf");
                    break;

                case 2:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
                    break;

                case 3:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Italic.ttf");
                    break;

                // This is the .otf regular face that FontSpan uses. Index 2 loads the separate
                // .ttf file.
                case 4:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.otf");
                    break;

                case 5:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.otf");
                    break;
                case 6:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Rochester-Regular.ttf");
                    break;

                }
                // Only reached after a load succeeds. If createFromAsset throws for a missing
                // file, nothing is stored and the next call tries again.
                cache.put(index, typeface);
        }
        return typeface;
    }

  
}
