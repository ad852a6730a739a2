/*
 * Integration tests, run inside the applicationContext.xml Spring context, for environment
 * variables read from a database table: through Env, through EnvironmentParameters with its "Env:"
 * prefix, and through a SystemParamsEnvironmentProvider whose load is slowed to test a concurrent
 * lookup. The last test reaches the provider's static variables map by reflection and clears it
 * before and after, because a static map is shared by every provider instance and would otherwise
 * carry rows between tests.
 */
package bingo.integration.environment;

import static org.junit.Assert.*;

import bingo.dao.Dao;
import bingo.dao.sql.parameters.ParamValue;
import bingo.environment.Env;
import bingo.environment.config.ProviderConfig;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.w3c.dom.Element;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class EnvironmentJobsTest {

	/**
	 * Built with new rather than taken from the context, so these tests show it resolves without
	 * any bean wiring.
	 */
	private final EnvironmentParameters parameters = new EnvironmentParameters();

	/**
	 * Needed only to register the slow Dao bean at run time.
	 */
	@Autowired
	private ConfigurableApplicationContext context;

	@Test
	public void envServesProfileParametersFromTheDatabase() {
		assertEquals("30", Env.resolve("Profile.timeout"));
	}

	@Test
	public void envPrefixInAnyCaseResolvesTheVariable() {
		ParamValue value = new ParamValue();
		// The prefix is matched in any case: "Env:" and "ENV:" both resolve.
		assertTrue(parameters.tryResolve("Env:Profile.greeting", value));
		assertEquals("Hello from the profile table", value.getValue());
		value = new ParamValue();
		assertTrue(parameters.tryResolve("ENV:Profile.timeout", value));
		assertEquals("30", value.getValue());
	}

	@Test
	public void unknownVariableOrNameWithoutPrefixIsNotFound() {
		ParamValue value = new ParamValue();
		// Presetting "old" proves that a miss overwrites the holder with null rather than leaving
		// it untouched.
		value.setValue("old");
		assertFalse(parameters.tryResolve("Env:Profile.missing", value));
		assertNull(value.getValue());
		value.setValue("old");
		// The variable exists, yet a name without the prefix is still not found.
		assertFalse(parameters.tryResolve("Profile.greeting", value));
		assertNull(value.getValue());
	}

	@Test
	public void lookupDuringTheFirstLoadWaitsForIt() throws Exception {
		final CountDownLatch firstRowStored = new CountDownLatch(1);
		final Map<String, Object> first = Collections.<String, Object>singletonMap("name", "first");
		// The first read of this second row releases the latch and then sleeps 500 ms, so the main
		// thread's lookup lands while the loader thread is still inside the load.
		final Map<String, Object> second = new HashMap<String, Object>() {
			public Object get(Object key) {
				if (firstRowStored.getCount() > 0) {
					firstRowStored.countDown();
					try { Thread.sleep(500); } catch (InterruptedException e) { }
				}
				return super.get(key);
			}
		};
		second.put("name", "second");
		second.put("value", "2");
		// Both methods are overridden, so no database is touched; every query returns the two maps
		// above, the first with no "value" entry.
		context.getBeanFactory().registerSingleton("slowDao", new Dao() {
			public String getSql(String sqlId) { return "slow"; }
			public List<Map<String, Object>> queryForListMap(String sqlId, Map<String, ?> params) { return Arrays.asList(first, second); }
		});
		// A bare provider element whose datasource attribute names the bean just registered.
		Element xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("provider");
		xml.setAttribute("datasource", "slowDao");
		final SystemParamsEnvironmentProvider provider = new SystemParamsEnvironmentProvider();
		provider.configure(null, new ProviderConfig(xml));
		Field field = SystemParamsEnvironmentProvider.class.getDeclaredField("variables");
		field.setAccessible(true);
		// Only valid because the field is static; get(null) on an instance field would throw.
		Map<?, ?> variables = (Map<?, ?>) field.get(null);
		variables.clear();
		try {
			// The background lookup starts the load; the main thread waits on the latch until that
			// load reaches the second row.
			new Thread() { public void run() { provider.getVariable("first"); } }.start();
			firstRowStored.await();
			// Passes only if this lookup waits for the running load instead of seeing the map half
			// filled.
			assertNotNull(provider.getVariable("second"));
		} finally {
			variables.clear();
		}
	}
}
