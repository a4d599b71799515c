/*
 * Scan filter that admits only the first entry it is asked about and rejects every later one.
 * MediaFileDeleter uses it to test whether a directory is empty.
 */
package com.ralrobex.spaceplus.appmgr.uninstall;

import com.ralrobex.spaceplus.junk.engine.util.ScanFilter;

class ScanOnceCallback implements ScanFilter
{
    private boolean called;
	final MediaFileDeleter deleter;

    ScanOnceCallback(MediaFileDeleter owner)
    {
        deleter = owner;
        called = false;
    }

    /**
     * The first call sets called and returns true; each later call returns false, so one instance
     * serves one scan.
     */
    @Override
    public boolean accept(String path, String name, boolean directory)
    {
        boolean result = true;
        if (called)
        {
            result = false;
        } else
        {
            called = true;
        }
        return result;
    }

}
