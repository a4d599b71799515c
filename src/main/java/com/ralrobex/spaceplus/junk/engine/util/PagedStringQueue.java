/*
 * Last-in-first-out store of strings, kept as pages of at most 24 entries with the newest page at
 * the head. addAll pushes entries in order, and pop takes the newest one, dropping a page once it
 * empties.
 */
package com.ralrobex.spaceplus.junk.engine.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class PagedStringQueue {

    private static final int PAGE_SIZE = 24;

    // 采用分页链表，后加入的先取出
    LinkedList<List<String>> pages = null;

    public void addAll(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        } else if (pages == null) {
            pages = new LinkedList<List<String>>();
        }

        // The head page is filled before a new one is started, so every page behind the head is
        // full.
        List<String> page = null;
        if (pages.isEmpty()) {
            page = new ArrayList<String>();
            pages.addFirst(page);
        } else {
            page = pages.peek();
            if (page.size() >= PAGE_SIZE) {
                page = new ArrayList<String>();
                pages.addFirst(page);
            }
        }

        Iterator<String> iterator = paths.iterator();
        while (iterator.hasNext()) {
            if (page.size() >= PAGE_SIZE) {
                page = new ArrayList<String>();
                pages.addFirst(page);
            }
            page.add(iterator.next());
        }
    }

    /**
     * Example: 30 entries into an empty queue make one full page and a 6-entry head. Pops return
     * entries 30 down to 25, drop that page, then continue at 24. Returns null when empty.
     */
    public String pop() {
        String top = null;
        if (isEmpty()) {
            return null;
        }

        List<String> firstPage = pages.peek();
        int lastIdx = firstPage.size() - 1;

        top = firstPage.get(lastIdx);
        firstPage.remove(lastIdx);
        if (firstPage.isEmpty()) {
            pages.removeFirst();
        }

        return top;
    }

    public boolean isEmpty() {
        if (pages == null || pages.isEmpty()) {
            return true;
        } else if (pages.size() > 1) {
            return false;
        }
        List<String> page = pages.peek();
        if (page == null || page.isEmpty()) {
            return true;
        }
        return false;
    }

}
