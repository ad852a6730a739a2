// Stand-in for the framework's IEnvironmentVariable.
package bingo.environment;

public interface IEnvironmentVariable {

	Object getValue();
}
