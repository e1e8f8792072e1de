/*
 * Tests FileCleanupActivity's static copy and its external-storage delete on files in a per-test
 * temporary folder, with Robolectric supplying the storage state.
 */
package melvetix.signal_generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileCleanupActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	@Test
	public void copyPathReplacesAnExistingFile() throws Exception {
		File source = Screens.write(new File(folder.getRoot(), "source"), "new setup");
		// The destination is longer than the source, so a copy that did not truncate would leave
		// the older tail after "new setup".
		File dest = Screens.write(new File(folder.getRoot(), "dest"), "an older and longer setup");
		FileCleanupActivity.copyPath(source.getPath(), dest.getPath());
		assertEquals("new setup", read(dest));
	}

	@Test
	public void copyPathCopiesAFolderWithEachFileUnderItsOwnName() throws Exception {
		// Only src is created; dst does not exist yet, so copyPath has to create the folder
		// itself.
		File src = new File(folder.getRoot(), "src");
		Screens.write(new File(src, "a"), "AAA");
		Screens.write(new File(src, "b"), "BBB");
		File dst = new File(folder.getRoot(), "dst");
		FileCleanupActivity.copyPath(src.getPath(), dst.getPath());
		assertTrue(dst.isDirectory());
		assertEquals("AAA", read(new File(dst, "a")));
		assertEquals("BBB", read(new File(dst, "b")));
	}

	@Test
	public void deleteExternalFileDeletesOnlyWhenMountedWritable() throws Exception {
		// The file sits under Robolectric's external storage directory in sub, the folder and name
		// then passed to deleteExternalFile.
		File file = Screens.write(new File(Environment.getExternalStorageDirectory(), "sub/sg_a_setup.xml"), "a");
		FileCleanupActivity files = new FileCleanupActivity();

		// A read-only mount must refuse and keep the file; once the storage is writable, the first
		// delete succeeds and the second returns false because nothing is left.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertFalse(files.deleteExternalFile("sub", "sg_a_setup.xml"));
		assertTrue(file.exists());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(files.deleteExternalFile("sub", "sg_a_setup.xml"));
		assertFalse(file.exists());
		assertFalse(files.deleteExternalFile("sub", "sg_a_setup.xml"));
	}
}
