package com.renvarix.eclipse.core.plugin;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * OpenRules Plug-in
 *
 */
public class OpenrulesPlugin extends AbstractUIPlugin {
    /** OpenRules Plugin ID */
    public static final String OPENRULES_PLUGIN_ID = "com.renvarix.core";

    /** OpenRules Nature ID */
    public static final String OPENRULES_NATURE_ID = OPENRULES_PLUGIN_ID + ".nature";

    /** OpenRules Builder name */
    public static final String OPENRULES_BUILDER_NAME = OPENRULES_PLUGIN_ID + ".builder";

    /** OpenRules Problem Marker */
    public static final String OPENRULES_PROBLEM_MARKER = OPENRULES_PLUGIN_ID + ".problem";

    /**
     * Assigned only in the constructor, so this stays null until the platform creates the plugin
     * instance.
     */
    protected static OpenrulesPlugin plugin;

    public OpenrulesPlugin() {
        plugin = this;
    }

    /**
     * @return The shared instance
     */
    public static OpenrulesPlugin getDefault() {
        // Returns null if called before the plugin has been instantiated.
        return plugin;
    }
}
