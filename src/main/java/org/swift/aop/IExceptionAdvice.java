package org.swift.aop;

import java.lang.reflect.Method;

public interface IExceptionAdvice {
	/**
	 * What this returns stands as the result of the call that threw.
	 */
	public Object exception(Object target, Method method, Object[] args, Exception e) throws Throwable;
}
