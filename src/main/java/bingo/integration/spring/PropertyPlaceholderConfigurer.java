/*
 * Adds system parameters read from a database to Spring placeholder configuration. Processing
 * resolves placeholders in the data-source bean definition, then fetches the dao bean and loads
 * each profile row into a map under its prefixed name, then hands off to the inherited processing.
 * Each placeholder is looked up through the inherited system-property lookup, then that map, then
 * the property files. A value that is found goes to the first resolver whose suport accepts the
 * name.
 */
package bingo.integration.spring;

import bingo.common.core.spring.SpringProperties;
import bingo.common.core.utils.StringUtils;
import bingo.dao.IDao;
import bingo.integration.environment.SystemParamsEnvironmentProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinitionVisitor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.util.StringValueResolver;

public class PropertyPlaceholderConfigurer extends SpringProperties { 
	private final static Logger logger = LoggerFactory.getLogger(PropertyPlaceholderConfigurer.class);
	private String prefix="Profile.";
	private String dataSource = "dataSource";
	private String dao = "dao";
	/**
	 * Keys carry the prefix, so a row named "timeout" with value "30" is stored as
	 * "Profile.timeout", and the placeholder Profile.timeout resolves to "30".
	 */
	private Map<String, String> systemParameters = new HashMap<String, String>();

	private List<IPlaceholderResolver> placehoderResolvers = new ArrayList<IPlaceholderResolver>();

	/**
	 * 先解析数据源的占位符，再从数据库读取系统参数，最后处理其余配置。
	 */
	@Override
	protected void processProperties(
			ConfigurableListableBeanFactory beanFactoryToProcess, Properties props)
			throws BeansException {
		BeanDefinitionVisitor visitor = new BeanDefinitionVisitor(
				new PlaceholderResolvingStringValueResolver(props));
		// The data-source definition is resolved before getBean runs, so beans created by that
		// call see resolved data-source values even though no database parameter is loaded yet.
		visitor.visitBeanDefinition(beanFactoryToProcess.getBeanDefinition(getDataSource()));
		loadSystemParam(beanFactoryToProcess.getBean(getDao(),IDao.class));
		super.processProperties(beanFactoryToProcess, props);
	}

	protected String resolvePlaceholder(String placeholder, Properties properties) {
		String propVal = resolveSystemProperty(placeholder); // 默认system Prop优先..确保系统级别设置可自由
		if (null == propVal) {
			propVal = super.resolvePlaceholder(placeholder, properties);
		}
		if (null != propVal) {
			//处理智能占位符
			for (IPlaceholderResolver placeholderResolver : getPlacehoderResolvers()) {
				// Resolvers are tried in list order and the first non-null result wins; if no
				// resolver accepts the name, the plain value is returned.
				if (placeholderResolver.suport(placeholder)) {
					propVal = placeholderResolver.resolve(propVal);
					if (null != propVal) {
						return propVal;
					}
				}
			}
			return propVal;
		}else{
			return propVal;
		}
	}
	
	private class PlaceholderResolvingStringValueResolver implements
			StringValueResolver {

		private final Properties props;

		public PlaceholderResolvingStringValueResolver(Properties props) {
			this.props = props;
		}

		public String resolveStringValue(String strVal) throws BeansException {
			// The fresh set records the placeholders seen during this one parse, which lets Spring
			// detect circular references.
			return parseStringValue(strVal, props, new HashSet());
		}
	}
	
	private void loadSystemParam(IDao dao){
		// Without the profile SQL, the map stays empty and placeholders fall back to the property
		// files.
		if(!dao.containsSql(SystemParamsEnvironmentProvider.GET_PROFILE_PARAMS_SQLID)){
			logger.warn("profile sqlId: profile.getValidParams not set, not load profile param");
			return;
		}
		List<Map<String, Object>> profileParams=dao.queryForListMap(SystemParamsEnvironmentProvider.GET_PROFILE_PARAMS_SQLID,null);
		for(Map<String, Object> profileParam:profileParams){
	    	// The casts require the name and value columns to be strings.
	    	systemParameters.put(getPrefix()+(String)profileParam.get("name"), (String) profileParam.get("value"));
	    }
	}
	
	@Override
	protected String resolveSystemProperty(String key) {
		String prop = super.resolveSystemProperty(key);
		// Database parameters apply only when the inherited lookup finds nothing, so system
		// properties override them.
		if (prop == null) {
			if (!systemParameters.isEmpty())
				prop = systemParameters.get(key);
		}
		return prop;
	}

	public String getPrefix() {
		return StringUtils.isEmpty(prefix)?"Profile.":prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}
	
	public String getDao() {
		return dao;
	}

	public void setDao(String dao) {
		this.dao = dao;
	}

	public List<IPlaceholderResolver> getPlacehoderResolvers() {
		return placehoderResolvers;
	}

	public void setPlacehoderResolvers(List<IPlaceholderResolver> placehoderResolvers) {
		this.placehoderResolvers = placehoderResolvers;
	}

}
