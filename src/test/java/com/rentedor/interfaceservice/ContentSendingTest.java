/*
 * Tests how the module sends SMS and MMS contents: rows put in TL_SMS_CONTENT or TL_MMS_CONTENT
 * with status 99 and numbers in the send lists are picked up once the module starts, passed to the
 * MT filters' receivers and written per number to the send-task tables and logs. The content row
 * ends with status 3, or with -1 when a needed field is missing. recordSms and the MMS test wrap a
 * filter's receiver to see each submit before passing it on. Other tests cover send types that
 * read column or group members, individual sends, breakpoint paging and the row-by-row fallback of
 * a failed batch.
 */
package com.rentedor.interfaceservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lxt2.protocol.cbip20.CbipSubmit;
import com.lxt2.protocol.cbip20.CbipSubmitMms;
import com.lxt2.protocol.cbip20.CbipSubmitResp;
import com.lxt2.proxyservice.ISubmitReceiver;
import com.lxt2.proxyservice.statistic.StandardCountService;
import com.rentedor.interfaceservice.filter.MmsMtFilter;
import com.rentedor.interfaceservice.filter.SmsMtFilter;
import com.rentedor.interfaceservice.listener.SmsContentTblListener;
import com.techcenter.util.PropertyFileReader;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/** SMS and MMS content sending, the send-task records and the status reset, through the wiring. */
public class ContentSendingTest extends WiredTestBase {

	/**
	 * Inserts an SMS content with format 15, priority 1, state 2 and send method 1; send type and
	 * product id are Objects so a test can pass null for a missing value, and status 99 marks a
	 * content still to send.
	 */
	private void smsContent(long id, Object sendType, String typeList, int status, String content, Object prodId) throws Exception {
		sql("INSERT INTO TL_SMS_CONTENT (NUMCONTENTID, VC2CONTENT, NUMSENDTYPE, VC2TYPELIST, NUMMESSAGEFORMAT, NUMPRIORITY, NUMPRODID, "
				+ "DATSEND, VC2STATUS, NUMSTATE, NUMSENDMETHOD) VALUES (?, ?, ?, ?, 15, 1, ?, CURRENT_TIMESTAMP, ?, 2, 1)",
				id, content, sendType, typeList, prodId, status);
	}

	/**
	 * Inserts an MMS content valid for one more day with status 99; the resource string goes into
	 * VC2CONTENT.
	 */
	private void mmsContent(long id, Object sendType, String resource) throws Exception {
		sql("INSERT INTO TL_MMS_CONTENT (NUMCONTENTID, VC2CONTENT, VC2MMSTITLE, NUMSENDTYPE, NUMPRIORITY, NUMPRODID, DATSEND, DATENDTIME, "
				+ "VC2STATUS, NUMSTATE) VALUES (?, ?, 'title', ?, 1, 100, CURRENT_TIMESTAMP, DATEADD('DAY', 1, CURRENT_TIMESTAMP), 99, 2)",
				id, resource, sendType);
	}

	/**
	 * One send-list row per number for the content id; for the individual MMS type a number may
	 * carry its text after a '|'.
	 */
	private void numbers(String table, long id, String... mobiles) throws Exception {
		for (String mobile : mobiles) {
			sql("INSERT INTO " + table + " (NUMCONTENTID, VC2MOBILE) VALUES (?, ?)", id, mobile);
		}
	}

	/** What the SMS receiver gets, as "format:numbers" of each submit. */
	private List<String> recordSms() {
		// Synchronized because the module's threads add to it while the test thread reads it.
		List<String> got = Collections.synchronizedList(new java.util.ArrayList<String>());
		SmsMtFilter filter = bean(SmsMtFilter.class);
		ISubmitReceiver<CbipSubmit, CbipSubmitResp> real = filter.getSmsMt();
		// The wrapper records format and numbers, then hands the submit to the original receiver
		// so the table and log rows are still written.
		filter.setSmsMt((s, clientId) -> {
			got.add(s.getMessageFormat() + ":" + s.getDestMobileAll());
			return real.receive(s, clientId);
		});
		return got;
	}

