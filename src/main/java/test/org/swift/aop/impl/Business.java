/*
 * Plain IBusiness implementation whose two methods each print one line and hold no advice logic.
 */
package test.org.swift.aop.impl;

import test.org.swift.aop.IBusiness;

public class Business implements IBusiness {

	public void process1() {
		System.out.println("here is business logic 1");
	}

	public void process2() {
		System.out.println("here is business logic 2");
	}

}
