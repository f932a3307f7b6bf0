/*
 * Holds the outcome of an update check: a result code and, when a newer version exists, its
 * version code, download link and change log.
 */
package com.galmera.rpc.update;

public class CheckVersionData {
	
	public static final int ALREADY_NEWEST_VERSION = 2;
	public static final int HAS_NEWER_VERSION = 1;
	public static final int RPC_ERROR = -1;
	
	public int checkResult;
	public int latestVersionCode;
	public String changeLog;
	public String apkDownloadLink;
	public CheckVersionData(int result,int latestVersion,String downloadLink,String changeLog){
		checkResult = result;
		latestVersionCode = latestVersion;
		apkDownloadLink = downloadLink;
		// Carriage returns become spaces, so "a\r\nb" is stored as "a \nb".
		this.changeLog = changeLog.replace('\r', ' ');
	}
	/**
	 * For outcomes with no version details; the other fields stay 0 and null.
	 */
	public CheckVersionData(int result){
		checkResult = result;
	}
}
