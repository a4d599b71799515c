package com.ralrobex.spaceplus.boost.engine.cpu;

import com.ralrobex.spaceplus.util.IoUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

/**
 * Reads CPU times and memory sizes from /proc. Values that cannot be read count as 0.
 */
public class ProcStat {
    private static final long PAGE_SIZE = 4096L;

    private static String readLine(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            return reader.readLine();
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * Jiffies all cores spent since boot: the sum of the "cpu" line of /proc/stat.
     */
    public static long readTotalJiffies() {
        String line = readLine("/proc/stat");
        if (line == null || !line.startsWith("cpu")) {
            return 0;
        }
        long total = 0;
        String[] fields = line.trim().split("\\s+");
        for (int i = 1; i < fields.length; i++) {
            try {
                total += Long.parseLong(fields[i]);
            } catch (NumberFormatException e) {
                // ignore a malformed field
            }
        }
        return total;
    }

    /**
     * User plus system jiffies of one process (fields 14 and 15 of /proc/<pid>/stat).
     */
    public static long readProcessJiffies(int pid) {
        String line = readLine("/proc/" + pid + "/stat");
        if (line == null) {
            return 0;
        }
        // the command name may hold spaces, so fields are counted after its closing bracket
        int end = line.lastIndexOf(')');
        String[] fields = line.substring(end + 1).trim().split("\\s+");
        // fields[0] is the state (field 3), so utime (field 14) is fields[11]
        if (fields.length < 13) {
            return 0;
        }
        try {
            return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long readAppJiffies(List<Integer> pids) {
        long total = 0;
        for (int pid : pids) {
            total += readProcessJiffies(pid);
        }
        return total;
    }

    /**
     * Resident memory of one process in bytes (second field of /proc/<pid>/statm, in pages).
     */
    public static long readResidentBytes(int pid) {
        String line = readLine("/proc/" + pid + "/statm");
        if (line == null) {
            return 0;
        }
        String[] fields = line.trim().split("\\s+");
        if (fields.length < 2) {
            return 0;
        }
        try {
            return Long.parseLong(fields[1]) * PAGE_SIZE;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
