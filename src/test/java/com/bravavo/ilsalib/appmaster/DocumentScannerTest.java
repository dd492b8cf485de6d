/*
 * Checks that a DocumentScanner scan stores the paths of document files on a test card, counts the
 * entries it visits, and forgets a path passed to removeFilePath.
 */
package com.bravavo.ilsalib.appmaster;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bravavo.testing.TestPhone;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DocumentScannerTest {
	private File card;

	@Before
	public void setUp() throws Exception {
		TestPhone.resetSingletons();
		card = TestPhone.makeCard();
	}

	@After
	public void tearDown() {
		TestPhone.deleteCard(card);
	}

	/**
	 * Keeps card paths only, relative to the card and sorted, so files elsewhere and the scan
	 * order leave the comparisons unchanged; <card>/docs/report.pdf becomes docs/report.pdf.
	 */
	private List<String> pathsOnCard(DocumentScanner scanner) {
		List<String> mine = new ArrayList<String>();
		for (String path : scanner.getFilePaths())
			if (path.startsWith(card.getPath()))
				mine.add(path.substring(card.getPath().length() + 1));
		java.util.Collections.sort(mine);
		return mine;
	}

	@Test
	public void scanStoresDocumentPathsAndCountThenRemoveDropsOne() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		TestPhone.write(card, "docs/report.pdf", 10);
		TestPhone.write(card, "docs/deep/notes.txt", 10);
		TestPhone.write(card, "book.epub", 10);
		TestPhone.write(card, "photo.jpg", 10);
		TestPhone.write(card, "SHOUT.PDF", 10);

		final DocumentScanner scanner = DocumentScanner.getInstance(context);
		scanner.startScan();
		// The test waits until three card paths are stored rather than reading them right after
		// startScan.
		TestPhone.idleUntil(() -> pathsOnCard(scanner).size() == 3);

		// photo.jpg is expected to be left out, and so is SHOUT.PDF, whose upper-case extension
		// does not count.
		assertEquals("[book.epub, docs/deep/notes.txt, docs/report.pdf]", pathsOnCard(scanner).toString());
		// every folder and file visited on the card: 3 folders and 5 files
		assertEquals(true, scanner.getFileCount() >= 8);

		// The path is given in full, in the same form getFilePaths returns.
		scanner.removeFilePath(new File(card, "docs/report.pdf").getPath());
		assertEquals("[book.epub, docs/deep/notes.txt]", pathsOnCard(scanner).toString());
	}
}
