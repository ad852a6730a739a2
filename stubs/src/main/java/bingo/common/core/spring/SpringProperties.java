// Stand-in for the framework's SpringProperties: Spring's placeholder configurer as it is.
package bingo.common.core.spring;

import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

public class SpringProperties extends PropertyPlaceholderConfigurer {
}
