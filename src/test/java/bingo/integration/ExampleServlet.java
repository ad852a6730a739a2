/*
 * Answers GET requests with the configured greeting or, when a "param" query parameter is given,
 * with that name's value as resolved by the injected BaseParameters and whether it was found. Both
 * collaborators arrive through setters, so the bean must be wired before its first request.
 */
package bingo.integration;

import bingo.dao.sql.parameters.BaseParameters;
import bingo.dao.sql.parameters.ParamValue;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The example web app's servlet, playing the library's caller behind DelegatingServletProxy.
 */
public class ExampleServlet extends HttpServlet {
	private String greeting;
	private BaseParameters parameters;

	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String name = req.getParameter("param");
		if (name == null) {
			resp.getWriter().print(greeting);
		} else {
			// A fresh holder per request starts at null, so a name that is not found prints "null"
			// as its value.
			ParamValue value = new ParamValue();
			boolean found = parameters.tryResolve(name, value);
			resp.getWriter().print(name + " = " + value.getValue() + " (found: " + found + ")");
		}
	}

	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}

	public void setParameters(BaseParameters parameters) {
		this.parameters = parameters;
	}
}
