// Stand-in for the framework's BaseParameters: resolves a named SQL parameter.
package bingo.dao.sql.parameters;

public abstract class BaseParameters {

	public abstract boolean tryResolve(String name, ParamValue value);
}
