/*
 * Checks proxies built by AOPFactory: advice prints Start and End around process1, an exception
 * advice prints instead of letting process1's exception out, and process2, which has no advice,
 * runs or throws unchanged.
 */
package test.org.swift.aop;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import junit.framework.TestCase;

import org.swift.aop.AOPFactory;

public class AOPTest extends TestCase {
	private static final String PROCESS1 = "public abstract void test.org.swift.aop.IBusiness.process1() ......\n";

	/**
	 * Captures everything process1 and then process2 print, restoring System.out in finally so
	 * that a throwing call cannot leave output redirected.
	 */
	private String printed(IBusiness business) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			business.process1();
			business.process2();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	public void testAdviceRunsAroundTheAnnotatedMethodOnly() {
		assertEquals("Start " + PROCESS1 + "here is business logic 1\nEnd " + PROCESS1 + "here is business logic 2\n", printed(IBusiness.Factory.New()));
	}

	public void testExceptionAdviceAnswersForAThrowingTarget() {
		IBusiness failing = new AOPFactory<IBusiness>().New(new IBusiness() {
			public void process1() {
				throw new IllegalStateException();
			}

			public void process2() {
			}
		});
		// No End line: the exception advice answers the throwing process1, and process2 prints
		// nothing.
		assertEquals("Start " + PROCESS1 + "exception " + PROCESS1, printed(failing));
	}

	public void testExceptionWithoutAdviceIsThrownUnchanged() {
		IBusiness failing = new AOPFactory<IBusiness>().New(new IBusiness() {
			public void process1() {
			}

			public void process2() {
				throw new IllegalStateException();
			}
		});
		try {
			failing.process2();
			fail();
		} catch (IllegalStateException e) {
		}
	}
}
