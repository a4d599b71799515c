package com.ralrobex.spaceplus.base.service;

import com.ralrobex.spaceplus.base.bean.BaseBean;
import com.ralrobex.spaceplus.base.exception.TaskException;
import com.ralrobex.spaceplus.base.exception.TaskException.TaskError;
import com.ralsadex.mig.commonframework.config.BuildInfo;

/**
 * Base of the app's server clients. The server base URL is not written in the app: it comes from
 * the one server setting the build ships with (BuildInfo), so every client talks to the same
 * server.
 */
public class BaseService {

    /** The server base URL, ending with '/'. */
    public String getBaseUrl() {
        String url = BuildInfo.getServerBaseUrl();
        if (url != null && !url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }

    /** The base URLs to try, the preferred first. */
    public String[] getBaseUrls() {
        return new String[]{getBaseUrl()};
    }

    /** The page URLs of this service (for web pages shown in the app), the preferred first. */
    public String[] getUrls() {
        return getBaseUrls();
    }

    /**
     * Checks an answer before use; subclasses add the checks of their own answer codes.
     *
     * @throws TaskException when there is no answer.
     */
    public <T> T checkResponse(T result) throws TaskException {
        if (result == null) {
            throw new TaskException(TaskError.resultIllegal.toString());
        }
        return result;
    }

    /**
     * The answer body, or null when it carries no data: a missing body, or a BaseBean envelope
     * without a code.
     */
    public Object parseBody(Object body) {
        if (body instanceof BaseBean && ((BaseBean) body).code == null) {
            return null;
        }
        return body;
    }
}
