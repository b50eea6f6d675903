/*
 * Checks three rules of the util package: a missing bean implementation is named in the error, a
 * missing resource yields a config with no sections, and notifications that cannot be delivered
 * are written to the failure file.
 */
package test.org.switft.util;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import junit.framework.TestCase;

import org.swift.app.IConsoleHookCallback;
import org.swift.bean.BeanFactory;
import org.swift.util.IConfig;
import org.swift.util.IHttpAccesser;
import org.swift.util.IResource;
import org.swift.util.IThreadPool;

public class UtilRulesTest extends TestCase {

	public void testMissingBeanIsNamed() {
		try {
			new BeanFactory<IConsoleHookCallback>(IConsoleHookCallback.class).New();
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("org.swift.app.impl.ConsoleHookCallback"));
		}
	}

	public void testMissingResourceGivesEmptyConfig() {
		assertTrue(IConfig.Factory.New(IResource.Factory.New("missing.prop")).getSections().isEmpty());
	}

	public void testFailedNotificationsAreKept() throws Exception {
		File failed = File.createTempFile("failed", ".txt");
		failed.deleteOnExit();
		IThreadPool pool = IThreadPool.Factory.New();
		IHttpAccesser accesser = IHttpAccesser.Factory.New(IResource.Factory.New(failed.getPath()), 1, pool);
		pool.start();
		// nothing listens on port 1 of this machine
		assertTrue(accesser.notify("http://127.0.0.1:1/a", 2));
		assertTrue(accesser.notify("http://127.0.0.1:1/b", 1));
		// Gives the pool's workers time to fail both deliveries before stop() joins them; the
		// failure file must list the URLs in the order they were sent.
		Thread.sleep(1500);
		pool.stop();
		assertEquals(Arrays.asList("http://127.0.0.1:1/a", "http://127.0.0.1:1/b"), Files.readAllLines(failed.toPath()));
	}
}
