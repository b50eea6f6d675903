/*
 * Runs AppTest in a child JVM, ends it with destroy() once its cycle has started, and checks the
 * order of the lines it printed.
 */
package test.org.swift.app;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

public class ConsoleHookTest extends TestCase {

	public void testSigtermEndsTheRunningCycleBeforeMain() throws Exception {
		// a file, as destroy closes the child's pipes
		File printed = File.createTempFile("AppTest", ".log");
		printed.deleteOnExit();
		Process app = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes", AppTest.class.getName()).redirectErrorStream(true).redirectOutput(printed).start();
		// Polls the log every 100 ms and fails if the child exits before its cycle starts.
		while( !Files.readAllLines(printed.toPath()).contains("cycle() start") ) {
			assertTrue(app.isAlive());
			Thread.sleep(100);
		}
		app.destroy();
		app.waitFor();
		List<String> lines = Files.readAllLines(printed.toPath());
		// Every waitForShutdown() line is dropped, so only the order of the other lines is
		// compared.
		lines.removeAll(Arrays.asList("waitForShutdown()"));
		assertEquals(Arrays.asList("init()", "cycle() start", "onShutdown", "cycle() end", "destroy()", "main thread exit"), lines);
	}
}
