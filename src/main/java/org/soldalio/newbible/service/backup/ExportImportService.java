/*
 * Reads and writes backup files, each a single JSON line, in a folder named after the app on
 * external storage, and offers helpers to list, size and delete them. Exports and copies are named
 * with the prefix, a timestamp to the second and .backup. Import parses the first line into a
 * BackupData and passes it to BackupService.restoreBackup.
 */
package org.soldalio.newbible.service.backup;

import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import easy.bible.read.understand.simple.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.soldalio.newbible.BaseApplication;

public class ExportImportService {
    /**
     * Both names are built when the class loads, so the application context must already be
     * available by then.
     */
    private static final String BACKUP_FILE_PREFIX = "backup_"
            + BaseApplication.getContext().getString(R.string.app_name)
            + "_";

    public static final String LOCAL_FOLDER = "/NewBible/"
            + BaseApplication.getContext().getString(R.string.app_name)
            + "/";

    public static ExportImportService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private File getFile(final String name) {
        final File file = new File(getBackupDir(), name);
        // Creates the parent folders and an empty file when missing. If creation fails, the error
        // is only logged and the File is still returned, so the caller's own write then fails
        // inside its try.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.e("TAG", "er");
            }
        }
        return file;
    }

    private String toJson(BackupData backupData){
        // On a serialization error the export writes an empty file and still returns true.
        String result = "";
        try {
            Gson gson = new Gson();
            result = gson.toJson(backupData);
        } catch (Exception e){
        }
        return result;
    }

    private BackupData getBackupData(String logData) {
        BackupData data;
        try {
            Gson gson = new Gson();
            data = gson.fromJson(logData, BackupData.class);
        } catch (Exception e){
            // Text that can't be parsed becomes a fresh BackupData, so the import still returns
            // true.
            data = new BackupData();
        }
        return data;
    }

    public static File getBackupDir() {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + LOCAL_FOLDER;
        return new File(root);
    }

    public static boolean isBackupFile(File file) {
        return file.isFile() && file.getPath().endsWith(".backup");
    }

    public static String readableFileSize(long size) {
        if(size <= 0) return "0";
        final String[] units = new String[]{"b", "Kb", "Mb", "Gb", "Tb"};
        // digitGroups is the base-1024 exponent. For 1536, log10(1536)/log10(1024) is about 1.06,
        // truncated to 1, so 1536/1024 prints as 1.5 Kb; for 500 the exponent is 0 and it prints
        // 500 b.
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public boolean exportBackupFile(BackupData backupData) {
        try {
            File file = getFile(BACKUP_FILE_PREFIX + getNewFilename() + ".backup");
            BufferedWriter writer = new BufferedWriter(new FileWriter(file));
            String data = toJson(backupData);
            writer.write(data);
            writer.close();
            return true;
        } catch (Exception e){
        }
        return false;
    }

    public boolean importBackupFile(File file) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            // Only the first line is read, and it holds the whole file because default Gson output
            // contains no line breaks.
            String line = reader.readLine();
            reader.close();
            BackupService.getInstance().restoreBackup(getBackupData(line));
            return true;
        } catch (Exception e){
        }
        return false;
    }

    public boolean copyFileToBackupStorage(File srcFile) {
        try {
            File backupFile = getFile(BACKUP_FILE_PREFIX + getNewFilename() + ".backup");
            FileInputStream inStream = new FileInputStream(srcFile);
            FileOutputStream outStream = new FileOutputStream(backupFile);
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            // Copies the raw bytes without checking that they form a valid backup.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            inStream.close();
            outStream.close();
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    private String getNewFilename() {
        // The timestamp has one-second resolution, and names sort in time order.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        Calendar calendar = Calendar.getInstance();
        return dateFormatter.format(calendar.getTime());
    }

    public void deleteFile(File file) {
        if (file == null) {
            return;
        }
        file.delete();
    }

    private static class SingletonHelper {
        private static final ExportImportService INSTANCE = new ExportImportService();
    }
}
