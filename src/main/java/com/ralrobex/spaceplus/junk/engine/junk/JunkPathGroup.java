/*
 * Pairs a label with a list of path strings; both fields start as null.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import java.util.List;

public class JunkPathGroup
{
    private String label = null;
    private List<String> paths = null;

    public void clear(){

    }
}
