// Replacement for FileDownloader's FileUtil (org.wlf:FileDownloader, not served): the one helper
// the app calls.
package org.wlf.filedownloader.util;

public class FileUtil {

    /**
     * The extension of the file a path or URL names, without the dot ("" when it has none); a
     * query or fragment is not part of it.
     */
    public static String getFileSuffix(String path) {
        if (path == null) {
            return "";
        }
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) end = query;
        int hash = path.indexOf('#');
        if (hash >= 0 && hash < end) end = hash;
        String name = path.substring(path.lastIndexOf('/', end - 1) + 1, end);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
