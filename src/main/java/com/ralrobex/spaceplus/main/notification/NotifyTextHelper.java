/*
 * Turns cloud-controlled notification copy into a title and a body. Each path picks one tip string
 * from a CloudControlPrefs bean and rejects it when SystemUtils.isStarCountInvalid flags it. A tip
 * is accepted only if splitting on ":" yields exactly two non-empty parts, and a null result tells
 * the caller to use local strings instead. getTitleAndContent, getRubbishTitleAndContent and
 * formatNotifyMsg all return null first when SystemUtils.isLanguageMatched is false. For
 * app-management pushes, getPromptType picks a type code (0 or 1 for a cloud tip, 2 or 3 for local
 * text) that formatNotifyMsg then consumes.
 */
package com.ralrobex.spaceplus.main.notification;

import android.text.TextUtils;

import com.ralrobex.spaceplus.base.utils.SystemUtils;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlNoticeBarBean;
import com.ralrobex.spaceplus.util.CloudControlPrefs;
import com.ralrobex.spaceplus.util.StringFormatUtil;
import com.ralsadex.framework.log.NLog;

import java.util.Random;

/**
 * 云端通知文案的读取与校验
 */

public class NotifyTextHelper {


    /**
     * Shares BaseNotifyPush's tag, so these logs group with that class's output.
     */
    public static final String TAG = BaseNotifyPush.TAG;

    /**
     * 从云端获取文案的内容
     *
     * @param type 文案类型
     */
    public static String[] getTitleAndContent(int type) {
        // The type selects the bean and tip: 1, 2 and 3 map to the rubbish tipOne, tipTwo and
        // tipThree; 4 and 5 map to the RAM tipOne and tipThree; 6 maps to the app-management tips;
        // any other type returns null.
        String[] data = null;
        //语言不匹配，用本地文案
        if (!SystemUtils.isLanguageMatched()) {
            NLog.e(TAG, "语言不匹配，取本地文案");
            return null;
        }

        //获取运营用文案
        if (type == 1 || type == 2 || type == 3) {
            CloudControlNoticeBarBean.NoticeBarRubbishBean rubbishBean = CloudControlPrefs.getInstance().getNoticeBarRubbish();
            NLog.e(TAG, "getCloudTitleAndContent rubbishBean = %s", rubbishBean);
            if (rubbishBean != null) {
                String msg = "";
                if (type == 1) {
                    msg = rubbishBean.tipOne;
                } else if (type == 2) {
                    msg = rubbishBean.tipTwo;
                } else if (type == 3) {
                    msg = rubbishBean.tipThree;
                }
                if (!TextUtils.isEmpty(msg)) {
                    NLog.d(TAG, "get rubbish msg = %s", msg);

                    //判断特殊字符,特殊字符为奇数个
                    if (SystemUtils.isStarCountInvalid(msg)) {
                        return null;
                    }
                    // split drops trailing empty strings, so "Clean:" gives one element and is
                    // rejected, and "a:b:c" gives three and is rejected. ":body" gives ["",
                    // "body"] and fails the empty check, while "Clean:Free space" gives ["Clean",
                    // "Free space"].
                    String[] array = msg.split(":");
                    if (array != null && array.length == 2 && !TextUtils.isEmpty(array[0]) && !TextUtils.isEmpty(array[1])) {
                        data = array;
                    }
                }
            }
        } else if (type == 4 || type == 5) {
            // 取运营文案
            CloudControlNoticeBarBean.NoticeBarRamBean ramBean = CloudControlPrefs.getInstance().getNoticeBarRam();
            NLog.e(TAG, "getCloudTitleAndContent ramBean = %s", ramBean);
            if (ramBean != null) {
                String msg = "";
                if (type == 4) {
                    msg = ramBean.tipOne;
                } else if (type == 5) {
                    msg = ramBean.tipThree;
                }
                if (!TextUtils.isEmpty(msg)) {
                    NLog.d(TAG, "get Ram msg = %s", msg);
                    //判断特殊字符,特殊字符为奇数个
                    if (SystemUtils.isStarCountInvalid(msg)) {
                        return null;
                    }
                    String[] array = msg.split(":");
                    if (array != null && array.length == 2 && !TextUtils.isEmpty(array[0]) && !TextUtils.isEmpty(array[1])) {
                        data = array;
                    }
                }
            }

        } else if (type == 6) {
            //取运营文案
            CloudControlNoticeBarBean.NoticeBarAppMgtBean appMgt = CloudControlPrefs.getInstance().getNoticeBarAppMgt();
            NLog.e(TAG, "getCloudTitleAndContent appMgt = %s", appMgt);
            if (appMgt != null) {
                String msg = "";

                if (!TextUtils.isEmpty(appMgt.tipOne) && !TextUtils.isEmpty(appMgt.tipTwo)) {
                    // When both tips are set, each has an even chance. If only one is set it is
                    // used, and if neither is, msg stays "" and null is returned. A chosen tip
                    // that fails validation is not swapped for the other one.
                    int sequenceType = new Random().nextInt(2);
                    if (sequenceType == 0) {
                        msg = appMgt.tipOne;
                    } else {
                        msg = appMgt.tipTwo;
                    }
                } else if (!TextUtils.isEmpty(appMgt.tipOne)) {
                    msg = appMgt.tipOne;
                } else if (!TextUtils.isEmpty(appMgt.tipTwo)) {
                    msg = appMgt.tipTwo;
                }

                if (!TextUtils.isEmpty(msg)) {
                    NLog.d(TAG, "get appMgt msg = %s", msg);
                    //判断特殊字符,特殊字符为奇数个
                    if (SystemUtils.isStarCountInvalid(msg)) {
                        return null;
                    }

                    String[] array = msg.split(":");
                    if (array != null && array.length == 2 && !TextUtils.isEmpty(array[0]) && !TextUtils.isEmpty(array[1])) {
                        data = array;
                    }
                }
            }
        }
        return data;
    }

