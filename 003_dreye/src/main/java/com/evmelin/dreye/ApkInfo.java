/*
 * Holds one update entry's fields as strings, filled through its setters and read back through its
 * getters. The fields are package-private, so other code in com.evmelin.dreye can reach them
 * directly. Nothing here checks or converts a value; a version stays text.
 */
package com.evmelin.dreye;

/**
 * One update entry of the update service, as DreSoapAdapter.getAppModifyInfo parses it.
 */
public class ApkInfo {
	String appname;
	String version;
	String language;
	String modifydate;
	String description;
	String apkurl;

	public String getAppname() { return appname; }
	public void setAppname(String appname) { this.appname = appname; }
	public String getVersion() { return version; }
	public void setVersion(String version) { this.version = version; }
	public void setLanguage(String language) { this.language = language; }
	public String getModifydate() { return modifydate; }
	public void setModifydate(String modifydate) { this.modifydate = modifydate; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getApkurl() { return apkurl; }
	public void setApkurl(String apkurl) { this.apkurl = apkurl; }
}