	@Test
	public void smsContentGoesToEveryNumberAndEndsSent() throws Exception {
		smsContent(1, 4, null, 99, tag, 100);
		numbers("TL_SMS_SENDLIST", 1, "13800000001", "13800000002");
		bean(PSDbModule.class).start();
		// Status 3 marks the content sent; send type 4 took both numbers from TL_SMS_SENDLIST,
		// each getting its own task row with source client 1, its own log line and one MT count.
		awaitRows(Arrays.asList("3"), "SELECT VC2STATUS FROM TL_SMS_CONTENT");
		assertEquals(Arrays.asList("13800000001|" + tag + "|1", "13800000002|" + tag + "|1"),
				rows("SELECT VC2DESTMOBILE, VC2MESSAGECONTENT, NUMSRCCLIENTID FROM TL_SMS_SENDTASKLIST ORDER BY 1"));
		assertEquals(2, logLines("SMS_SENDTASKLIST", tag).size());
		assertEquals(2, bean(StandardCountService.class).getMtCount());
	}

	@Test
	public void mmsContentGoesToEveryNumberAndEndsSent() throws Exception {
		mmsContent(1, 3, tag);
		numbers("TL_MMS_SENDLIST", 1, "13900000001", "13900000002");
		bean(PSDbModule.class).start();
		awaitRows(Arrays.asList("3"), "SELECT VC2STATUS FROM TL_MMS_CONTENT");
		assertEquals(Arrays.asList("13900000001|" + tag + "|title", "13900000002|" + tag + "|title"),
				rows("SELECT VC2DESTMOBILE, VC2MESSAGECONTENT, VC2MMSTITLE FROM TL_MMS_SENDTASKLIST ORDER BY 1"));
		assertEquals(2, logLines("MMS_SENDTASKLIST", tag).size());
	}

	@Test
	public void contentsWithNoSendTypeReadTheSendList() throws Exception {
		// A null send type reads the send list just as type 4 does, for SMS and MMS alike.
		smsContent(1, null, null, 99, tag, 100);
		numbers("TL_SMS_SENDLIST", 1, "13800000001", "13800000002");
		mmsContent(1, null, tag);
		numbers("TL_MMS_SENDLIST", 1, "13900000001");
		bean(PSDbModule.class).start();
		awaitRows(Arrays.asList("3"), "SELECT VC2STATUS FROM TL_SMS_CONTENT");
		awaitRows(Arrays.asList("3"), "SELECT VC2STATUS FROM TL_MMS_CONTENT");
		assertEquals(Arrays.asList("13800000001", "13800000002"), rows("SELECT VC2DESTMOBILE FROM TL_SMS_SENDTASKLIST ORDER BY 1"));
		assertEquals(Arrays.asList("13900000001"), rows("SELECT VC2DESTMOBILE FROM TL_MMS_SENDTASKLIST"));
	}

	@Test
	public void startFailsWhenTheBreakpointFileCannotBeRead() throws Exception {
		smsContent(1, 4, null, 99, tag, 100);
		dataDir.mkdirs();
		// Pointing the breakpoint file at a directory makes it unreadable, so start throws
		// IllegalStateException and the content keeps status 99.
		bean(SmsContentTblListener.class).setPropertyFileName(dataDir.getPath());
		try {
			bean(PSDbModule.class).start();
			fail("started without its breakpoint file");
		} catch (IllegalStateException expected) {
		}
		assertEquals(Arrays.asList("99"), rows("SELECT VC2STATUS FROM TL_SMS_CONTENT"));
	}

