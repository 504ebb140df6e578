/*
 * Plain holder of user profile fields, all kept as strings, age included.
 */
package com.lorvatix.info;

public class User {

	public String name;
	public String bid;
	public String sex;
	public String age;
	public String phone;
	public String userName;
	public String orgID;
}
