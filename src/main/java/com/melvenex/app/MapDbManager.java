/*
 * Stores map records, each a string-to-string map, as one JSON object per line in app-private
 * files: a single `map_stations.txt` and any number of `.txt` files under a `map_hydrants`
 * directory. Writers reach a file through getHydrantFile or a fixed path, then either append one
 * record (addHydrant) or replace the whole file (writeFile). Readers go through readMaps, which
 * merges every file of a directory or reads one file via readFile. One lazily created Gson
 * instance is shared by all reads and writes.
 */
package com.melvenex.app;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapDbManager {

    public final Context context;
    public Gson gson;

    public MapDbManager(Context context) {
        this.context = context;
    }

    /**
     * Makes sure the map_hydrants directory exists, removing a plain file of that name first, then
     * creates the named file if it is missing. For example, "north" gives map_hydrants/north.txt.
     * Returns null only when file creation throws.
     */
    public final File getHydrantFile(String fileName) {

        File updateDir = new File(context.getFilesDir() + "/map_hydrants");

        // A regular file at the directory path would make mkdir fail, so it is deleted before the
        // directory is created.
        if (!updateDir.exists() || updateDir.isFile()) {
            try {
                updateDir.delete();
            } catch (Exception e) {
                Log.w("qvkrimp", "MapDbManager updateFile", e);
            }
            updateDir.mkdir();
        }

        File updateFile = new File(context.getFilesDir() + "/map_hydrants/" + fileName + ".txt");
        try {
            if (!updateFile.exists()) updateFile.createNewFile();
        } catch (Exception e) {
            return null;
        }

        return updateFile;
    }

    /**
     * A null map or an unavailable file makes this a no-op, and write errors are logged rather
     * than thrown.
     */
    public void addHydrant(Map<String, String> hydrant, String fileName) {

        File hydrantFile = getHydrantFile(fileName);
        if (hydrantFile == null || hydrant == null) return;

        try {
            // The stream appends this record to the file.
            FileOutputStream fos = new FileOutputStream(hydrantFile, true);
            OutputStreamWriter streamWriter = new OutputStreamWriter(fos);

            if (gson == null) gson = new Gson();

            streamWriter.append(gson.toJson(hydrant)).append("\n");

            streamWriter.close();
            fos.close();
        } catch (Exception e) {
            Log.e("qvkrimp", "MapDbManager file write error", e);
        }
    }

    /**
     * For a directory, the records of every file are concatenated in listFiles order. A file that
     * fails to parse is skipped, and an empty list is returned when listing fails. A plain path is
     * read as a single file. Returns null if anything throws.
     */
    public final ArrayList<Map<String, String>> readMaps(File db) {

        ArrayList<Map<String, String>> data = null;
        try {
            if (db.isDirectory()) {
                data = new ArrayList<>();

                if (db.listFiles() != null) {
                    for (File file2 : db.listFiles()) {
                        // Names from getHydrantFile always end in ".txt", so an entry without a
                        // dot is deleted instead of read.
                        if (!file2.getName().contains(".")) {
                            file2.delete();
                            continue;
                        }

                        ArrayList<Map<String, String>> data2 = readFile(file2);
                        if (data2 != null) data.addAll(data2);
                    }
                } else {
                    Log.w("qvkrimp", "MapDbManager dir read failed\n" + db.getAbsolutePath());
                }

            } else {
                data = readFile(db);
            }
        } catch (Exception e) {
            Log.e("qvkrimp", "MapDbManager file read failed", e);
            return null;
        }

        return data;
    }

    /**
     * Parses each line as one JSON object into a map. A missing file returns null because the
     * stream fails before the list exists. Any parse error discards the whole file and also
     * returns null.
     */
    public final ArrayList<Map<String, String>> readFile(File db) {

        ArrayList<Map<String, String>> data = null;
        try (FileInputStream fis = new FileInputStream(db)) {
            InputStreamReader streamReader = new InputStreamReader(fis);
            BufferedReader bufferReader = new BufferedReader(streamReader);

            data = new ArrayList<>();
            Map<String, String> singleUpdated;
            String json_line;

            if (gson == null) gson = new Gson();

            while ((json_line = bufferReader.readLine()) != null) {
                // The anonymous TypeToken captures the generic type, so Gson builds a Map<String,
                // String> for each line.
                singleUpdated = gson.fromJson(json_line, new TypeToken<Map<String, String>>() {}.getType());
                data.add(singleUpdated);
            }

            streamReader.close();
            fis.close();

        } catch (FileNotFoundException e) {
            Log.e("qvkrimp", "MapDbManager file read failed, NOT FOUND \n " + db.getAbsolutePath());
        }  catch (Exception e) {
            Log.e("qvkrimp", "MapDbManager file read failed", e);
            return null;
        }

        return data;
    }

    /**
     * Opens without the append flag, which truncates the file, then writes each map as one JSON
     * line. An empty list leaves the file empty. A null list fails after truncation and is only
     * logged.
     */
    public final void writeFile(File hydrantFile, List<Map<String, String>> list) {
        try (FileOutputStream fos = new FileOutputStream(hydrantFile)) {
            OutputStreamWriter streamWriter = new OutputStreamWriter(fos);
            streamWriter.write("");

            if (!list.isEmpty()) {

                if (gson == null) gson = new Gson();

                for (Map<String, String> hydrant : list) {
                    streamWriter.append(gson.toJson(hydrant)).append("\n");
                }
            }

            streamWriter.close();
            fos.close();
        } catch (Exception e) {
            Log.e("qvkrimp", "MapDbManager file write error", e);
        }
    }

    /**
     * Merged records of every hydrant file, or null if reading throws.
     */
    public List<Map<String, String>> getHydrants() {

        File hydrantDir = new File(context.getFilesDir() + "/map_hydrants");
        ArrayList<Map<String, String>> data = readMaps(hydrantDir);

        return data;
    }

    public List<Map<String, String>> getStations() {

        File stationsFile = new File(context.getFilesDir() + "/map_stations.txt");
        ArrayList<Map<String, String>> data = readMaps(stationsFile);

        return data;
    }

    /**
     * Replaces the contents of one hydrant file, creating the directory and the file first if
     * needed.
     */
    public void setHydrants(List<Map<String, String>> list, String fileName) {

        File hydrantFile = getHydrantFile(fileName);
        if (hydrantFile == null) return;

        writeFile(hydrantFile, list);
    }

    public void setStations(List<Map<String, String>> list) {

        File stationsFile = new File(context.getFilesDir() + "/map_stations.txt");

        writeFile(stationsFile, list);

    }

}
