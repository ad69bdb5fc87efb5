package com.lanverix.realtimemonitor.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A utility class for generating file names for normalized syslog files.
 */
public class FileNameUtil {

    private static final String FOLDER_DATE_PATTERN = "yyyyMMdd_HHmm",
            TIME_PATTERN = "HHmmss",
            FILE_DATE_PATTERN = "yyyyMMddHHmm";
    private static final int INTERVAL_MINUTES = 30;
    public static final String COMPLETED_NORMALIZED_SYSLOG_FILE_EXTENSION = ".log";
    public static final String IN_PROGRESS_NORMALIZED_SYSLOG_FILE_EXTENSION = ".prc";
    /**
     * Relative path, so it resolves against the process working directory.
     */
    public static final String NORMALIZED_SYSLOG_OUTPUT_PATH = ".." + File.separator + "SYSLOG" + File.separator;
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * These formatters keep mutable state and are shared by all callers, so they must not format
     * concurrently. Calendars use the default time zone.
     */
    private static final SimpleDateFormat folderDateFormat = new SimpleDateFormat(FOLDER_DATE_PATTERN);
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_PATTERN);    
    private static final SimpleDateFormat fileDateFormat = new SimpleDateFormat(FILE_DATE_PATTERN);

    /**
     * Gets the folder name file to use which would be the current normalized
     * syslog one.
     *
     * @param defaultTime - the time in milliseconds to use
     * @return the folder name regardless if the folder exists in the file
     * system.
     */
    public static String[] getCurrentFolderName(long defaultTime) {
        // Seconds and milliseconds are left as they are; the folder pattern does not print them.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(defaultTime);
        //push back minutes to the start of the interval
        cal.set(Calendar.MINUTE, alignMinute(cal.get(Calendar.MINUTE), INTERVAL_MINUTES));

        String[] folderNames = new String[1];
        String dirName = null;
        // The array has one slot, so this runs once and only the current interval's folder is
        // returned.
        for (int i = 0; i < folderNames.length; i++) {
            dirName = folderDateFormat.format(cal.getTime());            
            // Folder names end in the completed extension as well, e.g. 22:47 on 2009-11-18 gives
            // "syslog_20091118_2230.log".
            folderNames[i] = "syslog_" + dirName + COMPLETED_NORMALIZED_SYSLOG_FILE_EXTENSION;
            cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) - INTERVAL_MINUTES);
        }

        return folderNames;
    }
    /**
     * Gets the latest folder name that would be containing the the latest
     * normalized syslog results. This basically get the directory name of the
     * latest time period using the pre-specified interval minutes.
     *
     * @param intervalMinutes how many minutes expected per period
     * @param defaultTime - the time in milliseconds to use
     * @return the folder name regardless if the folder exists in the file
     * system.
     */
    public static String[] getFolderName(long defaultTime, int intervalMinutes) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(defaultTime);
        //push back minutes to the start of the interval
        cal.set(Calendar.MINUTE, alignMinute(cal.get(Calendar.MINUTE), intervalMinutes));

        String[] folderNames = new String[1];
        String dirName = null;
        for (int i = 0; i < folderNames.length; i++) {
            dirName = folderDateFormat.format(cal.getTime());
            folderNames[i] = "syslog_" + dirName + COMPLETED_NORMALIZED_SYSLOG_FILE_EXTENSION;
            cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) - intervalMinutes);
        }
        return folderNames;
    } 
   
    // Returns the first minute of the interval that contains currentMinute.
    private static int alignMinute(int currentMinute, int interval) {
        int minutePushBack = 0;
        for (int i = 0; i < 60; i += interval) {
            if (currentMinute >= (i) && currentMinute < (i + interval)) {
                minutePushBack = i;
                break;
            }
        }
        return minutePushBack;
    }

    /**
     * Generate a filename using a time param.
     *
     * @param defaultTime the time in milliseconds.
     * @return the generated filename e.g. 084632.
     */
    public static String generateCurrentFilename(long defaultTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(defaultTime);
        // Only time of day, so names repeat every day; the folder supplies the date.
        return timeFormat.format(cal.getTime());
    }

    /**
     * Generate a filename using the current time.
     *
     * @return to generated file name in the format specified in
     * FILE_DATE_PATTERN.
     */
    public static String generateCurrentFilename() {
        Calendar cal = Calendar.getInstance();
        // Minute resolution, e.g. "200911182247".
        return fileDateFormat.format(cal.getTime());
    }

}
