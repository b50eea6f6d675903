/*
 * Callback run before an advised method, given its target and arguments.
 */
package org.swift.aop;

import java.lang.reflect.Method;

public interface IBeforeAdvice {
	public void before(Object target, Method method, Object[] args) throws Throwable;
}
