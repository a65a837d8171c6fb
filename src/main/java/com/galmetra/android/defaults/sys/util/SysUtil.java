/*
 * Points the SDK at the server named in the open_server_name string resource.
 */
package com.galmetra.android.defaults.sys.util;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.mc.storage.ApplicationCache;

public class SysUtil {
    /** 服务器地址取自 open_server_name 配置 */
    public static void setSdkConfig() {
        // ApplicationCache.context must already be set; if it is null, this line throws.
        ApplicationContext.updateSdkServer(ApplicationCache.context.getString(R.string.open_server_name));
    }
}
