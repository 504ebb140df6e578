/*
 * Models one malfunction record and looks up its description text in XML assets. setBreakData
 * reads class, times, type and car class from JSON, then calls setMalDescription. That method
 * builds a locale-dependent asset path and scans the file for a tag whose second attribute equals
 * the type. When no tag matches, it falls back to malfunction_999.xml in the same folder.
 * mMalDescription stays null unless a match is read.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * BreakData类
 * 
 * Break class
 * 
 * Car type class
 * 
 * BreakTimes
 * 
 * Break description
 *
 * 由JsonObject数据载入模型
 */
public class BreakData {

	public BreakData() {

	}

	public int getCarClass() {
		return mCarClass;
	}

	public void setCarClass(int mCarClass) {
		this.mCarClass = mCarClass;
	}

	public String getMalType() {
		return mMalType;
	}

	public void setMalType(String mMalType) {
		this.mMalType = mMalType;
	}

	public int getMalClass() {
		return mMalClass;
	}

	public void setMalClass(int mMalClass) {
		this.mMalClass = mMalClass;
	}

	public int getMalTimes() {
		return mMalTimes;
	}

	public void setMalTimes(int mMalTimes) {
		this.mMalTimes = mMalTimes;
	}

	public String getMalDescription() {
		return mMalDescription;
	}

	// Car Type
	private int mCarClass;
	// Break type
	private String mMalType;
	// Break Class
	private int mMalClass;
	// Break times
	private int mMalTimes;
	// Break description
	private String mMalDescription;

	final private int MAL_CLASS_A = 0;
	final private int MAL_CLASS_B = 1;

	final private int CAR_TYPE_BUSINESS = 1;
	final private int CAR_TYPE_DRIVE = 0;

	/**
	 * 根据故障类型读取故障描述
	 * 
	 * @param i_malType
	 *            故障类型
	 * @param i_malClass
	 *            故障原因type A / B
	 * @param i_carClass
	 *            汽车的type 营运 or 非营运
	 */
	private void setMalDescription(String i_malType, int i_malClass, int i_carClass, Context con) {
		// Builds the asset path from malfunction class, locale folder and car class. For example,
		// class 1, locale zh_CN and car class 0 give "malfunction/1/zh_CN/malfunction_0.xml".
		// zh_HK and zh_TW share the zh_TW folder.
		String path = "malfunction/" + i_malClass + "/";

		// Gives language and country joined by an underscore, such as zh_CN, which the branches
		// below compare against.
		String languageArea = getLanguageArea();

		// 设置文件路径
		if (languageArea.equals("zh_HK") | languageArea.equals("zh_TW")) {
			path = path + "zh_TW/";
		} else if (languageArea.equals("zh_CN")) {
			path = path + languageArea + "/";
		} else {
			path = path + "en_US/";
		}
		// Keeps the folder path without a file name, so the fallback file is opened from the same
		// locale folder.
		String path_stub = new String(path);

		// 加入汽车类型
		path = path + "malfunction_" + i_carClass + ".xml";

		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		InputStream in = null;
		int event = 0;
		boolean isFind = false;

		// 文件解析
		try {
			in = con.getAssets().open(path);
			parser.setInput(in, "utf-8"); // 设置输入流 并指明编码方式
			event = parser.getEventType();
			// These two next calls move past the first events before the loop starts matching.
			event = parser.next();
			event = parser.next();

			while (event != XmlPullParser.END_DOCUMENT && !isFind) {

				switch (event) {

				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					// A tag matches only if it has exactly two attributes and the value of the
					// second one (index 1) equals i_malType. Tags with any other attribute count
					// are passed over.
					if (parser.getAttributeCount() == 2) {
						if (parser.getAttributeValue(1).equals(i_malType)) {
							// 移动三次指针至描述文本
							event = parser.next();
							event = parser.next();
							event = parser.next();
							// 进行标记
							isFind = true;
							// 读取数据
							mMalDescription = parser.getText();

						}
					}

					// With this call and the one at the loop bottom, each start tag consumes two
					// events.
					parser.next();
					break;

				case XmlPullParser.END_TAG:
					break;
				}
				event = parser.next();
			}
			in.close();

			// The fallback runs only when the first file opened and had no match. An IOException
			// on the first open jumps to the catch and skips it.
			if (!isFind) {
				path = path_stub + "malfunction_999.xml";

				in = con.getAssets().open(path);
				parser.setInput(in, "utf-8"); // 设置输入流 并指明编码方式
				event = parser.getEventType();
				event = parser.next();
				event = parser.next();

				while (event != XmlPullParser.END_DOCUMENT && !isFind) {

					switch (event) {

					case XmlPullParser.START_DOCUMENT:
						break;

					case XmlPullParser.START_TAG:
						if (parser.getAttributeCount() == 2) {
							if (parser.getAttributeValue(1).equals(i_malType)) {
								// 移动三次指针至描述文本
								event = parser.next();
								event = parser.next();
								event = parser.next();
								// 进行标记
								isFind = true;
								// 读取数据
								mMalDescription = parser.getText();
							}
						}
						parser.next();
						break;

					case XmlPullParser.END_TAG:
						break;
					}
					event = parser.next();
				}

				in.close();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keys are read in this order; a missing one stops the rest and skips the description lookup,
	 * while fields already read keep their values.
	 */
	public void setBreakData(JSONObject obj, Context con) {
		if (obj != null) {
			try {
				mMalClass = obj.getInt("malClass");
				mMalTimes = obj.getInt("malTimes");
				mMalType = obj.getString("malType");
				mCarClass = obj.getInt("carClass");
				setMalDescription(mMalType, mMalClass, mCarClass, con);
				Log.i("rpf", mMalType + " xxx " + mMalClass + " xxx " + mCarClass);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// 语言地区获取
	private String getLanguageArea() {
		String country = Locale.getDefault().getCountry();
		String language = Locale.getDefault().getLanguage();

		return language + "_" + country;
	}

}
