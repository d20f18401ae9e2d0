/*
 * Copies one stream to another through a 1 KB buffer until read returns -1; an exception ends the
 * copy without being reported, and neither stream is closed here.
 */
package com.norvedex.location.gpsmap.navigation.imageloader;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
    public static void copyStream(InputStream is, OutputStream os) {
        try {
            byte[] bytes = new byte[1024];
            while (true) {
                int count = is.read(bytes, 0, 1024);
                if (count != -1) {
                    os.write(bytes, 0, count);
                } else {
                    return;
                }
            }
        } catch (Exception e) {
        }
    }
}
