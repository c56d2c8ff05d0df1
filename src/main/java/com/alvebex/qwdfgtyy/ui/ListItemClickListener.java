/*
 * Opens a popup for the tapped download row and picks its entries from the download's status. The
 * item ids are the cases MenuActionHandler switches on. The update and row view are stored on the
 * shared MenuActionHandler first, so its click handling and sharing act on that row. Any menu
 * still open is dismissed before a new one is built.
 */
package com.alvebex.qwdfgtyy.ui;

import android.view.View;
import android.widget.AdapterView;

import com.app.main.R;
import com.media.download.model.ProgressUpdate;
import com.evrolix.popup.PopupMenu;

final class ListItemClickListener implements AdapterView.OnItemClickListener {

	final DownloadsFragment fragment;

	ListItemClickListener(final DownloadsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> list, final View itemView,
			final int position, long id) {
		MenuActionHandler handler = fragment.helper;
		ProgressUpdate update = fragment.items.get(position);
		// The selection is overwritten before the null check, so a null row leaves selectedUpdate
		// null and shows no new menu.
		handler.selectedUpdate = update;
		handler.anchorView = itemView;
		if (update == null)
			return;
		if (handler.menu != null)
			handler.menu.dismiss();
		handler.menu = new PopupMenu(handler.fragment.getActivity());
		// menu entries depend on the state of the selected download
		switch (update.getStatus()) {
		case ONGOING:
			// Pause is offered only for a non-m4a file with no mux running; otherwise id 1 reads
			// Stop. For example, an m4a transfer shows Stop. Both labels go to case 1.
			if (!update.getVideo().getExtension().equalsIgnoreCase("m4a")
					&& update.getMuxUpdate() == null)
				handler.menu.addItem(1, R.string.pause);
			else
				handler.menu.addItem(1, R.string.stop);
			// Details appears only when the total size is greater than 200.
			if (update.getVideo().getTotalSize() > 200L)
				handler.menu.addItem(2, R.string.details);
			break;

		case COMPLETE:
			// m4a audio gets encode (9), a video whose isCompleted is true gets mux (10), and
			// anything else gets open (7) and share (8). The four entries after this apply in
			// every case.
			if (update.getVideo().getExtension().equalsIgnoreCase("m4a")) {
				handler.menu.addItem(9, R.string.encode_to_mp3);
			} else if (update.getVideo().isCompleted()) {
				handler.menu.addItem(10, R.string.mux_video_with_audio);
			} else {
				handler.menu.addItem(7, R.string.op);
				handler.menu.addItem(8, R.string.share);
			}
			handler.menu.addItem(4, R.string.rsdwn);
			handler.menu.addItem(5, R.string.rmls);
			handler.menu.addItem(6, R.string.rmst);
			handler.menu.addItem(2, R.string.details);
			break;

		case INTERRUPTED:
			handler.menu.addItem(3, R.string.rsmdwn);
			handler.menu.addItem(4, R.string.rsdwn);
			handler.menu.addItem(5, R.string.rmls);
			handler.menu.addItem(6, R.string.rmst);
			handler.menu.addItem(2, R.string.details);
			break;

		default:
			// Any other status leaves the new menu empty, but it is still shown.
			break;
		}
		handler.menu.setOnMenuItemClickListener(handler);
		handler.menu.show(itemView, false);
	}
}
