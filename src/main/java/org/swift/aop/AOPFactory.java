/*
 * Builds dynamic proxies that send every interface call to the wrapped target and, for methods
 * carrying AOPAdvice, run the named advice classes before and after the call or let an exception
 * advice supply the result instead of a thrown Exception.
 */
package org.swift.aop;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AOPFactory<T> {

	/**
	 * Wraps the target in a proxy over its interfaces that runs the advices of each method
	 * carrying AOPAdvice around the call.
	 */
	@SuppressWarnings("unchecked")
	public T New(final T target) {
		Class<?> type = target.getClass();
		// getInterfaces lists only the interfaces the runtime class declares itself, so interfaces
		// reached only through a superclass are not on the proxy.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), type.getInterfaces(), new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				AOPAdvice advice = method.getAnnotation(AOPAdvice.class);
				try {
					if( advice == null ) {
						return method.invoke(target, args);
					}
					if( advice.before() != IBeforeAdvice.class ) {
						// A fresh advice is built through its no-argument constructor on every
						// call, so an advice keeps no state from one call to the next.
						advice.before().newInstance().before(target, method, args);
					}
					Object result = method.invoke(target, args);
					if( advice.after() != IAfterAdvice.class ) {
						advice.after().newInstance().after(target, method, args, result);
					}
					return result;
				} catch (InvocationTargetException e) {
					Throwable cause = e.getCause();
					// Unadvised methods, methods with no exception advice, and Errors or other
					// non-Exception throwables rethrow the target's own throwable, unwrapped.
					if( advice == null || advice.exception() == IExceptionAdvice.class || !(cause instanceof Exception) ) {
						throw cause;
					}
					return advice.exception().newInstance().exception(target, method, args, (Exception) cause);
				}
			}
		});
	}
}
