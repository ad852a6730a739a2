// Stand-in for the framework's IEnvironmentProvider.
package bingo.environment;

import bingo.environment.config.ProviderConfig;

public interface IEnvironmentProvider {

	boolean configure(IEnvironmentContainer container, ProviderConfig config);

	IEnvironmentVariable getVariable(String name);

	String getPrefix();
}
