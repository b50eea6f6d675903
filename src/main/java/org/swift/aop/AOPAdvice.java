/*
 * Runtime method annotation that names the advice classes AOPFactory's proxy builds and runs
 * around a call; each of the three slots can be set on its own.
 */
package org.swift.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An advice left at its interface's own class means none.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AOPAdvice {
	Class<? extends IBeforeAdvice> before() default IBeforeAdvice.class;
	Class<? extends IAfterAdvice> after() default IAfterAdvice.class;
	Class<? extends IExceptionAdvice> exception() default IExceptionAdvice.class;
}
