package com.ralrobex.spaceplus.boost.engine.result;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The result of one process scan. The list may be read while another thread removes stopped apps,
 * so getProcessList hands out a copy.
 */
public class ProcessResultProvider {
    private final List<ProcessModel> processes;

    public ProcessResultProvider(List<ProcessModel> processes) {
        this.processes = new ArrayList<ProcessModel>(processes);
    }

    public List<ProcessModel> getProcessList() {
        synchronized (processes) {
            return new ArrayList<ProcessModel>(processes);
        }
    }

    /**
     * Drops every entry of the package, once it has been stopped or cleaned.
     */
    public void removeProcess(String packageName) {
        if (packageName == null) {
            return;
        }
        synchronized (processes) {
            Iterator<ProcessModel> iterator = processes.iterator();
            while (iterator.hasNext()) {
                if (packageName.equals(iterator.next().getPackageName())) {
                    iterator.remove();
                }
            }
        }
    }
}
