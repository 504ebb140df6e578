/*
 * Plain holder for a code number and a text field, with no behavior.
 */
package com.lorvatix.info;

public class ReBaseObj {

	public String what;
	public int code;
	
}
