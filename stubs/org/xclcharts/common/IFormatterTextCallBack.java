/*
 * Stand-in for XCL-Charts' IFormatterTextCallBack: turns an axis label into the text shown.
 */
package org.xclcharts.common;

public interface IFormatterTextCallBack {

	String textFormatter(String value);
}
