package org.swift.util;

import org.swift.bean.BeanFactory;
import org.swift.func.IProcessor;

public interface IThreadPool {
	public void start();

	/**
	 * The worker runs in a thread of its own: init, cycle while the pool runs and cycle returns
	 * true, then destroy.
	 */
	public void addWorker(IProcessor processor);

	/**
	 * Returns once every worker has ended its cycle and run destroy.
	 */
	public void stop();

	public static class Factory {
		private static BeanFactory<IThreadPool> beanFactory = new BeanFactory<IThreadPool>(IThreadPool.class);

		public static IThreadPool New() {
			return beanFactory.New();
		}
	}
}
