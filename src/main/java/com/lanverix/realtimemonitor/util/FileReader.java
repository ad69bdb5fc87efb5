package com.lanverix.realtimemonitor.util;

import com.lanverix.logging.core.Logger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * A utility class for reading all lines of a UTF-8 text file.
 */
public class FileReader {

    private BufferedReader reader = null;
    private String path = "", currentLine = "";

    /**
     * Constructor.
     *
     * @param path path of file to open.
     */
    public FileReader(String path) {
        this.path = path;
        try {
            // Decodes as UTF-8. On any failure the error is logged and reader stays null.
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(this.path), "UTF-8"));
        } catch (Exception ex) {
            Logger.getLogger(FileReader.class).error(
                    "File not found.", ex);
        }
    }

    /**
     * Read entire lines.
     *
     * @return the lines as an array.
     */
    public Object[] readLines() {
        // Lines read before an IOException are still returned.
        ArrayList lines = new ArrayList();
        try {
            while (reader != null && (currentLine = reader.readLine()) != null) {
                lines.add(currentLine);
            }

        } catch (IOException ex) {
            Logger.getLogger(FileReader.class).error(
                    "Unable to read content of file " + path, ex);
        } finally {
            // The reader is closed after one pass; a later call on the closed reader fails, is
            // logged, and returns an empty array.
            close();
        }
        return lines.toArray(new Object[lines.size()]);
    }

    /**
     * Close read file.
     */
    public void close() {
        // Nothing to close if the constructor failed to open the file.
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ex) {
                Logger.getLogger(FileReader.class).error(
                        "Unable to close file " + path, ex);
            }
        }
    }

    /**
     * Get read file path.
     *
     * @return file path.
     */
    public String getReadPath() {
        return path;
    }
}
