package com.ralrobex.spaceplus.base.bean;

/**
 * The envelope every server answer shares: a status code ("0" or "200" for success, depending on
 * the endpoint) and a message for the user or the log.
 */
public class BaseBean {
    public String code;

    public String msg;
}
