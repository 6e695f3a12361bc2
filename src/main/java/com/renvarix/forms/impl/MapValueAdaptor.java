package com.renvarix.forms.impl;

import java.util.Map;

/**
 * Keeps the value under a name in a map, such as the Dialog, so that input posted for a component
 * reaches the business objects and shows in the next page.
 */
public class MapValueAdaptor extends ValueAdaptor {

    Map map;

    String name;

    /**
     * @param value the value kept under name while the map has none
     */
    public MapValueAdaptor(Map map, String name, String value) {
        super(value);
        this.map = map;
        this.name = name;
        if (!map.containsKey(name))
            map.put(name, value);
    }

    public void acceptInput(String inputValue) {
        map.put(name, inputValue);
    }

    public String getValue() {
        Object value = map.get(name);
        return value == null ? null : value.toString();
    }
}
