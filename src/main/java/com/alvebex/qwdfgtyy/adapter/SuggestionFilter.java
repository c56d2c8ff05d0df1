package com.alvebex.qwdfgtyy.adapter;

import android.widget.Filter;

import java.util.List;

final class SuggestionFilter extends Filter {
	final SuggestionAdapter owner;

	SuggestionFilter(SuggestionAdapter suggestionAdapter) {
		super();
		this.owner = suggestionAdapter;
	}

	@Override
	protected final FilterResults performFiltering(CharSequence suggestion) {
		FilterResults filterresults = new FilterResults();
		// Runs on the filter's worker thread, so the fetch stays off the UI thread and the list is
		// swapped in publishResults. A null query leaves the results empty and the list unchanged.
		if(suggestion != null) {
			List suggestions = SuggestionAdapter.loadSuggestions(suggestion.toString());
			filterresults.values = suggestions;
			filterresults.count = suggestions.size();
		}
		return filterresults;
	}

	@Override
	protected final void publishResults(CharSequence constraint, FilterResults results) {
		if(results != null && results.values != null) {
			owner.suggestions = (List) results.values;
		}
		// An empty result invalidates the list instead of redrawing it.
		if(results != null && results.count > 0) {
			owner.notifyDataSetChanged();
		} else {
			owner.notifyDataSetInvalidated();
		}
	}
}
