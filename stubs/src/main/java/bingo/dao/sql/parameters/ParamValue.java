// Stand-in for the framework's ParamValue: holds a resolved parameter value.
package bingo.dao.sql.parameters;

public class ParamValue {

	private Object value;

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
