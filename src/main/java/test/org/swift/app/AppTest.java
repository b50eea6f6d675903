/*
 * Runs a console application. main tries to read one config value, installs a console hook, then
 * polls for shutdown every second. The constructor starts a thread pool and adds this object as a
 * worker whose cycle sleeps ten seconds per call. onShutdown stops that pool.
 */
package test.org.swift.app;

import org.swift.app.ConsoleHook;
import org.swift.app.IConsoleHookCallback;
import org.swift.func.IProcessor;
import org.swift.util.IConfig;
import org.swift.util.IProject;
import org.swift.util.IResource;
import org.swift.util.IThreadPool;

public class AppTest implements IConsoleHookCallback,IProcessor {
	private IThreadPool pool = IThreadPool.Factory.New();

	public AppTest() {
		pool.start();
		pool.addWorker(this);
	}
	
    public static void main( String[] args )
    {
		try{
			IProject project = IProject.Factory.New();
			// The project path and name are joined with no separator, so the path must already end
			// with one.
			String fName = project.getPath()+project.getName()+".prop" ;
			IResource resource = IResource.Factory.New(fName);
			IConfig mainConfig = IConfig.Factory.New(resource);
			// The value read here is discarded, and any exception is swallowed, so startup goes on
			// even if the file or key is missing.
			mainConfig.getString("configfile", "dbconfigfile", null);
		}catch (Exception e) {
		}
        ConsoleHook.install(new AppTest());
        
        while (!ConsoleHook.waitForShutdown(1000)) {
        	System.out.println("waitForShutdown()");
		}
        System.out.println("main thread exit");
    }

	public void onShutdown() {
		System.out.println("onShutdown");
		pool.stop();
	}

	public boolean cycle() {
		System.out.println("cycle() start");
		try {
			Thread.sleep(10000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		System.out.println("cycle() end");
		return true;
	}

	public void destroy() {
		System.out.println("destroy()");
	}

	public boolean init() {
		System.out.println("init()");
		return true;
	}
}
