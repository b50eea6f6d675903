/*
 * Declares a business contract and the pieces that wrap it with advice. The AOPAdvice annotation
 * on process1 names three advice classes to attach, one each for before, after and exception.
 * Factory builds a bean from BeanFactory and hands it to AOPFactory. Each advice prints a trace
 * line only for IBusiness targets.
 */
package test.org.swift.aop;

import java.lang.reflect.Method;

import org.swift.aop.AOPAdvice;
import org.swift.aop.AOPFactory;
import org.swift.aop.IAfterAdvice;
import org.swift.aop.IBeforeAdvice;
import org.swift.aop.IExceptionAdvice;
import org.swift.bean.BeanFactory;

public interface IBusiness {

	@AOPAdvice(before=BeforeAdvice.class, after=AfterAdvice.class, exception=ExceptionAdvice.class)
	public void process1();
	
	/**
	 * process2 has no AOPAdvice annotation, so it names no advice classes.
	 */
	public void process2();

	public static class Factory {
		/**
		 * Both factories are static, so every call to New shares them; the bean is built first and
		 * then passed to the AOP factory.
		 */
		private static BeanFactory<IBusiness> beanFactory = new BeanFactory<IBusiness>(IBusiness.class);
		private static AOPFactory<IBusiness> aopFactory = new AOPFactory<IBusiness>();

		public static IBusiness New() {
			return aopFactory.New(beanFactory.New());
		}
	}
	
	public static class BeforeAdvice implements IBeforeAdvice {
		public void before(Object target, Method method, Object[] args) throws Throwable {
			// Targets that are not IBusiness print nothing.
			if( target instanceof IBusiness ) {
				System.out.println("Start " + method.toGenericString() + " ......");
			}
		}
	}

	public static class AfterAdvice implements IAfterAdvice {
		public void after(Object target, Method method, Object[] args, Object returnValue) throws Throwable {
			if( target instanceof IBusiness ) {
				System.out.println("End " + method.toGenericString() + " ......");
			}
		}
	}
	
	public static class ExceptionAdvice implements IExceptionAdvice {
		public Object exception(Object target, Method method, Object[] args, Exception e) throws Throwable {
			if( target instanceof IBusiness ) {
				System.out.println("exception " + method.toGenericString() + " ......");
			}
			// Returns null whatever the exception is.
			return null;
		}
	}
}
