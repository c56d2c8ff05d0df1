/*
 * Serves search suggestions to an autocomplete list from its own suggestions list rather than the
 * base adapter's storage. getCount and getItem read that list, and the filter from getFilter
 * replaces it with fetched results and then notifies.
 */
package com.alvebex.qwdfgtyy.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.app.main.R;
import com.evrolix.youtube.core.SuggestionFetcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for Suggestion Adapter
 * 
 */
public final class SuggestionAdapter extends ArrayAdapter implements Filterable {
	List suggestions;
	private Context context;

	public SuggestionAdapter(Context context, ArrayList<String> objects) {
        super(context, R.layout.item_suggestion, R.id.suggestion_text_view, objects);
        // Starts as a copy of the passed list's entries, so later swaps leave the caller's list
        // alone.
        suggestions = new ArrayList();
        suggestions.addAll(objects);
        this.context = context;
    }

	protected static List loadSuggestions(String query) {
		List suggestions = (new SuggestionFetcher()).fetch(query);
		if(suggestions != null) {
			return suggestions;
		}
		// A null fetch becomes an empty list so the filter can take its size.
		return new ArrayList();
	}

	public final String getSuggestion(int position) {
		return (String)suggestions.get(position);
	}

	@Override
	public final int getCount() {
		return suggestions.size();
	}

	@Override
	public final Filter getFilter() {
		// Builds a new filter on each call, each one bound to this adapter.
		return new SuggestionFilter(this);
	}

	@Override
	public final Object getItem(int position) {
		return getSuggestion(position);
	}
}
