// Stand-in for the framework's IDao: only what this library calls.
package bingo.dao;

import java.util.List;
import java.util.Map;

public interface IDao {

	String getSql(String sqlId);

	boolean containsSql(String sqlId);

	List<Map<String, Object>> queryForListMap(String sqlId, Map<String, ?> params);
}
