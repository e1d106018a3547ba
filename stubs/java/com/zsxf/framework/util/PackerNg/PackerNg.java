// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.util.PackerNg;

import android.content.Context;

import java.util.zip.ZipFile;

public class PackerNg {

    /** The channel name written into the APK's zip comment; "" when the APK carries none. */
    public static String getChannel(Context context) {
        ZipFile apk = null;
        try {
            apk = new ZipFile(context.getApplicationInfo().sourceDir);
            String comment = apk.getComment();
            return comment == null ? "" : comment.trim();
        } catch (Exception e) {
            return "";
        } finally {
            try {
                if (apk != null) apk.close();
            } catch (Exception ignored) {
            }
        }
    }
}
