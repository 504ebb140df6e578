/*
 * Stand-in for XCL-Charts' IFormatterDoubleCallBack: turns an item's value into the label shown.
 */
package org.xclcharts.common;

public interface IFormatterDoubleCallBack {

	String doubleFormatter(Double value);
}