	@Test
	public void receiverRecordsEachNumberInTableAndLog() throws Exception {
		CbipSubmit submit = new CbipSubmit();
		submit.setContentString(tag);
		submit.setMessageFormat((byte) 15);
		submit.setDestMobiles("13811111111,13822222222");
		ISubmitReceiver<CbipSubmit, CbipSubmitResp> receiver = bean(SmsMtFilter.class).getSmsMt();
		// Calling the receiver directly with client id 7 gives one task row per comma-separated
		// number with that destination client, and log lines in the numbers' order.
		receiver.receive(submit, 7);
		assertEquals(Arrays.asList("13811111111|7", "13822222222|7"),
				rows("SELECT VC2DESTMOBILE, NUMDESTCLIENTID FROM TL_SMS_SENDTASKLIST ORDER BY 1"));
		List<String> lines = logLines("SMS_SENDTASKLIST", tag);
		assertEquals(2, lines.size());
		assertTrue(lines.get(0).contains("\t13811111111\t"));
		assertTrue(lines.get(1).contains("\t13822222222\t"));
	}

	@Test
	public void contentLeftSendingIsTakenAgainAtStart() throws Exception {
		// Status 2, a content left sending, is taken again at start and finished.
		smsContent(1, 4, null, 2, "reset-job", 100);
		numbers("TL_SMS_SENDLIST", 1, "13800000001");
		bean(PSDbModule.class).start();
		awaitRows(Arrays.asList("3"), "SELECT VC2STATUS FROM TL_SMS_CONTENT");
		assertEquals(Arrays.asList("13800000001"), rows("SELECT VC2DESTMOBILE FROM TL_SMS_SENDTASKLIST"));
	}

	@Test
	public void contentsMissingFieldsAreMarkedFailed() throws Exception {
		// A missing product id, missing SMS content or missing MMS content fails the row with -1
		// and writes no send task.
		smsContent(1, 4, null, 99, "no-product", null);
		smsContent(2, 4, null, 99, null, 100);
		sql("INSERT INTO TL_MMS_CONTENT (NUMCONTENTID, NUMSENDTYPE, NUMPRIORITY, NUMPRODID, DATSEND, DATENDTIME, VC2STATUS, NUMSTATE) "
				+ "VALUES (1, 3, 1, 100, CURRENT_TIMESTAMP, DATEADD('DAY', 1, CURRENT_TIMESTAMP), 99, 2)");
		numbers("TL_SMS_SENDLIST", 1, "13800000001");
		numbers("TL_SMS_SENDLIST", 2, "13800000001");
		numbers("TL_MMS_SENDLIST", 1, "13900000001");
		bean(PSDbModule.class).start();
		awaitRows(Arrays.asList("-1", "-1"), "SELECT VC2STATUS FROM TL_SMS_CONTENT");
		awaitRows(Arrays.asList("-1"), "SELECT VC2STATUS FROM TL_MMS_CONTENT");
		assertEquals(0, rows("SELECT * FROM TL_SMS_SENDTASKLIST").size());
	}

	@Test
	public void pagingResumesAfterTheBreakpointAndClearsIt() throws Exception {
		// SMS_CONTENT_LASTID_1 holds content 1's last number sent; with pages of two, reading
		// resumes after 13800000001, so the pages are 13800000002 with 13800000003, then
		// 13800000004, and the key is gone once the content is done.
		PropertyFileReader reader = PropertyFileReader.getInstance(System.getProperty("breakpoint.file"));
		reader.setPropertyValues("SMS_CONTENT_LASTID_1", "13800000001");
		reader.saveProperty();
		bean(SmsContentTblListener.class).setMobileMaxGetCount(2);
		List<String> got = recordSms();
		smsContent(1, 4, null, 99, "paged", 100);
		numbers("TL_SMS_SENDLIST", 1, "13800000004", "13800000002", "13800000001", "13800000003");
		bean(PSDbModule.class).start();
		awaitRows(Arrays.asList("3"), "SELECT VC2STATUS FROM TL_SMS_CONTENT");
		assertEquals(Arrays.asList("15:13800000002,13800000003", "15:13800000004"), sortedPairs(got));
		Properties saved = new Properties();
		try (java.io.FileReader in = new java.io.FileReader(System.getProperty("breakpoint.file"))) {
			saved.load(in);
		}
		assertNull(saved.getProperty("SMS_CONTENT_LASTID_1"));
	}

