// Stand-in (stubs/, not the real client) for the plug-in's usage-statistics client: the
// statistics service can't be reached from here, so this collects and sends nothing.
package me.SolreLia.AdminPlayerMenu.references.web;

import me.SolreLia.AdminPlayerMenu.Main;

public class Metrics {

	public Metrics(Main plugin) {
	}
}
