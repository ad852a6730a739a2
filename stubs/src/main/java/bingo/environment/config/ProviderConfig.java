// Stand-in for the framework's ProviderConfig: a provider's element of environment.xml.
package bingo.environment.config;

import org.w3c.dom.Element;

public class ProviderConfig {

	private final Element xml;

	public ProviderConfig(Element xml) {
		this.xml = xml;
	}

	public Element getXml() {
		return xml;
	}
}
