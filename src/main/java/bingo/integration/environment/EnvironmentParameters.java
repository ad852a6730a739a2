/*
 * Resolves SQL parameters whose name starts with "Env:", in any letter case, from the environment
 * and reports whether that variable exists; any other name gets a null value and is declined.
 */
package bingo.integration.environment;

import bingo.dao.sql.parameters.BaseParameters;
import bingo.dao.sql.parameters.ParamValue;
import bingo.environment.Env;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnvironmentParameters extends BaseParameters {
	private static final Logger logger=LoggerFactory.getLogger(EnvironmentParameters.class);
	private static final String prefix="Env:";
	public boolean tryResolve(String name, ParamValue value) {
		if(name.toUpperCase().startsWith(prefix.toUpperCase())){
			// Drops as many characters as the prefix has, so "ENV:home" yields "home".
			String varName=name.trim().substring(prefix.length());
			if(logger.isDebugEnabled()){
	    		logger.debug(String.format("Resolving Parameter '%s' As Variable", varName));
	    	}
			value.setValue(Env.resolve(varName));
			return Env.exists(varName);
		}else{
			value.setValue(null);
			return false;
		}
	}

}
