/*
 * Shared static entrance type; it is not final, so any code may reassign it.
 */
package com.galmetra.android.defaults.tmc.util;

public class TmcConstants {
	/** 进入课程的入口类型 */
	public static String ENTRANCE_TYPE;
}
