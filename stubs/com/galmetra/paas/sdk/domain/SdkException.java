// Stand-in for the maker's service SDK: the error of a service call (a server-side error or no connection).
package com.galmetra.paas.sdk.domain;

import java.util.HashMap;
import java.util.Map;

public class SdkException extends RuntimeException {
	public static final String SERVER_ERROR = "sdk.open.server.error";
	public static final String CONNECT_ERROR = "sdk.open.connect.error";

	private final String errorCode;
	private final Map<String, String> causes;

	public SdkException(String errorCode, String message, Map<String, String> causes, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
		this.causes = causes != null ? causes : new HashMap<String, String>();
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getSimpleMessage() {
		return getMessage();
	}

	public Map<String, String> getServerDetailCauses() {
		return causes;
	}
}
