/*
 * Sends one feedback report to the server as a multipart request and turns failures into
 * TaskException. submit builds a Retrofit FeedbackApi on an HttpClientBuilder for the base URL,
 * fills a map of text parts (cutting version and model to 16 characters and stripping characters
 * from the content), adds the log zip when that file exists, and runs the call synchronously. The
 * parsed body then goes through checkResponse, which maps the server's code field to an error
 * message.
 */
package com.ralrobex.spaceplus.setting.feedback.data;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.service.BaseService;
import com.ralrobex.spaceplus.base.bean.BaseBean;
import com.ralrobex.spaceplus.base.exception.TaskException;
import com.ralrobex.spaceplus.base.exception.TaskException.TaskError;
import com.ralrobex.spaceplus.setting.api.FeedbackApi;
import com.ralrobex.spaceplus.setting.feedback.bean.FeedbackSubmitResponseBean;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralsadex.mig.commonframework.config.BuildInfo;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.http.HttpClientBuilder;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;

public class FeedbackSubmitter extends BaseService {

    public static final String TAG = FeedbackSubmitter.class.getSimpleName();

    /**
     * Because the call is executed synchronously, this blocks the calling thread until the server
     * answers, fails or times out.
     */
    public FeedbackSubmitResponseBean submit(String feedbackItems, String content, String contactWay,
                                             String contact, String appVersion,
                                             String androidVersion, String phoneModel,
                                             File logZip) throws TaskException {


        HttpClientBuilder builder = new HttpClientBuilder(SpaceApplication.getInstance(), getBaseUrl());
        builder.setLogging(BuildInfo.isLogEnabled(), HttpLoggingInterceptor.Level.BODY);
        FeedbackApi api = builder.build().create(FeedbackApi.class);
        Map<String, RequestBody> bodyParams = new HashMap<>();
        // A null MediaType leaves each text part without a content type, and OkHttp encodes the
        // string as UTF-8.
        bodyParams.put("app", RequestBody.create(null, "1"));
        bodyParams.put("fbItems", RequestBody.create(null, feedbackItems));
        bodyParams.put("content", RequestBody.create(null, stripInvalidChars(content)));
        bodyParams.put("contactWay", RequestBody.create(null, contactWay));
        bodyParams.put("contact", RequestBody.create(null, contact));
        // Values longer than 16 characters keep only their first 16; e.g. a 20-character version
        // string keeps characters 0 to 15.
        bodyParams.put("appVersion", RequestBody.create(null,
                appVersion.length() > 16 ? appVersion.substring(0, 16) : appVersion));
        bodyParams.put("androidVersion", RequestBody.create(null,
                androidVersion.length() > 16 ? androidVersion.substring(0, 16) : androidVersion));
        bodyParams.put("phoneModel", RequestBody.create(null,
                phoneModel.length() > 16 ? phoneModel.substring(0, 16) : phoneModel));

        // When the file is absent, the request is sent with no zip part at all.
        if (logZip.exists()) {
            // The part name also carries the file name of the upload
            bodyParams.put("zip\"; filename=\"feedback.zip",
                    RequestBody.create(MediaType.parse("multipart/form-data"), logZip));
        }

        Call<FeedbackSubmitResponseBean> call = api.submitFeedback(bodyParams);
        try {
            Response<FeedbackSubmitResponseBean> response = call.execute();
            // Retrofit leaves body() null for non-2xx replies, so those get the same resultIllegal
            // error as a reply that could not be parsed.
            if (response != null && response.body() != null) {
                return checkResponse(response.body());
            } else {
                throw new TaskException(TaskError.resultIllegal.toString(), ResourceUtil.getString(R.string.ez));
            }
        } catch (SocketTimeoutException e) {
            throw new TaskException(TaskError.timeout.toString());
        } catch (TaskException e) {
            throw e;
        } catch (Exception e) {
            throw new TaskException(TaskError.resultIllegal.toString(), ResourceUtil.getString(R.string.ez));
        }
    }

    @Override
    public <T> T checkResponse(T result) throws TaskException {
        if (result instanceof BaseBean) {
            BaseBean baseBean = (BaseBean) result;
            String code = baseBean.code;
            if (!"200".equals(code)) {
                if ("400".equals(code)) {
                    throw new TaskException(code, ResourceUtil.getString(R.string.ez));
                } else if ("500".equals(code)) {
                    throw new TaskException(code, ResourceUtil.getString(R.string.f1));
                } else {
                    throw new TaskException(code, ResourceUtil.getString(R.string.ez));
                }
            }
        }
        return result;
    }

    // Removes every character that isValidXmlChar rejects
    public String stripInvalidChars(String content) {
        int length = content.length();
        for (int i = 0; i < length; i++) {
            char ch = content.charAt(i);
            if (!isValidXmlChar(ch)) {
                content = content.substring(0, i) + content.substring(i + 1, length);
                length--;
                i--;
            }
        }
        return content;
    }

    /**
     * Accepts tab, line feed, carriage return and the ranges 0x20 to 0xD7FF and 0xE000 to 0xFFFD,
     * so other control characters, 0xFFFE, 0xFFFF and every surrogate half are stripped, which
     * removes characters stored as surrogate pairs, such as many emoji.
     */
    private static boolean isValidXmlChar(char ch) {
        return (ch == 0x9) ||
                (ch == 0xA) || (ch == 0xD) ||
                (ch >= 0x20 && ch <= 0xD7FF) ||
                (ch >= 0xE000 && ch <= 0xFFFD) ||
                (ch >= 0x10000 && ch <= 0x10FFFF);
    }


}
