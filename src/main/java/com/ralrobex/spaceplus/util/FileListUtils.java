package com.ralrobex.spaceplus.util;

import com.ralrobex.spaceplus.junk.engine.util.ScanFilter;
import com.ralrobex.spaceplus.junk.engine.util.StringList;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists a directory's entry names.
 */
public class FileListUtils {

    /** The names of the files (not directories) in dir that filter accepts; empty when unreadable. */
    public static StringList listFileNames(String dir, ScanFilter filter) {
        File folder = new File(dir);
        String[] names = folder.list();
        List<String> accepted = new ArrayList<>();
        if (names != null) {
            for (String name : names) {
                boolean isDir = new File(folder, name).isDirectory();
                if (!isDir && (filter == null || filter.accept(dir, name, false))) {
                    accepted.add(name);
                }
            }
        }
        return new NameList(accepted);
    }

    /** A StringList over an ArrayList. */
    static final class NameList implements StringList {
        private final List<String> names;

        NameList(List<String> names) {
            this.names = names;
        }

        @Override
        public int size() {
            return names.size();
        }

        @Override
        public String get(int i) {
            return names.get(i);
        }

        @Override
        public void set(int i, String str) {
            names.set(i, str);
        }

        @Override
        public void removeAt(int i) {
            names.remove(i);
        }

        @Override
        public void clear() {
            names.clear();
        }

        @Override
        public Iterator<String> iterator() {
            return names.iterator();
        }
    }
}
