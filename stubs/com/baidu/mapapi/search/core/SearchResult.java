/*
 * Stand-in for the Baidu Map SDK's SearchResult: the base of search results, keeps the error code.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR
	}

	public ERRORNO error;
}
