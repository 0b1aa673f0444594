/* Stand-in for ksoap2, which no registry serves: one named request parameter, sent as an element of that name. */
package org.ksoap2.serialization;

public class PropertyInfo {

    public String namespace;
    public String name;
    public Object value;
    public Object type;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
