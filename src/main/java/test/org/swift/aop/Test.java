/*
 * Builds an IBusiness through its factory, then calls the annotated process1 and the plain
 * process2.
 */
package test.org.swift.aop;

public class Test {

	public static void main(String[] args) {
		IBusiness business = IBusiness.Factory.New();
		System.out.println("call process1");
		business.process1();
		System.out.println("call process2");
		business.process2();
	}
}
