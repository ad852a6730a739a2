// Stand-in for the framework's Dao: named SQL from the context XML, run with NamedParameterJdbcTemplate.
package bingo.dao;

import bingo.common.core.ApplicationFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class Dao implements IDao {

	private NamedParameterJdbcTemplate template;
	private Map<String, String> sqls = new HashMap<String, String>();

	public static IDao get(String name) {
		return ApplicationFactory.getBeanForName(IDao.class, name == null ? "dao" : name);
	}

	public void setDataSource(DataSource dataSource) {
		template = new NamedParameterJdbcTemplate(dataSource);
	}

	public void setSqls(Map<String, String> sqls) {
		this.sqls = sqls;
	}

	public String getSql(String sqlId) {
		return sqls.get(sqlId);
	}

	public boolean containsSql(String sqlId) {
		return sqls.containsKey(sqlId);
	}

	public List<Map<String, Object>> queryForListMap(String sqlId, Map<String, ?> params) {
		return template.queryForList(getSql(sqlId), params == null ? new HashMap<String, Object>() : params);
	}
}
