/*
 * Mutable pair of ints with public fields and no behavior.
 */
package com.ralrobex.spaceplus.appmgr.uninstall;

class IntPair
{
    public int first;
    public int second;
}
