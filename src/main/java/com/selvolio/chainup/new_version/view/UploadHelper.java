/*
 * Uploads one local file with an HTTP PUT to ossUrl/bucket/catalog/filename and returns that URL
 * when the reply is 2xx. The request runs on a new thread, but upload joins that thread, so the
 * caller blocks until the PUT ends. The result passes back through a one-element array that the
 * thread writes.
 */
package com.selvolio.chainup.new_version.view;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Puts a file into the object store that the image token names (its URL, bucket and catalog),
 * with the token's temporary credentials in the request headers.
 */
public final class UploadHelper {
    private UploadHelper() {
    }

    /** The stored object's URL, ending in "catalog/name"; "" when the token is missing or the store refuses. */
    public static String upload(String path, String accessKeyId, String accessKeySecret, String bucketName,
                                String ossUrl, String securityToken, String catalog) {
        // A missing path, URL or key id returns "" without opening any connection.
        if (path == null || ossUrl == null || accessKeyId == null) {
            return "";
        }
        // A one-element array, because the lambda can only capture effectively final locals. join
        // makes the thread's write visible here before it is read.
        String[] result = {""};
        Thread put = new Thread(() -> {
            File file = new File(path);
            String objectUrl = ossUrl + "/" + bucketName + "/" + catalog + "/" + file.getName();
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(objectUrl).openConnection();
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                connection.setRequestProperty("x-access-key-id", accessKeyId);
                connection.setRequestProperty("x-access-key-secret", accessKeySecret);
                connection.setRequestProperty("x-security-token", securityToken);
                try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the file, so the loop copies up to 8192 bytes
                    // per pass until then.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // Any 2xx code counts: 201 / 100 = 2 records the URL, while 403 / 100 = 4 leaves
                // "". Any exception also leaves "".
                if (connection.getResponseCode() / 100 == 2) {
                    result[0] = objectUrl;
                }
            } catch (Exception ignored) {
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
        put.start();
        try {
            put.join();
        } catch (InterruptedException e) {
            // An interrupt ends the wait early and returns whatever result holds at that moment,
            // which is "" unless the PUT already succeeded. The interrupt flag is set again for
            // the caller.
            Thread.currentThread().interrupt();
        }
        return result[0];
    }
}
