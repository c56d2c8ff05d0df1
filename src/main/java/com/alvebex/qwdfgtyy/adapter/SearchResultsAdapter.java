/*
 * Binds pairs of video results to two-column rows, each column with a title, a thumbnail and its
 * own click area. The last row also acts as a footer: it shows a loading indicator while the
 * loading flag is set and an end message otherwise. Clicks go through per-bind ItemClickHandler
 * objects to the ItemClickListener. notifyDataSetChanged tells the DataChangeListener before
 * refreshing, and since setLoading does not notify, the flag must be set before notifying for the
 * footer to match.
 */
package com.alvebex.qwdfgtyy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nhaarman.listviewanimations.ArrayAdapter;
import com.android.volley.toolbox.NetworkImageView;
import com.app.main.FormatUtils;
import com.app.main.PairedItems;
import com.app.main.R;
import com.evrolix.network.ImageCacheManager;
import com.evrolix.widget.ProgressVideoderSimple;
import com.evrolix.youtube.ThumbnailKeys;
import com.evrolix.youtube.VideoQuality;
import com.evrolix.youtube.VideoUrlBuilder;

import java.util.List;

public final class SearchResultsAdapter extends ArrayAdapter {
	private ThumbnailKeys thumbnailKeys;
	private Context context;
	/**
	 * Read only in getView, so a change shows on screen only after the rows rebind.
	 */
	private boolean loading;
	private int layoutResId;
	private DataChangeListener dataChangeListener;
	/**
	 * Package-private so ItemClickHandler can read it when a click arrives; while it is null,
	 * clicks do nothing.
	 */
	ItemClickListener itemClickListener;
	
	public SearchResultsAdapter(Context context, List<PairedItems> originalData, ThumbnailKeys thumbnailKeys) {
		super(originalData);
		this.layoutResId = R.layout.item_search_list;
		this.thumbnailKeys = thumbnailKeys;
		this.context = context;
		this.loading = false;
	}

	public final void setDataChangeListener(DataChangeListener listener) {
		dataChangeListener = listener;
	}
	
	public final void setItemClickListener(ItemClickListener listener) {
		itemClickListener = listener;
	}
	
	public final void setLoading(boolean isLoading) {
		this.loading = isLoading;
	}
	
	public final boolean isLoading() {
		return loading;
	}
	
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		SearchViewHolder viewHolder;
		// Both halves of the pair are dereferenced below, so each row needs a first and a second
		// result.
		PairedItems pair = (PairedItems) getItem(position);
		
		if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutResId, null);
            
            viewHolder = new SearchViewHolder();
            
            viewHolder.title1 = (TextView) view.findViewById(R.id.item_search_text_1);
            viewHolder.title2 = (TextView) view.findViewById(R.id.item_search_text_2);
            viewHolder.thumbnail1 = (NetworkImageView) view.findViewById(R.id.item_search_image_1);
            // Fresh views start with no URL and no loader before the real thumbnails are set
            // below.
            viewHolder.thumbnail1.setImageUrl(null, null);
            viewHolder.thumbnail2 = (NetworkImageView) view.findViewById(R.id.item_search_image_2);
            viewHolder.thumbnail2.setImageUrl(null, null);
            
            viewHolder.loadingIndicator = (ProgressVideoderSimple) view.findViewById(R.id.item_search_loading);
            viewHolder.endMessage = (TextView) view.findViewById(R.id.item_search_thats_it);
            viewHolder.click1Area = view.findViewById(R.id.search_item_click_1);
            viewHolder.click2Area = view.findViewById(R.id.search_item_click_2);
            
            view.setTag(viewHolder);
        } else {
        	viewHolder = (SearchViewHolder) view.getTag();
        }
		
		viewHolder.title1.setText(pair.first.getTitle());
		viewHolder.title2.setText(pair.second.getTitle());

        viewHolder.thumbnail1.setImageUrl(VideoUrlBuilder.buildUrl(pair.first.getVideoId(), VideoQuality.mq, this.thumbnailKeys), 
        		ImageCacheManager.getInstance().getImageLoader());
        viewHolder.thumbnail2.setImageUrl(VideoUrlBuilder.buildUrl(pair.second.getVideoId(), VideoQuality.mq, this.thumbnailKeys), 
        		ImageCacheManager.getInstance().getImageLoader());
        
        // Footer rule: with 5 rows, only position 4 qualifies; while loading, the indicator shows
        // and starts, and in every other case it is hidden and reset.
        if(position == getCount()-1 && loading) {
        	viewHolder.loadingIndicator.setVisibility(View.VISIBLE);
        	viewHolder.loadingIndicator.show();
        } else {
        	viewHolder.loadingIndicator.setVisibility(View.GONE);
        	viewHolder.loadingIndicator.reset();
        }
        
        if(position == getCount()-1 && !loading) {
        	viewHolder.endMessage.setVisibility(View.VISIBLE);
        	// When not loading, the end text chooses between nn and nmr by network availability.
        	if(FormatUtils.isNetworkUnavailable(context))
        		viewHolder.endMessage.setText(R.string.nn);
        	else
        		viewHolder.endMessage.setText(R.string.nmr);
        } else {
        	viewHolder.endMessage.setVisibility(View.GONE);
        }
		
        // New handlers on every bind replace those of the recycled row, so a click maps to this
        // position with column 0 or 1.
        viewHolder.click1Area.setOnClickListener(new ItemClickHandler(this, position, 0));
        viewHolder.click2Area.setOnClickListener(new ItemClickHandler(this, position, 1));
        
		return view;
	}
	
	@Override
	public final void notifyDataSetChanged() {
		// The listener runs before the base adapter notifies its observers, so it sees the new
		// data first.
		if(dataChangeListener != null)
			dataChangeListener.onChanged(this);
		super.notifyDataSetChanged();
	}

}
