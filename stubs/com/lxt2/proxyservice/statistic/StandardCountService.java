// Replacement for the platform library class com.lxt2.proxyservice.statistic.StandardCountService, which is not available here.
package com.lxt2.proxyservice.statistic;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Counts messages by type and status in memory since the last {@link #dayClear()}. Thread-safe.
 * The counts are saved to a properties file as "MSG_MT.STATUS_SUCCESS=12".
 */
public class StandardCountService {
	private static final Logger logger = LoggerFactory.getLogger(StandardCountService.class);
	private final Map<String, Long> counts = new ConcurrentHashMap<>();
	private String dataFile;

	private static String key(MsgType msgType, MsgStatus msgStatus) {
		return msgType.name() + "." + msgStatus.name();
	}

	public void addCount(StandardCountParam param) {
		counts.merge(key(param.getMsgType(), param.getMsgStatus()), (long) param.getCount(), Long::sum);
	}

	/** Successful MT messages of the day. */
	public int getMtCount() {
		return counts.getOrDefault(key(MsgType.MSG_MT, MsgStatus.STATUS_SUCCESS), 0L).intValue();
	}

	public void dayClear() {
		counts.clear();
	}

	/** Writes the counts to the data file, creating its folder; an error is logged. */
	public void dataSave() {
		if (dataFile == null) {
			logger.warn("no count data file set, counts not saved");
			return;
		}
		Properties properties = new Properties();
		counts.forEach((k, v) -> properties.setProperty(k, v.toString()));
		Path path = Paths.get(dataFile).toAbsolutePath();
		try {
			Files.createDirectories(path.getParent());
			try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
				properties.store(writer, "message counts");
			}
		} catch (IOException e) {
			logger.error("saving counts to {} failed", path, e);
		}
	}

	public void setDataFile(String dataFile) {
		this.dataFile = dataFile;
	}
}
