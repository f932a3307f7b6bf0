/*
 * Checks both logger back ends through LoggerFactory.logger: SystemOutLogger output is caught by
 * swapping System.out and System.err, and AndroidLogger output is read from ShadowLog. tearDown
 * puts the real streams and a SystemOutLogger back so later tests are unaffected.
 */
package com.galmera.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

	private final PrintStream _out = System.out;
	private final PrintStream _err = System.err;

	@After
	public void tearDown() {
		System.setOut(_out);
		System.setErr(_err);
		LoggerFactory.setLogger(new SystemOutLogger());
	}

	@Test
	public void systemOutLoggerWritesInfoToOutAndErrorsToErr() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		// Autoflush PrintStreams so the text has reached the byte buffers when the asserts read
		// them.
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(err, true));
		LoggerFactory.logger.info(String.class, "started");
		LoggerFactory.logger.error(String.class, "size=", 3);
		LoggerFactory.logger.error(String.class, new IllegalStateException("broken"));
		assertEquals("[String]:started" + System.lineSeparator(), out.toString());
		// Extra arguments follow the message after a space, giving "size= 3 "; the exception line
		// is only checked as a prefix since more text may follow it.
		assertTrue(err.toString().startsWith("[String]:size= 3 " + System.lineSeparator() + "[String]:"
				+ IllegalStateException.class.getName() + ": broken"));
	}

	@Test
	public void androidLoggerWritesUnderTheSuperTag() {
		LoggerFactory.setLogger(new AndroidLogger());
		LoggerFactory.logger.info(String.class, "started");
		LoggerFactory.logger.error(String.class, "failed");
		assertEquals(2, ShadowLog.getLogsForTag(AndroidLogger.SUPER_TAG).size());
		assertEquals("[String]:failed", ShadowLog.getLogsForTag(AndroidLogger.SUPER_TAG).get(1).msg);
	}
}
