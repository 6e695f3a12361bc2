package com.renvarix.forms.gui.impl;

import com.renvarix.forms.gui.IComponentList;
import com.renvarix.forms.gui.IGUIComponent;

/**
 * A table of components. Its children are rows ("tr"); any other child is a one-cell row.
 */
public class TableLayout extends GUIComponent {

    public TableLayout() {
        super("table");
    }

    /**
     * Gives what is drawn for a table: null when it has no components, the component itself when
     * it is the only one and no row, otherwise a table whose children are all rows.
     */
    public static IGUIComponent normalizeTable(IGUIComponent table) {
        IComponentList children = table.getChildren();
        ComponentList rows = new ComponentList();
        for (int i = 0; children != null && i < children.getLength(); ++i) {
            IGUIComponent c = children.getComponent(i);
            if (c != null)
                rows.addComponent(c);
        }
        if (rows.getLength() == 0)
            return null;
        if (rows.getLength() == 1 && !"tr".equals(rows.getComponent(0).getName()))
            return rows.getComponent(0);
        ComponentList normalRows = new ComponentList(rows.getLength());
        for (int i = 0; i < rows.getLength(); ++i) {
            IGUIComponent row = rows.getComponent(i);
            normalRows.addComponent("tr".equals(row.getName()) ? row : wrap("tr", wrap("td", row)));
        }
        GUIComponent normal = new GUIComponent(table);
        normal.setChildren(normalRows);
        return normal;
    }

    static GUIComponent wrap(String name, IGUIComponent child) {
        GUIComponent gc = new GUIComponent(name);
        ComponentList list = new ComponentList(1);
        list.addComponent(child);
        gc.setChildren(list);
        return gc;
    }
}
