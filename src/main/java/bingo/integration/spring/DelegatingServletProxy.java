/*
 * Servlet that hands its lifecycle and its requests to a servlet bean taken from the application
 * factory. init must run first: it reads the bean name from the "targetBeanName" init parameter,
 * fetches that bean and initializes it with the container's config. Every other method then
 * delegates to that bean.
 */
package bingo.integration.spring;

import bingo.common.core.ApplicationFactory;

import java.io.IOException;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;

public class DelegatingServletProxy extends HttpServlet {
	private Servlet proxy;

	public void destroy() {
		proxy.destroy();
	}

	public ServletConfig getServletConfig() {
		return proxy.getServletConfig();
	}

	public String getServletInfo() {
		return proxy.getServletInfo();
	}

	public void init(ServletConfig config) throws ServletException {
		String beanName = config.getInitParameter("targetBeanName");
		proxy = ApplicationFactory.getBeanForName(Servlet.class, beanName);
		proxy.init(config);
	}

	public void service(ServletRequest req, ServletResponse res)
			throws ServletException, IOException {
		proxy.service(req, res);
	}

}
