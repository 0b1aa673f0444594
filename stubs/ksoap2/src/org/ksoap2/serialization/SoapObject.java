/*
 * Stand-in for ksoap2, which no registry serves: an element with named children, used both as the
 * request (children are the parameters) and as the parsed response (a leaf child's value is its text,
 * an element with children is a nested SoapObject).
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    private final String namespace;
    private final String name;
    private final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }

    public PropertyInfo getPropertyInfo(int index) {
        return properties.get(index);
    }

    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    /** The value of the first child of that name, or null if there is none. */
    public Object getProperty(String name) {
        for (PropertyInfo p : properties) {
            if (name.equals(p.name)) {
                return p.value;
            }
        }
        return null;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (PropertyInfo p : properties) {
            sb.append(p.name).append('=').append(p.value).append("; ");
        }
        return sb.append('}').toString();
    }
}
