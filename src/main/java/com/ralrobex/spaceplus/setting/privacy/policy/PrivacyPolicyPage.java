/*
 * Holds a factory that returns a new PrivacyPolicyPage, a BaseService subclass whose only member
 * of its own is a class-name tag.
 */
package com.ralrobex.spaceplus.setting.privacy.policy;

import com.ralrobex.spaceplus.base.service.BaseService;

public class PrivacyPolicyPage extends BaseService {

    private final static String tag = PrivacyPolicyPage.class.getSimpleName();


    public static PrivacyPolicyPage create() {
        PrivacyPolicyPage privacyPolicyPage = new PrivacyPolicyPage();
        return privacyPolicyPage;
    }
}
