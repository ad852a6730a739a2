package bingo.integration.environment;

import static org.junit.Assert.*;

import bingo.dao.sql.parameters.ParamValue;
import bingo.environment.Env;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class EnvironmentJobsTest {

	private final EnvironmentParameters parameters = new EnvironmentParameters();

	@Test
	public void envServesProfileParametersFromTheDatabase() {
		assertEquals("30", Env.resolve("Profile.timeout"));
	}

	@Test
	public void envPrefixInAnyCaseResolvesTheVariable() {
		ParamValue value = new ParamValue();
		assertTrue(parameters.tryResolve("Env:Profile.greeting", value));
		assertEquals("Hello from the profile table", value.getValue());
		value = new ParamValue();
		assertTrue(parameters.tryResolve("ENV:Profile.timeout", value));
		assertEquals("30", value.getValue());
	}

	@Test
	public void unknownVariableOrNameWithoutPrefixIsNotFound() {
		ParamValue value = new ParamValue();
		value.setValue("old");
		assertFalse(parameters.tryResolve("Env:Profile.missing", value));
		assertNull(value.getValue());
		value.setValue("old");
		assertFalse(parameters.tryResolve("Profile.greeting", value));
		assertNull(value.getValue());
	}
}
