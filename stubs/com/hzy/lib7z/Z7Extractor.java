// Stand-in for lib7z's Z7Extractor: extracts a 7z archive from the app's assets with Apache Commons
// Compress (SevenZFile; LZMA through org.tukaani:xz) instead of the native 7-Zip library.
package com.hzy.lib7z;

import android.content.res.AssetManager;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Z7Extractor {

    private static final int ERROR_EXTRACT = 1;

    /**
     * Writes every file of the archive assetPath into outPath (creating folders as needed), calling
     * callback.onProgress after each file and callback.onError if reading or writing fails.
     */
    public static void extractAsset(AssetManager assetManager, String assetPath, String outPath,
                                    ExtractCallback callback) {
        try (SevenZFile archive = SevenZFile.builder()
                .setSeekableByteChannel(new SeekableInMemoryByteChannel(readAsset(assetManager, assetPath)))
                .get()) {
            byte[] buffer = new byte[8192];
            SevenZArchiveEntry entry;
            while ((entry = archive.getNextEntry()) != null) {
                File file = new File(outPath, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int count;
                    while ((count = archive.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
                callback.onProgress(entry.getName(), entry.getSize());
            }
        } catch (IOException e) {
            callback.onError(ERROR_EXTRACT, e.getMessage());
        }
    }

    private static byte[] readAsset(AssetManager assetManager, String assetPath) throws IOException {
        try (InputStream in = assetManager.open(assetPath)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        }
    }
}
