/*
 * Queue entry for the loop: type 0 carries an icon key and type 1 marks the end.
 */
package com.ralrobex.spaceplus.appmgr.view.appdelete;

public class AnimMessage {

    public int type;

    public Object data;
}
