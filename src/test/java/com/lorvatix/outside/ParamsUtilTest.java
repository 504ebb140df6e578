/*
 * Checks the request strings that ParamsUtil builds: each builder's toString() gives class,
 * function and params joined as form fields, with the params quoted and split by |. A second test
 * checks that ResponseUtil turns date constructors in a JSON reply into null before the reply is
 * parsed.
 */
package com.lorvatix.outside;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lorvatix.info.ParamsUtil;
import com.lorvatix.util.ResponseUtil;

/** The README example, each builder's class, function and params read through toString(). */
@RunWith(RobolectricTestRunner.class)
public class ParamsUtilTest {

	@Test
	public void buildersQuoteAndJoinTheFields() {
		// README example
		String login = ParamsUtil.getLoginParms("fleet01", "secret").toString();
		String cars = ParamsUtil.getCarListParms("12", "2016-03-01 00:00", "2016-03-01 23:59").toString();
		String pwd = ParamsUtil.getModifyPwdParms("12", "secret", "new1").toString();
		String fuel = ParamsUtil.getOilAndMilesParms("12", "2016-02-29 16:00", "2016-03-01 15:59").toString();
		String alarms = ParamsUtil.getAlarmReportParms("12", "2016-02-29 16:00", "2016-03-01 15:59").toString();
		// Given an already joined params string, the builder puts it into the request unchanged.
		String poll = ParamsUtil.getAlarmListParms("\"12\"||\"2016-03-01 01:59:40\"|\"2016-03-01 01:59:50\"").toString();
		// end of README example
		assertEquals("class=AppInterface&function=userLogin&params=\"fleet01\"|\"secret\"", login);
		// The two times passed in do not appear in the result; the params are the id, an empty
		// field and "0".
		assertEquals("class=AppInterface&function=getCarInfo&params=\"12\"||\"0\"", cars);
		assertEquals("class=AppInterface&function=setNewPassword&params=\"12\"|\"secret\"|\"new1\"", pwd);
		assertEquals("class=AppInterface&function=getFuelMileageTimeReport"
				+ "&params=\"12\"||\"2016-02-29 16:00\"|\"2016-03-01 15:59\"", fuel);
		assertEquals("class=AppInterface&function=getAlarmReport"
				+ "&params=\"12\"||\"2016-02-29 16:00\"|\"2016-03-01 15:59\"", alarms);
		assertEquals("class=AppInterface&function=getAlarmList"
				+ "&params=\"12\"||\"2016-03-01 01:59:40\"|\"2016-03-01 01:59:50\"", poll);
	}

	/** A reply with two different dates: ResponseUtil makes each of them null. */
	@Test
	public void everyDateOfAResponseBecomesNull() {
		// Each new Date(...) is replaced by null, whatever its number, so the text that is left is
		// plain JSON.
		assertEquals("{\"start\":null,\"end\":null}",
				ResponseUtil.responeProcess("{\"start\":new Date(1449900000000),\"end\":new Date(1449903600000)}"));
	}
}
