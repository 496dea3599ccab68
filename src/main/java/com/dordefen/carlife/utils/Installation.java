/*
 * Gives the app install a stable random id. The first call writes a UUID as JSON into a file in
 * the app's private files directory and reads it back. Later calls return the copy held in the
 * static cache.
 */
package com.dordefen.carlife.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class Installation {
    private static final String INSTALLATION = "INSTALLATION";
    private static Gson gson = new GsonBuilder().create();
    private static String sID = null;

    /**
     * Synchronized so two threads cannot both create the file on first use; any read, write or
     * parse failure surfaces as an unchecked RuntimeException.
     */
    public synchronized static String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists())
                    writeInstallationFile(installation);
                sID = readInstallationFile(installation).instanceId;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static Data readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        // Decodes the bytes with the platform default charset, matching getBytes in
        // writeInstallationFile.
        return gson.fromJson(new String(bytes), Data.class);
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        Data data = new Data(id);
        byte[] bytes = gson.toJson(data).getBytes();
        out.write(bytes);
        out.close();
    }

    /**
     * Defines the JSON shape of the file, a single instanceId field.
     */
    private static class Data {
        @SerializedName("instanceId")
        public final String instanceId;

        private Data(String instanceId) {
            this.instanceId = instanceId;
        }
    }
}
