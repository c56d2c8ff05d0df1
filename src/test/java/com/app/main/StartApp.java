package com.app.main;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does here (README, "Starting the app"): the launcher intent opens
 * MainDeskActivity under Robolectric, with the stand-in server running, and the main screen is
 * written to target/main-screen.png. Not a test: surefire picks it only by -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	@Test
	public void start() throws Exception {
		StandInServer server = StandInServer.start();
		// Robolectric leaves it empty; a device names the app's native library folder here (ffmpeg runs with it).
		ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
		info.nativeLibraryDir = new File(info.dataDir, "lib").getPath();
		try {
			Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			MainDeskActivity activity = Robolectric.buildActivity(MainDeskActivity.class, launcher).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
			View decor = activity.getWindow().getDecorView();
			Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(screen));
			File png = new File("target", "main-screen.png");
			png.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(png);
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("Main screen: " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}
}