    /**
     * 获取通知栏文案包括标题和正文
     */
    public static String[] getRubbishTitleAndContent(int type, int delegateType) {
        // Only type 3 reads anything: delegateType 1 picks tipFour, 2 picks tipThree, and any
        // other value leaves msg "" so null is returned. StorageNotifyHelper passes its storage
        // level here, so level 1 uses tipFour and level 2 uses tipThree.
        String[] data = null;
        //语言不匹配，用本地文案
        if (!SystemUtils.isLanguageMatched()) {
            NLog.e(TAG, "语言不匹配，取本地文案");
            return null;
        }
        //获取运营用文案
        if (type == 3) {
            CloudControlNoticeBarBean.NoticeBarRubbishBean rubbishBean = CloudControlPrefs.getInstance().getNoticeBarRubbish();
            if (rubbishBean != null) {
                String msg = "";
                if (delegateType == 1) {
                    msg = rubbishBean.tipFour;
                } else if (delegateType == 2) {
                    msg = rubbishBean.tipThree;
                }

                //判断特殊字符,特殊字符为奇数个 (a tip the cloud leaves out is null)
                if (msg != null && SystemUtils.isStarCountInvalid(msg)) {
                    return null;
                }

                if (!TextUtils.isEmpty(msg)) {
                    NLog.d(TAG, "get rubbish msg = %s", msg);
                    String[] array = msg.split(":");
                    if (array != null && array.length == 2 && !TextUtils.isEmpty(array[0]) && !TextUtils.isEmpty(array[1])) {
                        data = array;
                    }
                }
            }
        }
        return data;
    }

    /**
     * 判断云端文案是否有效
     *
     * @return boolean
     */
    public static boolean isNotifyMsgValid(String msg) {
        // Applies the same checks as the getters but reports the outcome as a boolean. Empty input
        // gives false, and so does a flagged star count or anything other than exactly two
        // non-empty ":" parts.
        boolean isValid = false;
        if (!TextUtils.isEmpty(msg)) {
            NLog.d(TAG, "isNotifyMsgValid msg = %s", msg);
            //判断特殊字符,特殊字符为奇数个
            if (SystemUtils.isStarCountInvalid(msg)) {
                NLog.e(TAG, "特殊符号为奇数个,不合法");
                return false;
            }

            String[] array = msg.split(":");
            if (array == null || array.length != 2 || TextUtils.isEmpty(array[0]) || TextUtils.isEmpty(array[1])) {
                NLog.e(TAG, "云端文案没有:号,不合法或者多余1个:号");
                return false;
            }
            isValid = true;
        }
        return isValid;
    }

