/*
 * Carries one entry of the fault-code file as six strings with plain getters and setters; nothing
 * is checked or derived.
 */
package com.lorvatix.xml;

/**
 * 故障码文件中的一项：故障码、显示码、内容、描述、原因、解决方法
 */
public class BreakdownCodeBean {

	/**
	 * Every field starts null, so a getter read before its setter returns null, not an empty
	 * string.
	 */
	private String code;
	private String displayCode;
	private String content;
	private String desc;
	private String cause;
	private String resolvent;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDisplayCode() {
		return displayCode;
	}

	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public String getResolvent() {
		return resolvent;
	}

	public void setResolvent(String resolvent) {
		this.resolvent = resolvent;
	}
}
