/*
 * Runs the monitor end to end, with RecordingProcess recording what gets dispatched. Entries
 * arrive through a syslog file written where the reader looks, and through batches pushed
 * directly. The monitor is started once for the class. Before each test, the processor is waited
 * on until it idles, then the recorded entries are cleared.
 */
package com.lanverix.realtimemonitor.core;

import static org.junit.Assert.assertEquals;

import com.lanverix.realtimemonitor.constant.RealTimeConstant;
import com.lanverix.realtimemonitor.util.FileNameUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class RealTimeMonitorTest {

	private static RealTimeMonitor monitor;

	@BeforeClass
	public static void start() {
		monitor = RealTimeMonitor.getInstance();
		monitor.startProcessing();
	}

	@Before
	public void clear() throws InterruptedException {
		// Waiting first keeps a dispatch left over from an earlier push from landing after the
		// clear.
		RealTimeDaemonTest.idleProcessor();
		RecordingProcess.entries.clear();
	}

	@Test
	public void settingsOverrideDefaultsAndMissingKeysKeepThem() {
		assertEquals(500, RealTimeConstant.NORMALIZED_LOG_CONTAINER_SIZE);
		assertEquals(200, RealTimeConstant.SYSLOG_FILE_READ_INTERVAL);
		assertEquals(2000, RealTimeConstant.BUFFER_LIMIT_SEND);
		assertEquals(Arrays.asList(RecordingProcess.class.getName()), Arrays.asList(RealTimeConstant.PROCESS_CLASS_NAMES));
	}

	/** Writes the entry as the converter's file of the next second, and returns its column. */
	public static String writeSyslogFile(String entry) throws Exception {
		// The file is named for one second ahead, so it is written before that second ends and is
		// in place when the reader looks for it.
		long due = System.currentTimeMillis() + 1000;
		// At 22:47:05, for example, the column is "syslog_20091118_2230.log", the separator,
		// "224705" and the in-progress extension.
		String column = FileNameUtil.getCurrentFolderName(due)[0] + File.separator
				+ FileNameUtil.generateCurrentFilename(due) + FileNameUtil.IN_PROGRESS_NORMALIZED_SYSLOG_FILE_EXTENSION;
		// The column is the path relative to the output folder, and it is the column the process
		// receives.
		File file = new File(FileNameUtil.NORMALIZED_SYSLOG_OUTPUT_PATH + column);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), (entry + FileNameUtil.LINE_SEPARATOR).getBytes(StandardCharsets.UTF_8));
		return column;
	}

	@Test
	public void entryOfTheSyslogFileOfTheLastSecondReachesTheProcess() throws Exception {
		String entry = RecordingProcess.entry("10.0.0.1", "file");
		String column = writeSyslogFile(entry);

		RecordingProcess.awaitEntries(1);
		// The offset is 0 because the entry is the file's first line.
		assertEquals(Arrays.asList(column + "|0|" + entry), RecordingProcess.entries);
	}

	@Test
	public void onlyEntriesOf34FieldsWithASourceIpAreDispatchedAtTheirByteOffsets() throws Exception {
		String first = RecordingProcess.entry("192.168.1.10", "é");
		// Cutting off the last separator and everything after it leaves 33 fields, so the entry is
		// dropped.
		String shortEntry = first.substring(0, first.lastIndexOf("<@LRD@>"));
		String badIp = RecordingProcess.entry("host", "x");
		String last = RecordingProcess.entry("172.16.0.255", "y");
		int sep = FileNameUtil.LINE_SEPARATOR.length();

		// The entries "" and null are dropped and add nothing to the later offsets, not even a
		// separator.
		monitor.pushLogs("col", new Object[] {first, "", null, shortEntry, badIp, last});

		RecordingProcess.awaitEntries(2);
		// Offsets count UTF-8 bytes. Each "é" takes 2 bytes, so first's byte length is 33 more
		// than its character length. The entry badIp is ASCII, so its length is its byte count.
		int lastOffset = first.getBytes(StandardCharsets.UTF_8).length + sep + shortEntry.getBytes(StandardCharsets.UTF_8).length + sep + badIp.length() + sep;
		assertEquals(Arrays.asList("col|0|" + first, "col|" + lastOffset + "|" + last), RecordingProcess.entries);
	}
}
