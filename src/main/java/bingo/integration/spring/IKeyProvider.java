/*
 * Supplies the key that ResPlaceholderResolver uses to decrypt placeholder values.
 */
package bingo.integration.spring;

public interface IKeyProvider {

	String getKey();
	
}
