/*
 * Service contract for sign-in, password change, password recovery by email, and setting the
 * avatar from an uploaded file id.
 */
package com.galmetra.android.defaults.uc.model.service;

import com.galmetra.android.defaults.uc.model.domain.UserInfo;

public interface UserService {
    /** 登录：用户名或密码错误时服务端报 name.or.psw.incorrect */
    UserInfo login(String loginName, String password);

    void modifyUserPassword(String loginName, String psw, String oldPsw);

    boolean findPasswordByEmail(String email, String corpCode);

    /** 当前用户头像改为已上传的文件 */
    void updateUserFace(String storedFileId);
}
