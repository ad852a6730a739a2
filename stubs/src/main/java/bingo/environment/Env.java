// Stand-in for the framework's Env: the providers of the classpath's environment.xml, loaded once.
package bingo.environment;

import bingo.environment.config.ProviderConfig;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Env {

	private static List<IEnvironmentProvider> providers;

	public static Object resolve(String name) {
		IEnvironmentVariable variable = find(name);
		return variable == null ? null : variable.getValue();
	}

	public static boolean exists(String name) {
		return find(name) != null;
	}

	private static IEnvironmentVariable find(String name) {
		for (IEnvironmentProvider provider : getProviders()) {
			if (name.startsWith(provider.getPrefix())) {
				return provider.getVariable(name.substring(provider.getPrefix().length()));
			}
		}
		return null;
	}

	private static synchronized List<IEnvironmentProvider> getProviders() {
		if (providers == null) {
			List<IEnvironmentProvider> loaded = new ArrayList<IEnvironmentProvider>();
			IEnvironmentContainer container = new IEnvironmentContainer() {};
			try {
				InputStream in = Env.class.getClassLoader().getResourceAsStream("environment.xml");
				NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
						.getElementsByTagName("provider");
				for (int i = 0; i < elements.getLength(); i++) {
					Element element = (Element) elements.item(i);
					IEnvironmentProvider provider = (IEnvironmentProvider) Class.forName(element.getAttribute("class")).newInstance();
					provider.configure(container, new ProviderConfig(element));
					loaded.add(provider);
				}
			} catch (Exception e) {
				throw new IllegalStateException("can't load environment.xml", e);
			}
			providers = loaded;
		}
		return providers;
	}
}
