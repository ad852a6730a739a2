// Stand-in for the framework's ApplicationFactory: declare it as a bean to give it the running context.
package bingo.common.core;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class ApplicationFactory implements ApplicationContextAware {

	private static ApplicationContext context;

	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static <T> T getBeanForName(Class<T> type, String name) {
		return context.getBean(name, type);
	}
}
