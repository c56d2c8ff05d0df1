package com.alvebex.qwdfgtyy.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultsTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void freeSpaceOfFolderNotYetCreated() {
		File target = new File(temp.getRoot(), "new/folder/clip.mp4");
		File root = Defaults.getStorageRoot(target);
		assertEquals(temp.getRoot(), root);
		assertTrue(Defaults.getFreeSpace(root) > 0);
	}
}
