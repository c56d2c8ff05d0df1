/*
 * Binds download progress entries to list rows, reusing each row's views through a holder stored
 * in the view tag. A row takes one of three forms, checked in this order: a plain download, whose
 * look follows its status, size and extension; an MP3 encoding task; or a mux task. The last two
 * show a directory as the title and treat progress 0 as waiting. Every form loads a medium-quality
 * thumbnail for the video id through the shared image loader.
 */
package com.alvebex.qwdfgtyy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.app.main.FormatUtils;
import com.app.main.R;
import com.media.download.model.ProgressStatus;
import com.media.download.model.ProgressUpdate;
import com.evrolix.network.ImageCacheManager;
import com.evrolix.youtube.ThumbnailKeys;
import com.evrolix.youtube.VideoQuality;
import com.evrolix.youtube.VideoUrlBuilder;

import java.util.ArrayList;

public final class DownloadAdapter extends ArrayAdapter<ProgressUpdate> {
	/**
	 * Passed to VideoUrlBuilder with each row's video id to build its thumbnail URL.
	 */
	private ThumbnailKeys thumbnailKeys;
	private int layoutResId;
	
	public DownloadAdapter(Context context, ArrayList<ProgressUpdate> objects, ThumbnailKeys thumbnailKeys) {
		super(context, R.layout.item_download, objects);
		this.thumbnailKeys = thumbnailKeys;
		this.layoutResId = R.layout.item_download;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		DownloadViewHolder holder = null;
		ProgressUpdate pu = getItem(position);
		
		// A new row is inflated only when there is no view to recycle; its child views are looked
		// up once and kept in the holder, so later binds skip findViewById.
		if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutResId, null);
            holder = new DownloadViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.item_download_title);
            holder.progressText = (TextView) view.findViewById(R.id.item_download_progress_text);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.item_download_progress);
            holder.imageView = (NetworkImageView) view.findViewById(R.id.item_download_image);
            holder.mainView = view.findViewById(R.id.item_download_main);
            holder.musicImageView = view.findViewById(R.id.item_download_music_image);
            view.setTag(holder);
        } else {
        	holder = (DownloadViewHolder) view.getTag();
        }
		
		// Plain download rows; a task carrying an MP3 or mux update takes the else branch instead.
		if(pu.getMp3Update()==null && pu.getMuxUpdate()==null) {
			// Audio-only extensions get the music icon; visibility is set both ways because a
			// recycled row may still be showing it.
			if(pu.getVideo().getExtension().equalsIgnoreCase("m4a") || pu.getVideo().getExtension().equalsIgnoreCase("mp3"))
				holder.musicImageView.setVisibility(View.VISIBLE);
			else
				holder.musicImageView.setVisibility(View.GONE);

			holder.imageView.setImageUrl(VideoUrlBuilder.buildUrl(pu.getVideoId(), VideoQuality.mq, thumbnailKeys), ImageCacheManager.getInstance().getImageLoader());
			holder.titleView.setText(pu.getVideo().getTitle());
			holder.progressBar.setMax(100);
			holder.progressBar.setProgress(pu.getProgress());
			
			if(pu.getStatus().equals(ProgressStatus.ONGOING)) {
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.progressText.setText(FormatUtils.formatProgress(pu));
				holder.mainView.setBackgroundResource(R.drawable.bg_image);
			}
			
			if(pu.getStatus().equals(ProgressStatus.COMPLETE)) {
				holder.progressBar.setVisibility(View.GONE);
				
				// For a completed row the text takes the first match: an m4a extension gives
				// encoding_not_done, a video marked completed gives mux_not_done, and anything
				// else gives cmp.
				if(pu.getVideo().getExtension().equalsIgnoreCase("m4a"))
					holder.progressText.setText(R.string.encoding_not_done);
				else if(pu.getVideo().isCompleted())
					holder.progressText.setText(R.string.mux_not_done);
				else {
					holder.progressText.setText(R.string.cmp);
				}
				
				// The size shown is the video total plus the audio total, with a missing audio
				// part counting as 0; for example, 10,000,000 and 2,000,000 bytes are formatted as
				// one 12,000,000-byte sum.
				holder.progressText.append("  " + 
						FormatUtils.formatBytes(pu.getVideo().getTotalSize() + (pu.getAudio()==null?0:pu.getAudio().getTotalSize())));
				
				holder.mainView.setBackgroundResource(R.drawable.bg_image);
			}
			
			if(pu.getStatus().equals(ProgressStatus.INTERRUPTED)) {
				holder.progressBar.setVisibility(View.GONE);
				holder.progressText.setText(R.string.intr);
				holder.progressText.append("  " + FormatUtils.formatProgress(pu));
				// Interrupted rows get the red card background; the other statuses set bg_image,
				// which a recycled row needs to drop the red.
				holder.mainView.setBackgroundResource(R.drawable.bg_card_red);
			}
			
			// A downloaded size below 3 makes the bar indeterminate; 3 or more shows the actual
			// progress value.
			if(pu.getVideo().getDownloadedSize() < 3) {
				holder.progressBar.setIndeterminate(true);
			} else {
				holder.progressBar.setIndeterminate(false);
			}
		} else {
			// MP3 is checked first, so an entry with both updates shows as encoding.
			if(pu.getMp3Update()!=null) {
				holder.musicImageView.setVisibility(View.VISIBLE);
				
				holder.imageView.setImageUrl(VideoUrlBuilder.buildUrl(pu.getVideoId(), VideoQuality.mq, thumbnailKeys), ImageCacheManager.getInstance().getImageLoader());
				holder.titleView.setText(pu.getMp3Update().getOutputDirectory());
				holder.progressBar.setMax(100);
				holder.progressBar.setProgress(pu.getProgress());
				
				// Progress 0 shows an indeterminate bar and the waiting text; any other value
				// shows the determinate bar and the encoding text.
				if(pu.getProgress()==0) {
					holder.progressBar.setIndeterminate(true);
					holder.progressText.setText(R.string.waiting_for_encoding);
				} else {
					holder.progressBar.setIndeterminate(false);
					holder.progressText.setText(R.string.encoding);
				}
				
				// The bar hides from 99 on: progress 98 keeps it visible, while 99 or 100 removes
				// it.
				holder.progressBar.setVisibility(pu.getProgress() < 99 ? View.VISIBLE : View.GONE);
				holder.mainView.setBackgroundResource(R.drawable.bg_image);
			} else if(pu.getMuxUpdate() != null) {
				holder.musicImageView.setVisibility(View.GONE);
				
				holder.imageView.setImageUrl(VideoUrlBuilder.buildUrl(pu.getVideoId(), VideoQuality.mq, thumbnailKeys), ImageCacheManager.getInstance().getImageLoader());
				// Mux rows use the audio directory as the title and show the muxing text once
				// progress is above 0; the bar follows the same 99 cutoff as encoding.
				holder.titleView.setText(pu.getMuxUpdate().getAudioDirectory());
				holder.progressBar.setMax(100);
				holder.progressBar.setProgress(pu.getProgress());
				
				if(pu.getProgress()==0) {
					holder.progressBar.setIndeterminate(true);
					holder.progressText.setText(R.string.waiting_for_encoding);
				} else {
					holder.progressBar.setIndeterminate(false);
					holder.progressText.setText(R.string.muxing);
				}
				
				holder.progressBar.setVisibility(pu.getProgress() < 99 ? View.VISIBLE : View.GONE);
				holder.mainView.setBackgroundResource(R.drawable.bg_image);
			}
		}
		
		return view;
	}
}
