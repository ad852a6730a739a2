/*
 * Post-processes a resolved placeholder value when suport accepts the placeholder's name.
 */
package bingo.integration.spring;

public interface IPlaceholderResolver {
	
	boolean suport(String placeholder);
	
	String resolve(String placeholderValue);
}
