/*
 * Reads XML with Android's pull parser, stepping through events from the first one until
 * END_DOCUMENT. parseXmlFromAssert and parseXml work the same way: an item start tag creates a
 * bean filled from its attributes, child start tags fill more fields through nextText, and the
 * item's end tag appends the bean to the result. getContentFromAssert instead looks for the first
 * item whose code or displayCode attribute equals the argument, then returns the text of the next
 * content element. Parse and read errors are printed, and whatever was collected so far is
 * returned.
 */
package com.lorvatix.xml;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析XML文件
 */
public class ResolveXml {
	/**
	 * 解析常见故障Assets文件
	 * 
	 * @param context
	 * @param xmlPath Assets中的xml文件路径
	 * @return 解析得到的故障列表
	 */
	public static List<BreakdownCodeBean> parseXmlFromAssert(Context context,
			String xmlPath) {
		List<BreakdownCodeBean> breakDowns = new ArrayList<BreakdownCodeBean>();
		// breakDown is non-null only between an item's start and end tags, so content, desc, cause
		// or resolvent tags outside an item are ignored.
		BreakdownCodeBean breakDown = null;
		XmlPullParser pullParser = Xml.newPullParser();

		try {
			InputStream in = context.getResources().getAssets().open(xmlPath);
			Log.i("guoqz", "Assets资源路径:" + context.getResources().getAssets());
			pullParser.setInput(in, "utf-8");
			int type = pullParser.getEventType(); // 产生第一个事件
			while (type != XmlPullParser.END_DOCUMENT) { // 只要不是文档结束事件
				switch (type) {
				case XmlPullParser.START_TAG: // 开始元素事件
					String name = pullParser.getName();
					// Tag names are compared case-insensitively, so <ITEM> and <Item> also start a
					// bean.
					if (name.equalsIgnoreCase("item")) {
						breakDown = new BreakdownCodeBean();
						breakDown
								.setCode(pullParser.getAttributeValue(null, "code"));
						breakDown.setDisplayCode(pullParser.getAttributeValue(
								null, "displayCode"));
						Log.i("guoqz",
								breakDown.getCode() + ","
										+ breakDown.getDisplayCode());
					} else if (breakDown != null) {
						if (name.equalsIgnoreCase("content")) {
							// nextText returns the element's text and leaves the parser on that
							// element's end tag, so the next() at the loop bottom moves past it.
							breakDown.setContent(pullParser.nextText());
							Log.i("guoqz", "content:" + breakDown.getContent());
						} else if (name.equalsIgnoreCase("desc")) {
							breakDown.setDesc(pullParser.nextText());
							Log.i("guoqz", "desc:" + breakDown.getDesc());
						} else if (name.equalsIgnoreCase("cause")) {
							breakDown.setCause(pullParser.nextText());
							Log.i("guoqz", "cause:" + breakDown.getCause());
						} else if (name.equalsIgnoreCase("resolvent")) {
							breakDown.setResolvent(pullParser.nextText());
							Log.i("guoqz",
									"resolvent:" + breakDown.getResolvent());
						}
					}
					break;
				case XmlPullParser.END_TAG: // 结束元素事件
					// Only the item's end tag adds the bean to the list, so an item cut off by the
					// end of the input is dropped.
					if (pullParser.getName().equalsIgnoreCase("item")) {
						if (breakDown != null) {
							breakDowns.add(breakDown);
							breakDown = null;
						}
					}
					break;
				}
				// 如果xml没有结束，则导航到下一个节点
				type = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			// On a parse or read failure, the items completed before the error are still returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return breakDowns;
	}

	/**
	 * 根据code解析常见故障
	 * 
	 * @param context
	 * @param xmlPath Assets中的xml文件路径
	 * @param code 要查找的code
	 * @param isFromDisplayCodeResolve 为true时按displayCode匹配，否则按code匹配
	 * @return 匹配项的content，未找到时为null
	 */
	public static String getContentFromAssert(Context context, String xmlPath,
			String code, boolean isFromDisplayCodeResolve) {
		String ret = null;
		// getOne is never reset once an item matches, so the first content tag after the match is
		// returned, even if it belongs to a later item.
		boolean getOne = false;
		XmlPullParser pullParser = Xml.newPullParser();

		try {
			InputStream in = context.getResources().getAssets().open(xmlPath);
			pullParser.setInput(in, "utf-8");
			int type = pullParser.getEventType(); // 产生第一个事件
			while (type != XmlPullParser.END_DOCUMENT) { // 只要不是文档结束事件
				switch (type) {
				case XmlPullParser.START_TAG: // 开始元素事件
					String name = pullParser.getName();
					if (name.equalsIgnoreCase("item")) {
						if (isFromDisplayCodeResolve) {
							// Attribute values are compared exactly and case-sensitively, unlike
							// the tag names.
							if (pullParser
									.getAttributeValue(null, "displayCode")
									.equals(code)) {
								getOne = true;// 找到一个相应的content
								Log.i("guoqz",
										pullParser.getAttributeValue(null,
												"code")
												+ ","
												+ pullParser.getAttributeValue(
														null, "displayCode"));
							}
						} else {
							if (pullParser.getAttributeValue(null, "code")
									.equals(code)) {
								getOne = true;// 找到一个相应的content
								Log.i("guoqz",
										pullParser.getAttributeValue(null,
												"code")
												+ ","
												+ pullParser.getAttributeValue(
														null, "displayCode"));
							}
						}
					} else if (name.equalsIgnoreCase("content")) {
						if (getOne) {
							String content = pullParser.nextText().replaceAll(
									"[\\t\\n\\r]", "");
							Log.i("guoqz", "content:" + content);
							return content;
						}
					}
					break;
				case XmlPullParser.END_TAG: // 结束元素事件
					if (pullParser.getName().equalsIgnoreCase("item")) {

					}
					break;
				}
				// 如果xml没有结束，则导航到下一个节点
				type = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// ret is never assigned, so this returns null when no item matches, when the matching item
		// has no following content, or after an error.
		return ret;
	}

	/**
	 * 解析软件版本信息Xml文件
	 * 
	 * @param in xml输入流
	 * @param tagStart 每一项的标签名
	 * @return 解析得到的软件版本列表，输入流为null时返回null
	 */
	public static ArrayList<SoftwareVerBean> parseXml(InputStream in,
			String tagStart) {
		ArrayList<SoftwareVerBean> softwareBeans = new ArrayList<SoftwareVerBean>();
		SoftwareVerBean softwareBean = null;
		XmlPullParser pullParser = Xml.newPullParser();

		// A null stream gives null rather than an empty list, so callers must check for null.
		if (in == null) {
			return null;
		} else {
			try {
				pullParser.setInput(in, "utf-8");
				int type = pullParser.getEventType(); // 产生第一个事件
				while (type != XmlPullParser.END_DOCUMENT) { // 只要不是文档结束事件
					switch (type) {
					case XmlPullParser.START_TAG: // 开始元素事件
						String name = pullParser.getName();
						// tagStart chooses the item element; for example, with tagStart "soft",
						// each <soft name="..."> element starts a new SoftwareVerBean.
						if (name.equalsIgnoreCase(tagStart)) {
							softwareBean = new SoftwareVerBean();
							softwareBean.setName(pullParser.getAttributeValue(
									null, "name"));
						} else if (softwareBean != null) {
							if (name.equalsIgnoreCase("packUrl")) {
								softwareBean.setPackUrl(pullParser.nextText());
							} else if (name.equalsIgnoreCase("version")) {
								softwareBean
										.setVersion(pullParser.nextText());
							}
						}
						break;
					case XmlPullParser.END_TAG: // 结束元素事件
						// The same tagStart name closes the item and commits the bean, matched
						// case-insensitively.
						if (pullParser.getName().equalsIgnoreCase(tagStart)) {
							if (softwareBean != null) {
								softwareBeans.add(softwareBean);
								softwareBean = null;
							}
						}
						break;
					}
					// 如果xml没有结束，则导航到下一个节点
					type = pullParser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return softwareBeans;
	}

}
