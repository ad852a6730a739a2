/*
 * Integration tests, run inside the applicationContext.xml Spring context, for the Spring side:
 * DelegatingServletProxy handing a request to a context bean, the password that reaches the
 * DataSource, the precedence in which PropertyPlaceholderConfigurer resolves placeholders, and
 * ResPlaceholderResolver decrypting with a given key.
 */
package bingo.integration.spring;

import static org.junit.Assert.*;

import bingo.security.utils.RES;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class SpringJobsTest {

	/**
	 * No import names PropertyPlaceholderConfigurer, so this is the class of this package, not
	 * Spring's.
	 */
	@Autowired
	private PropertyPlaceholderConfigurer configurer;

	@Autowired
	private DriverManagerDataSource dataSource;

	@Test
	public void proxyServesTheTargetBeanWithTheGreetingFromTheDatabase() throws Exception {
		MockServletConfig config = new MockServletConfig();
		// The proxy delegates to the context bean of this name.
		config.addInitParameter("targetBeanName", "exampleServlet");
		DelegatingServletProxy proxy = new DelegatingServletProxy();
		proxy.init(config);
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The request carries no "param", so ExampleServlet prints its greeting.
		proxy.service(new MockHttpServletRequest("GET", "/"), response);
		assertEquals("Hello from the profile table", response.getContentAsString());
		assertSame(config, proxy.getServletConfig());
	}

	@Test
	public void decryptedPasswordReachesTheDataSource() {
		assertEquals("h2secret", dataSource.getPassword());
	}

	@Test
	public void systemPropertyWinsOverProfileParameterWhichWinsOverFile() {
		Properties file = new Properties();
		file.setProperty("Profile.greeting", "file");
		file.setProperty("only.file", "file");
		// The file also holds Profile.greeting, but the database value wins; only.file exists
		// nowhere else, so the file answers.
		assertEquals("Hello from the profile table", configurer.resolvePlaceholder("Profile.greeting", file));
		assertEquals("file", configurer.resolvePlaceholder("only.file", file));
		System.setProperty("Profile.greeting", "system");
		try {
			assertEquals("system", configurer.resolvePlaceholder("Profile.greeting", file));
		} finally {
			// Cleared in finally so the system property can't change later tests in the same JVM.
			System.clearProperty("Profile.greeting");
		}
	}

	@Test
	public void resResolverDecryptsWithItsKeyAndSupportsOnlyResNames() {
		DefaultKeyProvider keyProvider = new DefaultKeyProvider();
		keyProvider.setKey("another-key");
		ResPlaceholderResolver resolver = new ResPlaceholderResolver();
		resolver.setKeyProvider(keyProvider);
		// The resolver takes the bare cipher text, without the "res:" prefix that suport checks
		// for.
		assertEquals("plain", resolver.resolve(RES.encryptBaseDes(keyProvider.getKey(), "plain")));
		assertTrue(resolver.suport("res:x"));
		assertFalse(resolver.suport("jdbc.password"));
	}
}
