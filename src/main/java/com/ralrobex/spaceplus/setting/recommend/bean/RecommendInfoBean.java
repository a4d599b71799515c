package com.ralrobex.spaceplus.setting.recommend.bean;

import java.io.Serializable;

/**
 * One recommended function from the server: functionNumber 10001 boost, 10002 junk clean, 10003
 * app manager. Beans with the same function number are equal, so sets keep one per function.
 */
public class RecommendInfoBean implements Serializable {
    public String functionNumber;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecommendInfoBean)) {
            return false;
        }
        RecommendInfoBean other = (RecommendInfoBean) o;
        return functionNumber == null ? other.functionNumber == null : functionNumber.equals(other.functionNumber);
    }

    @Override
    public int hashCode() {
        return functionNumber != null ? functionNumber.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "RecommendInfoBean{functionNumber='" + functionNumber + "'}";
    }
}
