package com.ralrobex.spaceplus.setting.junk.bean;

import java.io.Serializable;

/**
 * Worker registration sent as the JSON body of worker/register: who registers, for which company,
 * from which device.
 */
public class FeedBean implements Serializable {
    public String name;
    public String company;
    public String imei;
    public String companyId;
    public String phone;

    public FeedBean(String name, String company, String imei, String companyId, String phone) {
        this.name = name;
        this.company = company;
        this.imei = imei;
        this.companyId = companyId;
        this.phone = phone;
    }
}
