/*
 * Serves environment variables from database rows that are read once and cached in a map shared by
 * all instances. configure must run before any lookup, because it records the data-source name
 * that the load passes to Dao.get. A lookup first checks the cache and runs the profile query only
 * while the cache is empty. Each row becomes a SimpleVariable keyed by its name.
 */
package bingo.integration.environment;

import bingo.common.core.utils.StringUtils;
import bingo.dao.Dao;
import bingo.dao.IDao;
import bingo.environment.IEnvironmentContainer;
import bingo.environment.IEnvironmentProvider;
import bingo.environment.IEnvironmentVariable;
import bingo.environment.config.ProviderConfig;
import bingo.environment.variable.SimpleVariable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

public class SystemParamsEnvironmentProvider implements IEnvironmentProvider {
	
	private static final Logger logger=LoggerFactory.getLogger(SystemParamsEnvironmentProvider.class);
	
	public static final String GET_PROFILE_PARAMS_SQLID="Profile.getValidParams";
	 
	private String prefix = "Profile.";

	private static final Map<String, IEnvironmentVariable> variables = new ConcurrentHashMap<String, IEnvironmentVariable>();
	
	public boolean configure(IEnvironmentContainer container,
			ProviderConfig config) {
		daoName=getDaoName(config);
		return true;
	}
	
	private String daoName=null;

	/**
	 * Returns null when the datasource attribute is absent or empty, and that null is handed to
	 * Dao.get unchanged.
	 */
	private String getDaoName(ProviderConfig config){
		Element xmlConfig=config.getXml();
		if(xmlConfig.hasAttribute("datasource")){
			String datasource=xmlConfig.getAttribute("datasource");
			if(StringUtils.isNotEmpty(datasource)){
				return datasource;
			}
		}
		return null;
	}

	public IEnvironmentVariable getVariable(String name) {
		if(variables.containsKey(name)){
			return variables.get(name);
		}else{
			// The lock together with the emptiness check stops concurrent first lookups from
			// loading twice. Once any row is cached, unknown names return null without another
			// query; if a load caches nothing, the next miss queries again.
			synchronized (variables) {
				if(variables.isEmpty()){
					loadParamFromDb();
				}
			}
		}
		return variables.get(name);
	}

	private void loadParamFromDb() {
		IDao dao=Dao.get(daoName);
		if(StringUtils.isEmpty(dao.getSql(GET_PROFILE_PARAMS_SQLID))){
			logger.warn("can't find sql: {} for get profile param, so don't load profile params.", GET_PROFILE_PARAMS_SQLID);
			return;
		}
		List<Map<String, Object>> profileParams=dao.queryForListMap(GET_PROFILE_PARAMS_SQLID,null);
		for(Map<String, Object> profileParam:profileParams){
			if(logger.isDebugEnabled()){
		    	logger.debug("found system variable '{}', value : '{}'", new Object[]{profileParam.get("name"),profileParam.get("value")});
		    }
			// String.valueOf turns a null name into "null"; the value object is stored without
			// conversion.
			variables.put(String.valueOf(profileParam.get("name")), new SimpleVariable(String.valueOf(profileParam.get("name")), profileParam.get("value")));
		}
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getPrefix() {
		return prefix;
	}

}
