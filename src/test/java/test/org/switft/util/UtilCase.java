/*
 * JUnit tests for the swift utility factories, each building an object through its Factory.New
 * method and checking its observed behaviour. They need outside setup: a writable D drive,
 * main.prop and the bean property files on the classpath or working directory, databases named
 * test and test1 with a config table, a reachable HTTP service, and an env config. The
 * thread-pool, HTTP and SQL tests start a pool, hand it work, sleep a few seconds so that work can
 * finish, then stop the pool. The lock-cache test traces eviction by hit count and lock state at a
 * capacity of three.
 */
package test.org.switft.util;

import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.Set;

import junit.framework.TestCase;

import org.swift.database.pool.DBConnect;
import org.swift.func.ILock;
import org.swift.func.IProcessor;
import org.swift.tools.Lock;
import org.swift.util.IConfig;
import org.swift.util.IHttpAccesser;
import org.swift.util.ILockCache;
import org.swift.util.IProject;
import org.swift.util.IResource;
import org.swift.util.ISqlExecuter;
import org.swift.util.IThreadPool;
import org.swift.util.IWebEnv;
import org.swift.util.UtilEnv;

public class UtilCase extends TestCase
{
	/**
	 * Covers the stream, file and database kinds of IResource, including misuse such as writing to
	 * a read-only resource or reading after close, each of which must throw IOException.
	 */
	public void testResource()
	{
		// Registers the path for deletion when the JVM exits, so the file written below does not
		// remain after the run.
		new File("D:\\sql\\pay.sql").deleteOnExit();
		// 可写文件
		IResource resource = IResource.Factory.New("D:\\sql\\pay.sql"); 
		boolean result = true;
		try
		{
			resource.open(IResource.OpenMode.WriteOnly);
			resource.write("test sql");
			resource.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
			result = false;
		}
		assertTrue(result);
		// 只读流资源
		resource = IResource.Factory.New(UtilCase.class.getResourceAsStream("/org/swift/util/bean1.prop")); 
		assertNotNull(resource);
		assertTrue(!resource.exists());
		resource = IResource.Factory.New(UtilCase.class.getResourceAsStream("/org/swift/util/beans.prop")); 
		assertNotNull(resource);
		assertTrue(resource.exists());
		result = false;
		try
		{
			// A stream resource can't be written, so opening it WriteOnly must throw.
			resource.open(IResource.OpenMode.WriteOnly);
		}
		catch(IOException e)
		{
			result = true;
		}
		assertTrue(result);
		result = false;
		try
		{
			resource.open(IResource.OpenMode.ReadOnly);
			resource.write("");
		}
		catch(IOException e)
		{
			result = true;
		}
		assertTrue(result);
		
		try
		{
			// The assertions expect the stream's first line to read as empty, then the three
			// implementation mappings in order.
			assertEquals(resource.read(), "");
			assertEquals(resource.read(), "IResource_stream=org.swift.util.impl.StreamResource");
			assertEquals(resource.read(), "IResource_file=org.swift.util.impl.FileResource");
			assertEquals(resource.read(), "IResource_db=org.swift.util.impl.DBResource");
		}
		catch(IOException e)
		{
			e.printStackTrace();
			assertTrue(false);
		}
		try
		{
			resource.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		result = false;
		try
		{
			// Reading after close must throw IOException rather than return null.
			resource.read();
		}
		catch(IOException e)
		{
			result = true;
		}
		assertTrue(result);
		
		// 可读写文件
		resource = IResource.Factory.New("D:/devuser/uop/lib_base/uuutil/trunk/main1.prop");  // 不存在
		assertNotNull(resource);
		assertTrue(!resource.exists());
		resource = IResource.Factory.New("main.prop"); 
		assertNotNull(resource);
		assertTrue(resource.exists());
		result = true;
		try
		{
			resource.open(IResource.OpenMode.ReadOnly);
			assertEquals(resource.read(), "[configfile]");
			assertEquals(resource.read(), "dbconfigfile=main_db.prop");
			assertEquals(resource.read(), "envfile=main_env.prop");
			// A null from read() marks the end of the content.
			assertEquals(resource.read(), null);
			resource.close();
			
			// ReadWrite mode: after flush, the assertions expect reads to return the three lines
			// just written and then null, so the rewrite leaves main.prop with its former content.
			resource.open(IResource.OpenMode.ReadWrite);
			resource.write("[configfile]");
			resource.write("dbconfigfile=main_db.prop");
			resource.write("envfile=main_env.prop");
			resource.flush();
			assertEquals(resource.read(), "[configfile]");
			assertEquals(resource.read(), "dbconfigfile=main_db.prop");
			assertEquals(resource.read(), "envfile=main_env.prop");
			assertEquals(resource.read(), null);
			resource.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
			result = false;
		}
		assertTrue(result);
		
		// 数据库资源
		resource = IResource.Factory.New("test", "config1");  // 不存在table
		assertNotNull(resource);
		assertTrue(!resource.exists());
		resource = IResource.Factory.New("test1", "config1");  // 不存在表
		assertNotNull(resource);
		assertTrue(!resource.exists());
		resource = IResource.Factory.New("test", "config"); 
		assertNotNull(resource);
		assertTrue(resource.exists());
		result = true;
		try
		{
			resource.open(IResource.OpenMode.WriteOnly);
			// 可以写空
			resource.write("[configfile]");
			resource.write("dbconfigfile=main_db.prop");
			resource.write("envfile=main_env.prop");
			// 应当转换为只读
			resource.open(IResource.OpenMode.ReadOnly);
			// 直至为空
			assertEquals(resource.read(), "[configfile]");
			assertEquals(resource.read(), "dbconfigfile=main_db.prop");
			assertEquals(resource.read(), "envfile=main_env.prop");
			assertEquals(resource.read(), null);
			resource.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
			result = false;
		}
		assertTrue(result);
		
		resource = IResource.Factory.New("test1", "config"); 
		assertNotNull(resource);
		assertTrue(resource.exists());
		result = true;
		try
		{
			resource.open(IResource.OpenMode.WriteOnly);
			// 可以写空
			resource.write("[configfile]");
			resource.write("dbconfigfile=main_db.prop");
			resource.write("envfile=main_env.prop");
			// 应当转换为只读
			resource.open(IResource.OpenMode.ReadOnly);
			// 直至为空
			assertEquals(resource.read(), "[configfile]");
			assertEquals(resource.read(), "dbconfigfile=main_db.prop");
			assertEquals(resource.read(), "envfile=main_env.prop");
			assertEquals(resource.read(), null);
			resource.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
			result = false;
		}
		assertTrue(result);
	}
	
	/**
	 * Round-trips typed values through IConfig backed by the test1 config table, reloading from
	 * the same resource after each save to prove persistence.
	 */
	public void testConfig()
	{
		// 单元测试基于数据库表config，如不存在，可能导致连锁错误
		IResource resource = IResource.Factory.New("test1", "config");
		
		IConfig config = IConfig.Factory.New(resource);
		assertNotNull(config);
		Set<String> secs = config.getSections();
		assertNotNull(secs);
		if(secs.size()>0)
		{
			// Deleting every section and saving leaves an empty table, so the values checked later
			// come only from this run.
			for(String sec:secs)
			{
				config.deleteSection(sec);
			}
		}
		assertTrue(config.save());  // 应当是删除全部sections
		
		IConfig config1 = IConfig.Factory.New(resource);
		assertNotNull(config1);
		Set<String> secs1 = config1.getSections();
		assertEquals(secs1.size(),  0); // 应当为空
		
		// The setters below write into the default section "test"; config2 must select the same
		// section before reading them back.
		config1.setDefaultSection("test");
		config1.setBoolean("boolean", false);
		config1.setInt("int", 1);
		config1.setDouble("double", 1.2);
		config1.setFloat("float", 1.234f);
		config1.setLong("long", 123123131231232133L);
		config1.setString("string", "name");
		assertTrue(config1.save());
		
		IConfig config2 = IConfig.Factory.New(resource);
		assertNotNull(config2);
		config2.setDefaultSection("test");
		assertTrue(!config2.getBoolean("boolean"));
		assertEquals(config2.getInt("int"), 1);
		// Exact equality holds because 1.2 and 1.234f are stored and parsed back as the same
		// literal values.
		assertEquals(config2.getDouble("double"), 1.2d);
		assertEquals(config2.getFloat("float"), 1.234f);
		assertEquals(config2.getLong("long"), 123123131231232133L);
		assertEquals(config2.getString("string"), "name");
	}
	
	/**
	 * Run outside a web container, the project is expected to be non-web, named "main", with its
	 * path equal to the working directory plus a trailing separator.
	 */
	public void testProject()
	{
		IProject project = IProject.Factory.New();
		assertNotNull(project);
		assertTrue(!project.isWebProject());
		assertEquals(project.getName(), "main");
		assertEquals(project.getPath(), System.getProperty("user.dir") + File.separator);
	}
	
	/**
	 * The expected values come from the env config; the port is compared as a String, and getUrl
	 * joins protocol, host and path with no port.
	 */
	public void testWebEnv()
	{
		IWebEnv webEnv = IWebEnv.Factory.New(UtilEnv.getEnvConfig(), "");
		assertNotNull(webEnv);
		assertEquals(webEnv.getProtocol(), "https");
		assertEquals(webEnv.getHost(), "account.website.com");
		assertEquals(webEnv.getPort(), "80");
		assertEquals(webEnv.getPath(), "/login");
		assertEquals(webEnv.getUrl(), "https://account.website.com/login");
	}
	
	/**
	 * Runs a single processor on the pool and stops the pool after three seconds.
	 */
	public void testThreadPool()
	{
		IThreadPool pool = IThreadPool.Factory.New();
		pool.start();
		IProcessor processor = new IProcessor() {
			int count = 1;
			// Trace: the first call prints 1, raises count to 2, sleeps one second and returns
			// true; the second prints 2, reaches 3 and returns false without sleeping, so there
			// are two cycles in about one second.
			public boolean cycle() {
				try
				{
					System.out.println(count++);
					if(count==3)
					{
						return false;  // 执行2次
					}
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				return true;
			}
			public boolean init() {
				System.out.println("init");
				return true;
			}
			public void destroy() {
				System.out.println("destroy");
			}
		};
		pool.addWorker(processor);
		System.out.println("added worker");
		try
		{
			// Three seconds covers both cycles before stop() is called.
			Thread.sleep(3000);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		pool.stop();
		System.out.println("stop pool");
	}
	
	/**
	 * Sends lock and unlock requests through notify, then uses a balance query to confirm each one
	 * took effect; the finally block stops the pool even when an assertion fails.
	 */
	public void testHttpAccesser()
	{
		IThreadPool pool = IThreadPool.Factory.New();
		pool.start();
		try
		{
			IResource resource = IResource.Factory.New("C:/url.txt");
			IHttpAccesser accesser = IHttpAccesser.Factory.New(resource, 2, pool);
			assertNotNull(accesser);
			// A null URL yields null from access and false from notify.
			assertNull(accesser.access(null));
			assertEquals(accesser.access("http://192.168.19.214:8088/"), "525\ne_r_serviceNotAvailable(unknown command)");
			assertFalse(accesser.notify(null, 0));
			String url1 = "http://192.168.19.214:8088/?cmd=lockuser&uid=1&locked=1";
			String url2 = "http://192.168.19.214:8088/?cmd=lockuser&uid=1&locked=0";
			String url3 = "http://192.168.19.214:8088/?cmd=querybalance&uid=1";
			assertTrue(accesser.notify(url1, 1));
			try
			{
				// notify returns before the request completes, so the test waits before querying
				// the state.
				Thread.sleep(3000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			assertTrue(accesser.access(url3).endsWith("1"));
		
			assertTrue(accesser.notify(url2, 2));
			try
			{
				Thread.sleep(3000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			assertTrue(accesser.access(url3).endsWith("0"));
		}
		finally
		{
			pool.stop();
		}
	}
	
	/**
	 * Checks that ISqlExecuter carries out an insert on the pool by reading the row back through a
	 * separate DBConnect.
	 */
	public void testSqlExecuter()
	{
		IThreadPool pool = IThreadPool.Factory.New();
		pool.start();
		
		try
		{
			// 清空测试表
			DBConnect conn = new DBConnect();
			try
			{
				conn.init("test1");
				// Empties config_copy first, so the select below can only find the row this test
				// inserts.
				conn.executeUpdate("delete from config_copy");
			}
			catch (Exception e)
			{
				e.printStackTrace();
				assertTrue(false);  // 连接异常
			}
			finally
			{
				conn.close();
			}
		
			String file = null;
			// The resource is built from a null file name; the executer gets it together with
			// database test1 and the pool.
			IResource resource = IResource.Factory.New(file);
			ISqlExecuter executer = ISqlExecuter.Factory.New("test1", resource, pool);
			assertTrue(executer.update("insert into config_copy set section='123', name='test', value='123123'", null)); 

			// 3秒后验证已经成功
			try
			{
				Thread.sleep(3000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			conn = new DBConnect();
			try
			{
				conn.init("test1");
				ResultSet rs = conn.executeQuery("select * from config_copy");
				assertTrue(rs.next());
				// Column 2 of the first row must hold the name value "test" from the insert.
				assertEquals(rs.getString(2), "test");
			}
			catch (Exception e)
			{
				e.printStackTrace();
				assertTrue(false);  // 连接异常
			}
			finally
			{
				conn.close();
			}
		}
		finally
		{
			pool.stop();
		}
	}

	// 锁
	static class TestLock implements ILock{
		Lock lock=new Lock();
		public boolean isLocked(){
			return lock.isLocked();
		}
		public void lock(){
			lock.lock();
		}
		public void unlock(){
			lock.unlock();
		}
	}
	
	/**
	 * Exercises ILockCache with a capacity of three: hit and miss counting, eviction of the
	 * least-hit unlocked entry, and the rule that locked entries are never evicted.
	 */
	public void testLockCache()
	{
		ILockCache<String, TestLock>	cache=ILockCache.Factory.New(3);
		assertNotNull(cache);
		assertEquals(cache.getMaxSize(), 3);
		assertEquals(cache.getSize(), 0);
		// A miss on an empty cache: hit 0, miss 1.
		assertNull(cache.get("test"));
		
		TestLock lock1=new TestLock();
		cache.put("1", lock1);
		assertEquals(cache.getSize(), 1);
		assertEquals(cache.get("1"),lock1);
		assertEquals(cache.getHit(), 1);
		assertEquals(cache.getMiss(), 1);
		// One hit out of two lookups gives 50.
		assertEquals(cache.getHitPercent(),50);
		assertNotNull(cache.remove("1"));
		assertEquals(cache.getSize(), 0);
		assertNull(cache.get("1"));
		assertEquals(cache.getHit(), 1);
		assertEquals(cache.getMiss(), 2);
		// One hit in three lookups is 33, so the percentage is truncated to an integer.
		assertEquals(cache.getHitPercent(),33);
		// 注册1
		cache.put("1", null);
		assertEquals(cache.getSize(), 1);
		cache.put("2", null);
		assertEquals(cache.getSize(), 2);
		TestLock lock31=new TestLock();
		cache.put("3", lock31);	
		assertEquals(cache.getSize(), 3);
		TestLock lock41=new TestLock();
		cache.put("4", lock41);	
		assertEquals(cache.getSize(), 3);
		// 无锁按照命中值排序，淘汰低的(1)，将4替换之
		assertFalse(cache.containsKey("1"));
		assertNull(cache.get("1"));
		assertTrue(cache.containsKey("2"));
		assertNull(cache.get("2"));
		assertEquals(cache.get("3"),lock31);
		assertEquals(cache.get("4"),lock41);		
		// 调节查询次数，使得3命中最少而被淘汰
		cache.get("4");
		cache.get("4");
		cache.get("2");
		cache.get("2");
		cache.get("2");
		cache.get("2");
		cache.put("1", null);	
		assertTrue(cache.containsKey("1"));
		assertNull(cache.get("1"));
		assertTrue(cache.containsKey("2"));
		assertNull(cache.get("2"));
		assertEquals(cache.get("4"),lock41);
		assertFalse(cache.containsKey("3"));		
		assertNull(cache.get("3"));					// 删除3
		
		// 无锁按照命中排序，淘汰低的(1)
		TestLock lock13=new TestLock();
		// After these four puts at a capacity of three, the assertions expect key 1 to be gone and
		// 2, 3 and 4 to hold the new locks.
		cache.put("1", lock13);
		TestLock lock21=new TestLock();
		cache.put("2", lock21);	
		TestLock lock32=new TestLock();
		cache.put("3", lock32);	
		TestLock lock42=new TestLock();
		cache.put("4", lock42);
		assertNull(cache.get("1"));
		assertEquals(cache.get("2"),lock21);
		assertEquals(cache.get("3"),lock32);
		assertEquals(cache.get("4"),lock42);
		// 2锁定后放入1，淘汰无锁的3
		lock21.lock();
		cache.put("1", lock13);	
		assertEquals(cache.get("1"),lock13);
		assertEquals(cache.get("2"),lock21);		
		assertNull(cache.get("3"));
		assertEquals(cache.get("4"),lock42);
		
		// 清空后，锁定的项不会被淘汰
		cache.clear();
		assertEquals(cache.getSize(), 0);
		assertNull(cache.get("2"));	
		TestLock lock19=new TestLock();
		lock19.lock();
		cache.put("1", lock19);	
		TestLock lock22=new TestLock();
		lock22.lock();
		cache.put("2", lock22);	
		TestLock lock33=new TestLock();
		lock33.lock();
		cache.put("3", lock33);	
		TestLock lock43=new TestLock();
		// With all three slots held by locked entries, the unlocked lock43 is refused: size stays
		// 3 and get returns null.
		cache.put("4", lock43);
		assertEquals(cache.getSize(), 3);
		assertNull(cache.get("4"));
		lock43.lock();
		// Once locked, the same entry is accepted even though that takes the size to 4, one over
		// getMaxSize.
		cache.put("4", lock43);
		assertEquals(cache.getSize(), 4);
		assertEquals(cache.get("4"),lock43);
		
		lock19.unlock();
		lock22.unlock();
		lock33.unlock();		
		TestLock lock51 = new TestLock();
		// Adding 5 to four entries after unlocking three evicts two unlocked ones, 1 and 2; 3
		// survives, and 4 stays because it is still locked, so the size drops back to 3.
		cache.put("5", lock51);
		assertEquals(cache.getSize(), 3);
		assertNull(cache.get("1"));
		assertNull(cache.get("2"));
		assertEquals(cache.get("3"),lock33);
		assertEquals(cache.get("4"),lock43);
		assertEquals(cache.get("5"),lock51);
		
		// 移除无锁的所有
		cache.removeAllUnlocked();
		assertEquals(cache.getSize(), 1);
		assertNull(cache.get("1"));
		assertNull(cache.get("2"));
		assertNull(cache.get("3"));
		assertEquals(cache.get("4"),lock43);
		assertNull(cache.get("5"));
	}
}
