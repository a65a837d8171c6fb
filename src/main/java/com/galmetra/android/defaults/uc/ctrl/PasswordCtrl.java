/*
 * Wraps the UserService password calls and turns their outcomes into simple results for the UI.
 * modifyUserPassword returns a localized message, the success text unless an exception replaces it
 * with an error text chosen from the SdkException's code and details. findPasswordByEmail returns
 * false on any failure. The service is looked up once in the constructor, and a failed lookup is
 * only logged.
 */
package com.galmetra.android.defaults.uc.ctrl;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.uc.model.service.UserService;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.log.LoggerUtils;
import com.galmetra.android.mc.util.ResourcesUtils;
import com.galmetra.paas.sdk.core.ServiceManager;
import com.galmetra.paas.sdk.domain.SdkException;

/**
 * 密码管理Ctrl
 * 
 */
public class PasswordCtrl {

    /**
     * Stays null when the constructor's lookup threw; the calls below then fail inside their try
     * blocks and end in the generic Exception handlers.
     */
    UserService service;

    public PasswordCtrl() {
        try {
            service = ServiceManager.getService(UserService.class);
        } catch (Exception e) {
            LoggerUtils.error(e);
        }
    }

    // 修改密码
    public String modifyUserPassword(String loginName, String psw, String oldPsw) {
        String resultMsg = ResourcesUtils.getString(R.string.mp_success);
        try {
            service.modifyUserPassword(loginName, psw, oldPsw);
        } catch (SdkException e) {
            LoggerUtils.error("执行接口modifyUserPassword出错:", e);
            // Server errors with a name.or.psw.incorrect detail mean the old password was wrong;
            // other server errors show the cause taken from the message, and any other error code
            // shows the request-failed text.
            if ("sdk.open.server.error".equalsIgnoreCase(e.getErrorCode())) {
                if (e.getServerDetailCauses().get("name.or.psw.incorrect") != null) {
                    resultMsg = ResourcesUtils.getString(R.string.mp_original_password_error);
                } else {
                    resultMsg = getErrorCause(e.getSimpleMessage());
                }
            } else {
                resultMsg = ResourcesUtils.getString(R.string.LOGIN_ERROR_HTTP_REQUEST_FAILED);
            }
        } catch (Exception ex) {
            LoggerUtils.error("执行接口modifyUserPassword出错:", ex);
            resultMsg = ResourcesUtils.getString(R.string.LOGIN_ERROR_HTTP_REQUEST_FAILED);
        }
        return resultMsg;
    }

    private static String getErrorCause(String errorMessage) {
        // Takes the text after "cause:" minus the last two characters; for "err{cause:Wrong]}" the
        // start is 4 + 6 = 10 and the end is 17 - 2 = 15, giving "Wrong". An empty message, or one
        // without "cause:", comes back unchanged.
        return !StringUtils.isEmpty(errorMessage) && errorMessage.contains("cause:")
            ? errorMessage.substring(errorMessage.indexOf("cause:") + 6, errorMessage.length() - 2)
            : errorMessage;
    }

    /** 找回密码 **/
    public boolean findPasswordByEmail(String email, String corpCode) {
        boolean result = false;
        try {
            // A false result covers both a refused request and a call that threw, since the
            // exception is only logged.
            result = service.findPasswordByEmail(email, corpCode);
        } catch (Exception e) {
            LoggerUtils.error("执行接口findPasswordByEmail出错:", e);
        }
        return result;
    }
}
