package com.ralrobex.spaceplus.setting.control.bean;

import java.util.LinkedHashMap;

/**
 * General display section of the cloud control. Its switches are kept exactly as the server sends
 * them (name to value, in order), so saving it through Gson stores every entry.
 */
public class CloudControlDisplayBean extends LinkedHashMap<String, Object> {
}