    /**
     * 获取推弹条目
     */
    public static int getPromptType(CloudControlNoticeBarBean.NoticeBarAppMgtBean appMgt) {
        // nextInt(100) % 2 yields 0 or 1, and this one value picks both the cloud tip and, if that
        // tip fails, the local fallback.
        int randomInt = (new Random().nextInt(100)) % 2;//0-1随机
        NLog.e(TAG, "getPromptType randomInt = %s", randomInt);
        if (appMgt != null) {
            // With both tips set, only the randomly chosen one is validated; if it is invalid, the
            // method falls to the local result instead of trying the other tip. For example,
            // randomInt 1 with an invalid tipTwo returns 3.
            if (!TextUtils.isEmpty(appMgt.tipOne) && !TextUtils.isEmpty(appMgt.tipTwo)) {
                //随机判断使用文案
                if (randomInt == 0) {
                    if (isNotifyMsgValid(appMgt.tipOne)) {
                        return 0;
                    }
                } else if (isNotifyMsgValid(appMgt.tipTwo)) {
                    return 1;
                }
            } else if (!TextUtils.isEmpty(appMgt.tipOne)) {
                if (isNotifyMsgValid(appMgt.tipOne)) {
                    return 0;
                }
            } else if (!TextUtils.isEmpty(appMgt.tipTwo) && isNotifyMsgValid(appMgt.tipTwo)) {
                return 1;
            }
        }

        //云端文案不可用时随机取本地文案
        return randomInt == 0 ? 2 : 3;
    }

    /**
     * 解析云端数据
     */
    public static String[] parseNotifyMsg(String msg) {
        // Returns null for empty or flagged input; otherwise it returns the two parts under the
        // same split rule as the getters, logging when the split shape is wrong.
        String[] data = null;
        if (!TextUtils.isEmpty(msg)) {
            //判断特殊字符,特殊字符为奇数个
            if (SystemUtils.isStarCountInvalid(msg)) {
                return data;
            }

            String[] array = msg.split(":");
            if (array != null && array.length == 2 && !TextUtils.isEmpty(array[0]) && !TextUtils.isEmpty(array[1])) {
                data = array;
            } else {
                NLog.e(TAG, "云端文案配置不合法");
            }
        }
        return data;
    }

    /**
     * format notification msg.
     */
    public static String formatNotifyMsg(int type, CloudControlNoticeBarBean.NoticeBarAppMgtBean appMgt, int count, String appName, String memrySize) {
        String value = null;
        if (!SystemUtils.isLanguageMatched()) {
            NLog.e(TAG, "语言不匹配，取本地文案");
            return value;
        }
        // Types 2 and 3 are the local choices from getPromptType, so no cloud text is built for
        // them.
        if (type == 2 || type == 3) {
            //本地文案
            NLog.e(TAG, "type为本地,取本地文案");
            return value;
        }

        String[] data = null;
        if (type == 0 || type == 1) {
            // appMgt is dereferenced for types 0 and 1, so it must be non-null then. Any type
            // outside 0 to 3 leaves data null and returns null.
            data = parseNotifyMsg(type == 0 ? appMgt.tipOne : appMgt.tipTwo);
        }

        if (data == null || data.length != 2) {
            return value;
        }
        String title = "";
        String content = "";

        // Title and body are rejoined as "title, body", so ["Cleanup", "Free space"] becomes
        // "Cleanup, Free space" before formatting. Type 0 formats with count, appName and
        // memrySize, and type 1 with count and memrySize only. Any exception from formatting
        // yields null, so the caller falls back to local text.
        if (type == 0) {
            title = data[0];
            content = data[1];
            try {
                title += ", ";
                title += content;
                value = StringFormatUtil.format(title, count, appName, memrySize);

            } catch (Exception e) {
                e.printStackTrace();
                NLog.e(TAG, "format tipone 异常");
                value = null;
            }

        } else if (type == 1) {
            title = data[0];
            content = data[1];
            try {
                title += ", ";
                title += content;
                value = StringFormatUtil.format(title, count, memrySize);
            } catch (Exception e) {
                e.printStackTrace();
                NLog.e(TAG, "format tipTwo 异常");
                value = null;
            }
        }

        return value;
    }


}
