/*
 * Decrypts placeholder values whose placeholder name starts with "RES:", in any letter case, using
 * the key provider's key. The provider defaults to a DefaultKeyProvider created on first use.
 */
package bingo.integration.spring;

import bingo.security.utils.RES;

public class ResPlaceholderResolver implements IPlaceholderResolver {

	private static String PREFIX = "RES:";
	private IKeyProvider keyProvider;
	
	public IKeyProvider getKeyProvider() {
		if (null == keyProvider) {
			keyProvider = new DefaultKeyProvider();
		}
		return keyProvider;
	}

	public void setKeyProvider(IKeyProvider keyProvider) {
		this.keyProvider = keyProvider;
	}

	public String resolve(String placeholderValue) {
		return RES.decryptBaseDes(getKeyProvider().getKey(), placeholderValue);
	}

	public boolean suport(String placeholder) {
		return placeholder.toUpperCase().startsWith(PREFIX);
	}

}
