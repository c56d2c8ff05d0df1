/*
 * Feeds help pages to a list, each showing a title, body text and a dots indicator for its place
 * among all pages. The constructor pairs titles and texts by index into HelpItem objects, and
 * getView binds one item per row through a holder kept in the view tag.
 */
package com.alvebex.qwdfgtyy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.main.R;
import com.evrolix.widget.DotsIndicator;

import java.util.ArrayList;
import java.util.List;

public final class HelpAdapter extends BaseAdapter {
	private List<HelpItem> items = new ArrayList<HelpItem>();
	private LayoutInflater inflater;
	private Context context;
		
	public HelpAdapter(Context context, List<String> text, List<String> titles) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		// The loop runs over text's size, so titles needs at least as many entries or get throws.
		for(int i=0; i<text.size(); i++) {
			items.add(new HelpItem(titles.get(i), text.get(i)));
		}		
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public final long getItemId(int i) {
		long id;
		try { 
			id = items.get(i).getId(); 
		} catch (Exception exc) { 
			// If the lookup throws, an index above the size takes the last item's id and any other
			// index takes the first item's id.
			if(i > items.size()) {
				id = items.get(items.size()-1).id;
	    	} else {
	    		id = items.get(0).id;
	    	}
		}
		return id;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		HelpViewHolder viewHolder;
		HelpItem item = (HelpItem) getItem(position);
		
		if (view == null) {
			viewHolder = new HelpViewHolder();
			view = inflater.inflate(R.layout.item_help, parent, false);
			viewHolder.textView = (TextView) view.findViewById(R.id.item_help_text);
			viewHolder.dotsHouse = (ViewGroup) view.findViewById(R.id.item_help_dots_house);
			viewHolder.titleView = (TextView) view.findViewById(R.id.item_help_title);
			view.setTag(viewHolder);
		} else {
			viewHolder = (HelpViewHolder) view.getTag();
		}
		
		
		viewHolder.textView.setText(item.text);
		viewHolder.titleView.setText(item.title);
		// Cleared first so a recycled row does not keep its old indicator alongside the new one.
		viewHolder.dotsHouse.removeAllViews();
		
		// Position is passed 1-based, so the first page marks dot 1 of items.size().
		viewHolder.dotsHouse.addView(new DotsIndicator(context, items.size(), position+1));

		return view;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}
}
