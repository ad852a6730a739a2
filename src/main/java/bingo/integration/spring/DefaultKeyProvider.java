/*
 * Supplies the configured key, returned encrypted with itself through RES.encryptBaseDes.
 */
package bingo.integration.spring;

import bingo.security.utils.RES;

public class DefaultKeyProvider implements IKeyProvider {

	private String key = "YOUR_KEY_HERE";

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return RES.encryptBaseDes(key, key);
	}

}
