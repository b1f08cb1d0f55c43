// Stand-in for the Bukkit API (stubs/, not the real library): only the members AdminPlayerMenu calls.
package org.bukkit.command;

/** A command a plug-in registered in its plugin.yml. */
public abstract class Command {
	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
