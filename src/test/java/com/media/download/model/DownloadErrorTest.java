package com.media.download.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadErrorTest {

	@Test
	public void survivesParcel() {
		DownloadError error = new DownloadError(DownloadErrorType.values()[1], "1024,2048");
		Parcel parcel = Parcel.obtain();
		error.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		DownloadError copy = (DownloadError) DownloadError.CREATOR.createFromParcel(parcel);
		assertEquals(error.getType(), copy.getType());
		assertEquals("1024,2048", copy.getMessage());
	}
}
