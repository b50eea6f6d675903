/*
 * Callback run after an advised method returns normally, given its result.
 */
package org.swift.aop;

import java.lang.reflect.Method;

public interface IAfterAdvice {
	public void after(Object target, Method method, Object[] args, Object returnValue) throws Throwable;
}
