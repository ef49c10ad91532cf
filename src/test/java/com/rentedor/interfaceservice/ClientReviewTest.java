/*
 * Tests the client content review path through the wired context: an import file becomes
 * TL_CLIENT_CONTENT rows, reviewed rows release or fail the submits held for them, waiting submits
 * time out, and each review is logged with its content as MD5. hold() puts a submit for client
 * 8002 on hold with a chosen age. The review queues are started by bean name only after the rows
 * are set, so their first read sees the test's states. Results are read from the module's hub, the
 * timed CacheQueue, the PackageDB store and the tables.
 */
package com.rentedor.interfaceservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lxt2.base.IEntity;
import com.lxt2.base.persist.Report;
import com.lxt2.base.persist.Submit;
import com.lxt2.common.common.util.MD5Class;
import com.lxt2.proxyservice.HoldForReviewExample;
import com.lxt2.proxyservice.PackageDB;
import com.lxt2.proxyservice.socket.SmsCountService;
import com.lxt2.queuekc.CacheQueue;
import com.rentedor.interfaceservice.filter.CilentToexamineDaoLog;
import com.rentedor.interfaceservice.util.ClientContentTask;
import com.rentedor.interfaceservice.util.ClientSubmitTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import kyotocabinet.Cursor;

import org.junit.Test;

/** Client content import, review release and failure, review timeout and the review record log. */
public class ClientReviewTest extends WiredTestBase {