	/** Each submit's numbers sorted, and the submits sorted, since a page's numbers come out in no set order. */
	private static List<String> sortedPairs(List<String> got) {
		List<String> result = new java.util.ArrayList<String>();
		for (String s : got) {
			String[] parts = s.split(":");
			String[] mobiles = parts[1].split(",");
			Arrays.sort(mobiles);
			result.add(parts[0] + ":" + String.join(",", mobiles));
		}
		Collections.sort(result);
		return result;
	}

	@Test
	public void smsSendTypesReadTheirSourceAndIndividualOnesGoAlone() throws Exception {
		List<String> got = recordSms();
		// Type 1 takes the members of the columns in the type list (3 and 7, not 8) and type 2
		// those of the listed user groups (5, not 6), both merged into format-15 submits; type 9
		// sends each number alone with format 34.
		smsContent(1, 1, "3,7", 99, "by-column", 100);
		sql("INSERT INTO TL_COLUMN_MEMBER VALUES (3, '13800000003'), (7, '13800000007'), (8, '13800000008')");
		smsContent(2, 2, "5", 99, "by-group", 100);
		sql("INSERT INTO TL_USERGROUP_MEMBER VALUES (5, '13800000005'), (6, '13800000006')");
		smsContent(3, 9, null, 99, "individual", 100);
		numbers("TL_SMS_SENDLIST", 3, "13800000001", "13800000002");
		bean(PSDbModule.class).start();
		awaitRows(Arrays.asList("3", "3", "3"), "SELECT VC2STATUS FROM TL_SMS_CONTENT");
		assertEquals(Arrays.asList("15:13800000003,13800000007", "15:13800000005", "34:13800000001", "34:13800000002"),
				sortedPairs(got));
	}

	@Test
	public void mmsIndividualTypesGoAloneWithTheirTextCutTo100() throws Exception {
		List<String> got = Collections.synchronizedList(new java.util.ArrayList<String>());
		MmsMtFilter filter = bean(MmsMtFilter.class);
		ISubmitReceiver<CbipSubmitMms, CbipSubmitResp> real = filter.getSmsMt();
		filter.setSmsMt((s, clientId) -> {
			got.add(s.getMessageFormat() + ":" + String.join(",", s.getDestMobiles()));
			return real.receive(s, clientId);
		});
		String text = "x".repeat(150);
		// Type 5 is individual: each 'number|text' entry becomes its own format-33 submit, while
		// type 3 merges its numbers into one format-30 submit.
		mmsContent(1, 5, "individual");
		numbers("TL_MMS_SENDLIST", 1, "13900000001|" + text, "13900000002|hi");
		mmsContent(2, 3, "merged");
		numbers("TL_MMS_SENDLIST", 2, "13900000003", "13900000004");
		bean(PSDbModule.class).start();
		awaitRows(Arrays.asList("3", "3"), "SELECT VC2STATUS FROM TL_MMS_CONTENT");
		assertEquals(Arrays.asList("30:13900000003,13900000004", "33:13900000001", "33:13900000002"), sortedPairs(got));
		// The recorded destination keeps the number and only the first 100 of the 150 characters
		// of text.
		assertEquals(Arrays.asList("13900000001|" + text.substring(0, 100), "13900000002|hi"),
				rows("SELECT VC2DESTMOBILE FROM TL_MMS_SENDTASKLIST WHERE VC2MESSAGECONTENT = 'individual' ORDER BY 1"));
	}

	@Test
	public void failedBatchIsWrittenRowByRow() throws Exception {
		// The constraint makes a batch holding 'bad' fail; the receiver then writes row by row, so
		// the two valid numbers still land.
		sql("ALTER TABLE TL_SMS_SENDTASKLIST ADD CONSTRAINT NO_BAD CHECK (VC2DESTMOBILE <> 'bad')");
		CbipSubmit submit = new CbipSubmit();
		submit.setContentString("fallback");
		submit.setDestMobiles("13800000001,bad,13800000002");
		bean(SmsMtFilter.class).getSmsMt().receive(submit, 1);
		assertEquals(Arrays.asList("13800000001", "13800000002"), rows("SELECT VC2DESTMOBILE FROM TL_SMS_SENDTASKLIST ORDER BY 1"));
	}
}
