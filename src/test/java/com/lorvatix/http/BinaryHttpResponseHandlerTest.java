/*
 * Checks BinaryHttpResponseHandler against the test server. A reply whose Content-Type is allowed
 * reaches onSuccess, and with a path its body is written to that file. A disallowed type, a 404
 * and a file that cannot be opened each reach onFailure. The handler is built on the main thread,
 * so results fill only once the main looper is idled.
 */
package com.lorvatix.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.lorvatix.AppTest;

/** The README example (the stand-in's APK as bytes, then saved to a file), then the failure paths. */
public class BinaryHttpResponseHandlerTest extends AppTest {

	@Test
	public void apkReachesOnSuccessOthersOnFailure() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// README example
		final List<String> results = new ArrayList<String>();
		// Only application/vnd.android.package-archive is accepted. Each callback appends a
		// string, so one list shows which callbacks ran and in what order.
		BinaryHttpResponseHandler handler = new BinaryHttpResponseHandler(
				new String[]{"application/vnd.android.package-archive"}) {
			@Override
			public void onSuccess(byte[] binaryData, String url) {
				results.add(new String(binaryData));
			}

			@Override
			public void onFailure(Throwable error, String url) {
				results.add("failed: " + error.getMessage());
			}
		};
		HttpGet get = new HttpGet(System.getProperty("castel.server") + "/castel.apk");
		handler.sendResponseMessage(new DefaultHttpClient().execute(get), get, "", context);
		HttpGet save = new HttpGet(System.getProperty("castel.server") + "/castel.apk");
		// A non-empty pathOrUrl stores the body under that name in getFilesDir(). onSuccess then
		// receives the name's bytes, hence "castel.apk" as the second result.
		handler.sendResponseMessage(new DefaultHttpClient().execute(save), save, "castel.apk", context);
		// end of README example
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("stand-in APK of CARQUENE_OBD V9.0.0", "castel.apk"), results);
		assertEquals("stand-in APK of CARQUENE_OBD V9.0.0",
				new String(Files.readAllBytes(new File(context.getFilesDir(), "castel.apk").toPath())));

		results.clear();
		HttpGet xml = new HttpGet(System.getProperty("castel.server") + "/XmlResource/software.xml");
		handler.sendResponseMessage(new DefaultHttpClient().execute(xml), xml, "", context);
		// Built by hand with an allowed Content-Type, so only the 404 status can make it fail.
		BasicHttpResponse notFound = new BasicHttpResponse(HttpVersion.HTTP_1_1, 404, "Not Found");
		notFound.setHeader("Content-Type", "application/vnd.android.package-archive");
		notFound.setEntity(new StringEntity("gone"));
		handler.sendResponseMessage(notFound, get, "", context);
		// An absolute path in a directory that was never created, so opening the file fails and
		// its error message reaches onFailure.
		String noDir = context.getFilesDir() + "/no-dir/castel.apk";
		HttpGet failing = new HttpGet(System.getProperty("castel.server") + "/castel.apk");
		handler.sendResponseMessage(new DefaultHttpClient().execute(failing), failing, noDir, context);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("failed: status code: 200, reason phrase: Content-Type not allowed!",
				"failed: status code: 404, reason phrase: Not Found",
				"failed: " + noDir + " (No such file or directory)"), results);
	}
}
