/*
 * Holds the three strings of one software entry with plain accessors; each starts null and is
 * stored as given.
 */
package com.lorvatix.xml;

/**
 * software.xml中的一项：软件名、安装包地址、版本号
 */
public class SoftwareVerBean {

	private String name;
	private String packUrl;
	private String version;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackUrl() {
		return packUrl;
	}

	public void setPackUrl(String packUrl) {
		this.packUrl = packUrl;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
