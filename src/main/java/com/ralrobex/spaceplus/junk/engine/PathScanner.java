package com.ralrobex.spaceplus.junk.engine;

import com.ralrobex.spaceplus.util.StringFormatUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import space.junk.cache.QueryCallback;

/**
 * Matches a cache rule's path expression under a folder: the paths relative to it (normalized)
 * that match regex. soloFiles collects matching files; otherwise matching folders, which are not
 * entered further. Stops when the query is cancelled or the rule visited too much.
 */
public class PathScanner {
    private static final int MAX_DEPTH = 12;

    public static ArrayList<File> scan(File parent, String regex, QueryCallback callback, boolean soloFiles,
                                       ScanState state, MatchContext context) {
        ArrayList<File> found = new ArrayList<File>();
        Pattern pattern = context.compile(regex);
        walk(parent, "", 0, pattern, callback, soloFiles, state, found);
        return found;
    }

    private static void walk(File dir, String relative, int depth, Pattern pattern, QueryCallback callback,
                             boolean soloFiles, ScanState state, ArrayList<File> found) {
        File[] children = dir.listFiles();
        if (children == null || depth > MAX_DEPTH) {
            return;
        }
        for (File child : children) {
            if (state.isStopped()) {
                return;
            }
            if (callback != null && callback.isCancelled()) {
                state.stop();
                return;
            }
            if (!state.visit()) {
                return;
            }
            String path = relative + child.getName();
            boolean isDir = child.isDirectory();
            boolean matches = pattern.matcher(StringFormatUtil.normalize(path)).matches();
            if (isDir) {
                if (matches && !soloFiles) {
                    found.add(child);
                } else {
                    walk(child, path + "/", depth + 1, pattern, callback, soloFiles, state, found);
                }
            } else if (matches && soloFiles) {
                found.add(child);
            }
        }
    }
}
