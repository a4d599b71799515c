/*
 * Mutable record of one localized entry: record id, directory id, language code and the name,
 * alert and description texts, with toString listing every field.
 */
package com.ralrobex.spaceplus.main.bean.residual_cache;

public class ResidualLangQuery {
    public int recordId;
    public int dirId;
    public String lang;
    public String name;
    public String alert;
    public String desc;

    @Override
    public String toString() {
        return "ResiducalLangQuery{" +
                "_id=" + recordId +
                ", dirid=" + dirId +
                ", lang='" + lang + '\'' +
                ", name='" + name + '\'' +
                ", alert='" + alert + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
