// Stand-in for the maker's service SDK (not served by any registry): where the open-platform server is,
// and the attributes (the session) that the SDK keeps between calls.
package com.galmetra.paas.sdk.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SdkContext {
	public static String openServerName;
	public static String openServerUrl;
	public static Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();
}