	private Submit hold(String mobile, String content, long sendTime, byte state, int hoursAgo) {
		Submit submit = new Submit();
		submit.setClientID((short) 8002);
		submit.setMobile(mobile);
		submit.setCont(content);
		submit.setSendTime(sendTime);
		// The creation time is a yyyyMMddHHmmss number that many hours back, counted in long
		// milliseconds, e.g. 9 hours is 32400000 ms before now.
		long created = Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - hoursAgo * 3600000L)));
		HoldForReviewExample.hold(ctx, submit, state, created);
		return submit;
	}

	private void startReviewQueue(String name) {
		ctx.getBean(name, com.rentedor.interfaceservice.queue.ClientContentTblQueue.class).init();
	}

	/** The hub's entities as "Submit:mobile" or "Report:mobile:errorCode". */
	private List<String> hub() {
		List<String> result = new ArrayList<String>();
		for (IEntity e : bean(PSDbModule.class).getHub().getEntities()) {
			result.add(e instanceof Report ? "Report:" + ((Report) e).getMobile() + ":" + ((Report) e).getErrorCode()
					: "Submit:" + ((Submit) e).getMobileAll());
		}
		// Sorting with null uses natural order, so the asserts do not depend on the order the hub
		// keeps.
		result.sort(null);
		return result;
	}

	private int heldEntries() {
		Cursor cursor = bean(PackageDB.class).cursor();
		int count = 0;
		// Steps from the last record back to the first; an empty store gives 0 because jump_back
		// returns false.
		for (boolean on = cursor.jump_back(); on; on = cursor.step_back()) {
			count++;
		}
		return count;
	}

	@Test
	public void importFileBecomesClientContentsAndIsMovedToFinish() throws Exception {
		File dir = new File(System.getProperty("import.path"));
		dir.mkdirs();
		// Tab-separated fields: MD5, content, a 1 that the row shows as check state, client id,
		// node id, four empty fields and a yyyyMMddHHmmss creation time, which the assert expects
		// as a formatted timestamp with send state 0.
		Files.write(new File(dir, "a.txt").toPath(), ("abcdef0123456789abcdef0123456789\timported\t1\t8002\t53\t\t\t\t\t20261217120000\n")
				.getBytes(StandardCharsets.UTF_8));
		bean(ClientContentTask.class).start();
		assertEquals(Arrays.asList("abcdef0123456789abcdef0123456789|imported|8002|53|1|0|2026-12-17 12:00:00"),
				rows("SELECT VC2MD5, VC2CONTENT, NUMCLIENTID, NUMNODEID, NUMCHECKSTATE, NUMSENDSTATE, DATCREATETIME FROM TL_CLIENT_CONTENT"));
		assertTrue(new File(dir, "finish/a.txt").exists());
		assertFalse(new File(dir, "a.txt").exists());
	}

	@Test
	public void importFileWithABadLineStaysInPlaceWithNothingInserted() throws Exception {
		File dir = new File(System.getProperty("import.path"));
		dir.mkdirs();
		Files.write(new File(dir, "b.txt").toPath(), ("abcdef0123456789abcdef0123456789\tfine\t1\t8002\t53\t\t\t\t\t20261217120000\n"
				+ "only\tthree\tfields\n").getBytes(StandardCharsets.UTF_8));
		// Running the import twice shows that the bad second line keeps the whole file out, good
		// first line included, and leaves it in place for the next run.
		bean(ClientContentTask.class).start();
		bean(ClientContentTask.class).start();
		assertEquals(0, rows("SELECT * FROM TL_CLIENT_CONTENT").size());
		assertTrue(new File(dir, "b.txt").exists());
		assertFalse(new File(dir, "finish/b.txt").exists());
	}

	@Test
	public void reviewedContentsReleaseOrFailTheirHeldSubmits() throws Exception {
		// Seconds since the epoch one day ahead, giving the second submit a future send time.
		long tomorrow = System.currentTimeMillis() / 1000 + 86400;
		hold("13700000001", "release-me", 0, (byte) 1, 0);
		hold("13700000002", "release-me", tomorrow, (byte) 1, 0);
		hold("13700000003", "reject-me", 0, (byte) 1, 0);
		// Check state 2 releases a content and -1 rejects it; the two queues started below pick
		// the rows up by these states.
		sql("UPDATE TL_CLIENT_CONTENT SET NUMCHECKSTATE = 2 WHERE VC2CONTENT = 'release-me'");
		sql("UPDATE TL_CLIENT_CONTENT SET NUMCHECKSTATE = -1 WHERE VC2CONTENT = 'reject-me'");
		startReviewQueue("clientContentTblQueueThrough");
		startReviewQueue("clientContentTblQueueReject");
		awaitRows(Arrays.asList("reject-me|-1|2", "release-me|2|2"),
				"SELECT VC2CONTENT, NUMCHECKSTATE, NUMSENDSTATE FROM TL_CLIENT_CONTENT ORDER BY 1");
		await("hub entries", () -> hub().size() == 3);
		// The rejected submit comes back as a report with error -25, both released submits enter
		// the hub, and only the one with a future send time is also in the timed CacheQueue.
		assertEquals(Arrays.asList("Report:13700000003:-25", "Submit:13700000001", "Submit:13700000002"), hub());
		List<IEntity> timed = bean(CacheQueue.class).getEntities();
		assertEquals(1, timed.size());
		assertEquals("13700000002", ((Submit) timed.get(0)).getMobileAll());
		// No count entry is left for the released content's MD5 under client 8002.
		assertNull(bean(SmsCountService.class).getMap(MD5Class.toMD5("release-me"), (short) 8002));
	}

	@Test
	public void waitingReviewTimesOutAndFailsWithMinus26() throws Exception {
		// Nine hours old and still waiting: ClientSubmitTask marks its row -2 with send state
		// still 0 and drops the held entry, and only the timeout queue then sets send state 2 and
		// sends a -26 report.
		hold("13700000001", "too-late", 0, (byte) 1, 9);
		bean(ClientSubmitTask.class).start();
		assertEquals(Arrays.asList("-2|0"), rows("SELECT NUMCHECKSTATE, NUMSENDSTATE FROM TL_CLIENT_CONTENT"));
		assertEquals(0, heldEntries());
		startReviewQueue("clientContentTblQueueTimeout");
		awaitRows(Arrays.asList("-2|2"), "SELECT NUMCHECKSTATE, NUMSENDSTATE FROM TL_CLIENT_CONTENT");
		await("the failure report", () -> hub().equals(Arrays.asList("Report:13700000001:-26")));
	}

	@Test
	public void onlyWaitingEntriesTimeOutAndOthersAreRemovedLater() throws Exception {
		// Seven hours of waiting is not yet a timeout, so no row turns -2; two of the three held
		// entries remain after the run.
		hold("13700000001", "waiting-7h", 0, (byte) 1, 7);
		hold("13700000002", "done-9h", 0, (byte) 0, 9);
		hold("13700000003", "done-25h", 0, (byte) 0, 25);
		bean(ClientSubmitTask.class).start();
		assertEquals(2, heldEntries());
		assertEquals(Arrays.asList("1", "1", "1"), rows("SELECT NUMCHECKSTATE FROM TL_CLIENT_CONTENT"));
	}

	@Test
	public void reviewRecordCarriesTheContentAsMd5() throws Exception {
		Submit submit = new Submit();
		submit.setClientID((short) 8002);
		submit.setMobile("13712345678");
		submit.setCont(tag);
		// The record line carries the content's MD5 and the number between tabs, never the content
		// itself, which tag makes unique to this test.
		bean(CilentToexamineDaoLog.class).write(submit);
		List<String> lines = logLines("CLIENT_TOEXAMINE", "\t" + MD5Class.toMD5(tag) + "\t");
		assertEquals(1, lines.size());
		assertTrue(lines.get(0).contains("\t13712345678\t"));
		assertFalse(lines.get(0).contains(tag));

		// System.out is swapped to catch what main prints and restored in finally, so a failing
		// call still leaves later output intact.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			CilentToexamineDaoLog.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// main writes a line for a fixed number with a 1 and the MD5 of a fixed content.
		assertTrue(printed.toString("UTF-8").contains("\t13800000000\t" + "1\t" + MD5Class.toMD5("278031f95a4454109b7a12daa63514d") + "\t"));
	}
}
