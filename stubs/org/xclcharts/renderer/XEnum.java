/*
 * Stand-in for XCL-Charts' XEnum: the alignments and directions a chart is set to.
 */
package org.xclcharts.renderer;

public class XEnum {

	public enum VerticalAlign {
		MIDDLE
	}

	public enum HorizontalAlign {
		LEFT
	}

	public enum Direction {
		HORIZONTAL
	}
}
