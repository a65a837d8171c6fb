/*
 * Declares the single call that submits one EventCollection and returns a string.
 */
package com.galmetra.android.defaults.ck.service;

import com.galmetra.android.defaults.ck.domain.EventCollection;

public interface CkService {
	public String ck(EventCollection eventCollection);
}
