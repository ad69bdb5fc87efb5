package com.lanverix.realtimemonitor.util;

import com.lanverix.logging.core.Logger;
import com.lanverix.realtimemonitor.core.RealTimeMonitor;

import java.io.File;
import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Class responsible for reading in-progress normalized syslog file and passing
 * its contents to the real time monitor engine for processing.
 */
public class SyslogFileReader extends TimerTask {

    private static final int POLL_DELAY_MS = 1000;
    private ArrayList<Object> pendingLines = new ArrayList<Object>();
    private String currentFileName = "", folderName = "";
    private FileReader fileReader = null;
    private String lastFileName = "";

    /**
     * Run method.
     */
    @Override
    public void run() {
        try {
            long currTime = System.currentTimeMillis();
            // Build the normalized syslog file name that's currently being converted.                    
            currentFileName = FileNameUtil.generateCurrentFilename(currTime - POLL_DELAY_MS) + FileNameUtil.IN_PROGRESS_NORMALIZED_SYSLOG_FILE_EXTENSION;
            // Each per-second file is read at most once; a run within the same second is skipped.
            if ("".equals(lastFileName) || !lastFileName.equals(currentFileName)) {
                // Get the current normalized syslog directory we are working with.
                String[] folderNames = FileNameUtil.getCurrentFolderName(currTime - POLL_DELAY_MS);
                folderName = folderNames[0];
                // Check if the file exists then we will be reading it if so.
                if (inputFileExists()) {
                    // Open the file to read.
                    fileReader = new FileReader(getInputFilePath());
                    Object[] lines = fileReader.readLines();
                    // Send file for processing.
                    RealTimeMonitor.getInstance().pushLogs(getDisplayPath(), lines);
                    Logger.getLogger(SyslogFileReader.class).debug("Time taken : " + (System.currentTimeMillis() - currTime) + " ["
                            + getDisplayPath() + "] - " + lines.length);
                }
            }            
            // Recorded even when the file was absent, so a file that appears later in that second
            // is not read. Skipped on exception, letting the next run retry.
            lastFileName = currentFileName;
        } catch (Exception ex) {
            Logger.getLogger(SyslogFileReader.class).error("Failed in read file : "
                    + getInputFilePath(), ex);
        } finally {
            // The field keeps the last reader, so this also closes a reader that readLines has
            // already closed.
            if (fileReader != null) {
                fileReader.close();
            }
        }
    }

    /**
     * Build the full path to search for the input file to be read.
     *
     * @return Full path to in-progress syslog file e.g. ../SYSLOG/syslog_20091118_2200.log/184431.prc.
     */
    private String getInputFilePath() {
        return FileNameUtil.NORMALIZED_SYSLOG_OUTPUT_PATH + this.folderName + File.separator + this.currentFileName;
    }

    /**
     * Build the folder and file name without the output path.
     *
     * @return Folder and file name e.g. syslog_20091118_2200.log/184431.prc.
     */
    private String getDisplayPath() {
        return this.folderName + File.separator + this.currentFileName;
    }

    /**
     * Check if the normalized syslog file from the converter exists on disk.
     *
     * @return true if exists false otherwise.
     */
    private boolean inputFileExists() {
        try {
            // Resolve to full path of input file.
            File inputFile = new File(getInputFilePath());
            return inputFile.exists();
        } catch (Exception ex) {
            Logger.getLogger(SyslogFileReader.class).error("File not exist : " + getInputFilePath(), ex);
            return false;
        }
    }
}
