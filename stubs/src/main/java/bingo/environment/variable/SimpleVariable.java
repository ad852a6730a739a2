// Stand-in for the framework's SimpleVariable: a named value.
package bingo.environment.variable;

import bingo.environment.IEnvironmentVariable;

public class SimpleVariable implements IEnvironmentVariable {

	private final Object value;

	public SimpleVariable(String name, Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
