/*
 * Declares one shared constant, the web domain string "zoom.us", for other code to read.
 */
package com.dalbenia.kbschool.initsdk;

public interface APIUserConstants {
	String WEB_DOMAIN = "zoom.us";
}
