/*
 * Gets query suggestions from Google's suggestion endpoint and turns the reply into a list of
 * strings. fetch runs the HTTP request on the calling thread, reads the whole body and passes it
 * to parseSuggestions. parseSuggestions cuts out the outermost JSON array and collects the first
 * string of each entry in its second element. The class also implements Volley's listener
 * interfaces, so a String response arriving through onResponse goes through the same parsing.
 */
package com.evrolix.youtube.core;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

public final class SuggestionFetcher
    implements Response.ErrorListener, Response.Listener
{

    SuggestionCallback callback;

    public SuggestionFetcher()
    {
    }

    @Override
    public final void onResponse(Object obj)
    {
    	// The response must be a String; any other type throws ClassCastException.
    	String s = (String)obj;
        List list = parseSuggestions(s);
        if(callback!=null && list!=null)
        {
        	SuggestionCallback suggestionCallback = callback;
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyerror)
    {
    }

    /**
     * Blocks until the reply is read, so it must run off the main thread. Every exception is
     * caught, so a network or parsing failure returns null and callers must check for it.
     */
    public static List fetch(String query)
    {
    	List list=null;
        try
        {
            DefaultHttpClient defaulthttpclient = new DefaultHttpClient();
            String url= "http://clients1.google.com/complete/search?q=";
            // The query is percent-encoded, so "lo fi" becomes q=lo%20fi.
            url += Uri.encode(query);
            url += "&nolabels=t&client=youtube&ds=yt";
            HttpGet httpget = new HttpGet(url);
            HttpResponse httpresponse = defaulthttpclient.execute(httpget);
            HttpEntity httpentity = httpresponse.getEntity();
            // BufferedHttpEntity reads the whole response into memory before its stream is opened.
            HttpEntity httpentity1 = new BufferedHttpEntity(httpentity);
            InputStream inputstream = httpentity1.getContent();
            BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(inputstream));
            StringBuilder stringbuilder = new StringBuilder();
            do
            {
                String s = bufferedreader.readLine();
                if(s == null)
                    break;
                // Each line is stored with a trailing newline, which the JSON parser ignores.
                stringbuilder.append((new StringBuilder(String.valueOf(s))).append("\n").toString());
            } while(true);
    		list = parseSuggestions(stringbuilder.toString());
        }
        
        catch(Exception exception) {}
        return list;
        
    }
    
	private static List parseSuggestions(String result){
    	// Keeping only the text from the first "[" to the last "]" drops anything around the JSON,
    	// so a wrapper such as f([...]) leaves [...].
    	int start=result.indexOf("[");
        if(start==-1)
        	return null;
        int end=result.lastIndexOf("]");
        if(end==-1)
        	return null;
        result=result.substring(start, end + 1);
        try {
			List list = new ArrayList();
			JSONArray jsonArray = new JSONArray(result);
			// For ["lo",[["lo fi",0],["lofi girl",0]]] this picks the inner list, and the loop
			// below yields "lo fi" and "lofi girl".
			jsonArray=jsonArray.getJSONArray(1);
			for(int i = 0; i < jsonArray.length(); i++)
			    try
			    {
			        // An entry that getJSONArray or getString rejects is skipped, and the loop
			        // goes on to the next one.
			        list.add(jsonArray.getJSONArray(i).getString(0));
			    }
			    catch(Exception exception) {}
			 
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
		                     
    }

}
