// Stand-in for the framework's IEnvironmentContainer.
package bingo.environment;

public interface IEnvironmentContainer {
}
