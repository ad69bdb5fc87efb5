/*
 * Checks names built from timestamps and the reading of lines. Folder names hold the date and the
 * time rounded down to a 30-minute interval, or to a given number of minutes. File names hold the
 * hour, minute and second. FileReader returns each UTF-8 line.
 */
package com.lanverix.realtimemonitor.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;

public class FileNameUtilTest {

	/**
	 * This uses the default time zone, and milliseconds keep the value Calendar.getInstance gave
	 * them.
	 */
	private static long time(int hour, int minute, int second) {
		Calendar cal = Calendar.getInstance();
		cal.set(2009, Calendar.NOVEMBER, 18, hour, minute, second);
		return cal.getTimeInMillis();
	}

	@Test
	public void namesFoldersAlignedDownToTheirIntervalAndFilesForTheSecond() {
		assertArrayEquals(new String[] {"syslog_20091118_2230.log"}, FileNameUtil.getCurrentFolderName(time(22, 47, 5)));
		assertEquals("224705", FileNameUtil.generateCurrentFilename(time(22, 47, 5)));
		// 22:29:59 rounds down to 22:00, while 22:30:00 itself starts the next interval.
		assertEquals("syslog_20091118_2200.log", FileNameUtil.getCurrentFolderName(time(22, 29, 59))[0]);
		assertEquals("syslog_20091118_2230.log", FileNameUtil.getCurrentFolderName(time(22, 30, 0))[0]);
		// With 15-minute intervals, 22:47 rounds down to 22:45.
		assertEquals("syslog_20091118_2245.log", FileNameUtil.getFolderName(time(22, 47, 5), 15)[0]);
	}

	@Test
	public void fileReaderReadsAllUtf8Lines() throws Exception {
		File file = File.createTempFile("syslog", ".prc");
		file.deleteOnExit();
		Files.write(file.toPath(), "a\nété\n".getBytes(StandardCharsets.UTF_8));
		// Lines come back without their terminators, and the final newline adds no empty line.
		assertArrayEquals(new Object[] {"a", "été"}, new FileReader(file.getPath()).readLines());
	}
}
