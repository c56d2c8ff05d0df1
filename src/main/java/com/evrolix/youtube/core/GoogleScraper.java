package com.evrolix.youtube.core;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptableObject;

import com.evrolix.youtube.VideoResult;

/**
 * Runs a JavaScript parse function over the results page through Rhino. A script passed in
 * replaces the built-in one.
 */
@SuppressWarnings({"rawtypes" })
public abstract class GoogleScraper extends SearchBase {

	private String script;

	public GoogleScraper(String query, SearchListener listener, String script) {
		super(query, listener);
		// the script must define parse(html), returning a Java String[] of "title,id" entries
		this.script = (script != null) ? script
				: " function parse(html){" +
				"      var result=new Array();" +
				"      var a=0,b,c,d;" +
				"      var id,title;" +
				// every video id follows this thumbnail path
				"      var img='img.youtube.com/vi/';" +
				"      while(true){" +
				"      \t   b=html.indexOf(img,a);" +
				"      \t   if(b==-1)    \t\t\tbreak;" +
				"    \t   c=html.indexOf('/',b+img.length);" +
				"    \t   if(c==-1)    \t\t\tbreak;" +
				"     \t   id=html.substring(b+img.length, c);" +
				// the title is the text of the next link
				"  \t       d=html.indexOf('<a href',c+1);" +
				"  \t       if(d==-1) \t\t    \tbreak;" +
				"  \t       a=html.indexOf('>',d+6);" +
				"  \t       if(a==-1) \t            break;" +
				"  \t       b=html.indexOf('</a>',a+1);" +
				"  \t       if(b==-1) \t\t\t    break;" +
				"  \t       title=html.substring(a+1,b);" +
				// strip the bold tags around the matched keywords
				"  \t       title=title.replace('<b>','');" +
				"  \t       title=title.replace('</b>','');" +
				"  \t       item=new Object();" +
				"  \t       item.title=title;" +
				"  \t       item.id=id;" +
				"  \t       result.push(item);" +
				"  \t       a=b;" +
				"      }" +
				"      var stringArray = java.lang.reflect.Array.newInstance(java.lang.String, result.length);" +
				"      var i,item;" +
				"      for(i=0;i<result.length;i++){" +
				"           item=result[i];" +
				"           stringArray[i]=item.title+','+item.id;" +
				"      }" +
				"      return stringArray;" +
				"  }";
	}

	@SuppressWarnings({ "unchecked" })
	final boolean parseHtml(String html) {

		boolean parsed;
		Context ctx = Context.enter();
		// Interpreted mode is needed on Android, where Rhino cannot compile scripts to JVM
		// bytecode.
		ctx.setOptimizationLevel(-1);
		try {
			// set up the standard JavaScript scope
			ScriptableObject scope = ctx.initStandardObjects();

			// call a function in the program string
			ctx.evaluateString(scope, this.script, "script", 1, null);
			// If the script has no parse function, this cast throws and the parse counts as
			// failed.
			Function fct = (Function) scope.get("parse", scope);
			// the global scope is also passed as this
			Object o = fct.call(ctx, scope, scope, new Object[] { html });
			String[] result = (String[]) Context.jsToJava(o, String[].class);
			results.clear();
			for (int i = 0; i < result.length; i++) {
				// This splits on the last comma only, so "a,b,xyz" gives the title "a,b" and the id "xyz".
				results.add(new VideoResult(result[i].split(",(?=[^,]*$)")));

			}

			// True means parsing worked even with no hits. NoResults is reported here, so the
			// caller stays silent.
			parsed = true;
			if (results.size() > 0)
				listener.onResults(results);
			else
				listener.onError(new SearchError(SearchErrorType.NoResults,
						"Sorry !! no results for your keyword"));

		} catch (Exception ex) {
			// Exceptions thrown by the listener also end up here and count as a failed parse.
			parsed = false;
			ex.printStackTrace();

		} finally {
			// Every enter is paired with an exit even on failure, because the Rhino context is
			// bound to the thread.
			Context.exit();
		}
		return parsed;

	}

	// If isNetworkAvailable() returns false, NoInternet is reported on the calling thread and no thread
	// starts. offset is the page offset.
	public final void startSearch(final String query, final int offset) {
		if (!isNetworkAvailable()) {
			listener.onError(new SearchError(SearchErrorType.NoInternet,
					"The Internet Connection got lost in between the search process. It was available iniitially"));
		} else {
			// The query is replaced only when the thread is about to start.
			this.query = query;
			(new ScrapeThread(this, offset)).start();
		}
	}

}
