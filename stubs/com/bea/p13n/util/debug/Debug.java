// Stand-in for the personalization framework's debug output: ON is the system property "<class name>.debug".
package com.bea.p13n.util.debug;

public class Debug {
	public final boolean ON;
	private final String name;

	private Debug(String name) {
		this.name = name;
		ON = Boolean.getBoolean(name + ".debug");
	}

	public static Debug getInstance(Class<?> c) {
		return new Debug(c.getName());
	}

	public void out(String message) {
		System.err.println(name + ": " + message);
	}

	public void out(Throwable t) {
		t.printStackTrace();
	}
}
