/*
 * Gives each test its own wiring: before a test, system properties point the database, the
 * breakpoint and count files and the import folder at fresh per-test places, then the launcher's
 * settings fill in the rest and applicationContext.xml is loaded; after it, the module's content
 * queues and the review queues are closed. Helpers run SQL, read rows as '|'-joined strings, poll
 * until a condition holds and read log lines.
 */
package com.rentedor.interfaceservice;

import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Each test gets applicationContext.xml as the launcher loads it, on a new in-memory database made from schema.sql
 * and new data files under target/test-data.
 */
public abstract class WiredTestBase {

	/**
	 * Counts runs so each test gets its own in-memory database name.
	 */
	private static final AtomicInteger RUN = new AtomicInteger();

	protected ClassPathXmlApplicationContext ctx;
	protected File dataDir;
	/** Differs in every test, so that its lines can be told apart in the logs that all runs share. */
	protected String tag;

	@Before
	public void createContext() throws Exception {
		int run = RUN.incrementAndGet();
		// nanoTime keeps tag and the data folder new for every test.
		tag = "t" + System.nanoTime();
		dataDir = new File("target/test-data/" + tag);
		// DB_CLOSE_DELAY=-1 keeps the in-memory database while no connection is open, and INIT
		// runs schema.sql when connecting.
		System.setProperty("db.url", "jdbc:h2:mem:test" + run + ";DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'");
		System.setProperty("breakpoint.file", dataDir + "/breakpoint.properties");
		System.setProperty("count.file", dataDir + "/count.properties");
		System.setProperty("import.path", dataDir + "/import/");
		// Called after the properties are set, because loadSettings keeps values already present,
		// so these paths win over the settings file.
		InterfaceServiceLauncher.loadSettings();
		ctx = new ClassPathXmlApplicationContext("applicationContext.xml");
	}

	@After
	public void closeContext() throws Exception {
		PSDbModule module = ctx.getBean(PSDbModule.class);
		// Only the queues' receiving threads are stopped; the context itself is left open.
		module.getSmsContentQueue().close();
		module.getMmsContentQueue().close();
		ctx.getBeansOfType(com.rentedor.interfaceservice.queue.ClientContentTblQueue.class).values().forEach(q -> q.close());
	}

	protected <T> T bean(Class<T> type) {
		return ctx.getBean(type);
	}

	protected void sql(String sql, Object... params) throws Exception {
		try (Connection con = bean(DataSource.class).getConnection(); PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ps.executeUpdate();
		}
	}

	/** The rows of a query, each row's columns joined with "|". */
	protected List<String> rows(String sql, Object... params) throws Exception {
		List<String> rows = new ArrayList<String>();
		try (Connection con = bean(DataSource.class).getConnection(); PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					StringBuilder row = new StringBuilder();
					for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) {
						// A SQL NULL comes out as the text null, e.g. a row ('a', NULL) reads
						// 'a|null'.
						row.append(c > 1 ? "|" : "").append(rs.getString(c));
					}
					rows.add(row.toString());
				}
			}
		}
		return rows;
	}

	protected void await(String what, BooleanSupplier done) throws Exception {
		// Up to 200 checks 50 ms apart, about 10 seconds, before the test fails.
		for (int i = 0; i < 200; i++) {
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out waiting for " + what);
	}

	/** Waits until the query gives exactly the rows expected. */
	protected void awaitRows(List<String> expected, String sql, Object... params) throws Exception {
		await(sql + " = " + expected, () -> {
			try {
				return rows(sql, params).equals(expected);
			} catch (Exception e) {
				// BooleanSupplier cannot throw checked exceptions, so a query failure is wrapped
				// and ends the wait at once.
				throw new IllegalStateException(e);
			}
		});
	}

	/** The lines of target/test-logs/NAME.log that contain the text. */
	protected static List<String> logLines(String name, String text) throws Exception {
		List<String> lines = new ArrayList<String>();
		// The whole log is read; a missing file throws rather than giving an empty list.
		for (String line : Files.readAllLines(new File("target/test-logs/" + name + ".log").toPath(), StandardCharsets.UTF_8)) {
			if (line.contains(text)) {
				lines.add(line);
			}
		}
		return lines;
	}
}
