/*
 * Lets the user choose an app to send a downloaded file to. share builds an ACTION_SEND intent
 * typed from the file extension and lists the matching activities in a popup whose item ids are
 * indexes into resolveList. onMenuItemClick targets the chosen activity and starts it. share must
 * run before any click, because it stores the shareIntent and resolveList that the click reads,
 * and each later share replaces both.
 */
package com.alvebex.qwdfgtyy.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.app.main.FormatUtils;
import com.app.main.R;
import com.media.download.model.ProgressUpdate;
import com.evrolix.popup.PopupMenuItem;
import com.evrolix.popup.OnMenuItemClickListener;
import com.evrolix.popup.PopupMenu;
import com.evrolix.widget.CustomToast;

import java.io.File;
import java.util.List;

final class ShareChooser implements OnMenuItemClickListener {

	private PopupMenu popup;
	private List resolveList;
	private Intent shareIntent;
	final DownloadsFragment fragment;

	ShareChooser(DownloadsFragment fragment) {
		this.fragment = fragment;
	}

	public final void dismissPopup() {
		if (popup != null)
			popup.dismiss();
	}

	public final void share(final ProgressUpdate update, final View view) {
		File f = new File(update.getVideo().getDirectory(), update.getVideo()
				.getFileName());
		if (!f.exists()) {
			fragment.showFileMissingWarning(update);
			return;
		}
		shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		File mediaFile = new File(update.getVideo().getDirectory(), update
				.getVideo().getFileName());
		String ext = FormatUtils.getFileExtension(update.getVideo()
				.getFileName());
		String type = "";

		MimeTypeMap.getSingleton();
		// The type is audio/ for mp3 or m4a and video/ otherwise, followed by the lower-cased
		// extension, so FLV becomes video/x-flv and M4A becomes audio/m4a.
		if (ext != "") {
			if (ext.equalsIgnoreCase("flv"))
				ext = "x-flv";
			if (ext.equalsIgnoreCase("mp3") || ext.equalsIgnoreCase("m4a"))
				type = "audio/";
			else
				type = "video/";

			type += ext.toLowerCase();
			shareIntent.setType(type);
		}

		PackageManager pm = fragment.getActivity().getPackageManager();
		resolveList = pm.queryIntentActivities(shareIntent, 0);
		// With no matching activity, a toast is shown and no popup is built.
		if (resolveList.size() == 0) {
			CustomToast.makeText(fragment.getActivity(), R.string.nas,
					Toast.LENGTH_SHORT).show();
			return;
		}
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mediaFile));

		popup = new PopupMenu(fragment.getActivity());
		for (int i = 0; i < resolveList.size(); i++) {
			String name = pm
					.getApplicationLabel(
							((ResolveInfo) resolveList.get(i)).activityInfo.applicationInfo)
					.toString();
			Drawable icon = pm
					.getApplicationIcon(((ResolveInfo) resolveList.get(i)).activityInfo.applicationInfo);
			// Item id i is the ResolveInfo's index, which onMenuItemClick uses to find it again.
			popup.addItem(i, name).setIcon(icon);
		}

		popup.setOnMenuItemClickListener(this);
		popup.show(view, false);
	}

	@Override
	public final void onMenuItemClick(PopupMenuItem item) {
		// A copy is launched, so shareIntent never gets a component and can serve another choice.
		Intent intent = new Intent(shareIntent);
		intent.setComponent(new ComponentName(
				((ResolveInfo) resolveList.get(item.getItemId())).activityInfo.packageName,
				((ResolveInfo) resolveList.get(item.getItemId())).activityInfo.name));
		try {
			fragment.startActivity(intent);
		} catch (Exception e) {
			CustomToast.makeText(fragment.getActivity(), R.string.cco,
					Toast.LENGTH_SHORT).show();
		}
	}

}
