// Stand-in for the Tom Sawyer graph library (not served by any registry): base of nodes, edges and labels, holding a name, a tooltip and attributes.
package com.tomsawyer.graph;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class TSGraphMember {

    // Insertion-ordered; replacing a value keeps the name's position.
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private Object name;
    private String tooltipText;

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    public Object getAttributeValue(String name) {
        return attributes.get(name);
    }

    public boolean hasAttribute(String name) {
        return attributes.containsKey(name);
    }

    // A fresh insertion-ordered set of the attribute names.
    @SuppressWarnings("rawtypes")
    public Set getAttributeNames() {
        return new LinkedHashSet<>(attributes.keySet());
    }

    public void setName(Object name) {
        this.name = name;
    }

    public Object getName() {
        return name;
    }

    // The name as text, or null when there is no name.
    public String getText() {
        return name == null ? null : name.toString();
    }

    public void setTooltipText(String tooltipText) {
        this.tooltipText = tooltipText;
    }

    public String getTooltipText() {
        return tooltipText;
    }
}
