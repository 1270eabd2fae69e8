/*
 * Declares two public string constants, MUTN and FOREX.
 */
package com.elrarix.makeupbeauty.util;

public class AppName {
	public static final String MUTN = "mutn";
	public static final String FOREX = "forex";
}
