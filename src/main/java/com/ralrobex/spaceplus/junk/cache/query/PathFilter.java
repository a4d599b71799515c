/*
 * Accepts a directory entry during a recursive listing only when its path relative to a fixed
 * root, after normalizing, fully matches a regular expression; directories and files get the same
 * test.
 */
package com.ralrobex.spaceplus.junk.cache.query;

import com.ralrobex.spaceplus.junk.engine.util.ScanFilter;
import com.ralrobex.spaceplus.util.FileUtils;
import com.ralrobex.spaceplus.util.StringFormatUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PathFilter implements ScanFilter {
    final CacheQueryManager owner;
    final String rootPath;
    final Pattern pattern;

    PathFilter(CacheQueryManager owner, String rootPath, Pattern pattern) {
        this.owner = owner;
        this.rootPath = rootPath;
        this.pattern = pattern;
    }

    @Override
    public boolean accept(String dir, String name, boolean isDir) {
        StringBuilder builder = owner.threadBuilder.get();
        builder.setLength(0);
        builder.append(FileUtils.withTrailingSeparator(dir));
        builder.append(name);
        String path = builder.toString();
        String cutPath = path;
        // Cutting the root leaves the relative path: with root "/sd/x/", directory "/sd/x/a" and
        // name "b.tmp", the result is "a/b.tmp". matches() then requires the whole string to
        // match, not just part of it.
        cutPath = cutPath.substring(rootPath.length());
        boolean result = false;
        for (; ; ) {
            if (cutPath == null) {
                break;
            }
            String path2 = StringFormatUtil.normalize(cutPath);
            Matcher matcher = pattern.matcher(path2);
            result = matcher.matches();
            break;
        }
        return result;
    }
}
