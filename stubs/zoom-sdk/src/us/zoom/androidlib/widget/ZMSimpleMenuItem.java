/* Stand-in for the meeting SDK's menu item: a label, an optional icon and action, and a selected flag. Called members only. */
package us.zoom.androidlib.widget;

import android.graphics.drawable.Drawable;

public class ZMSimpleMenuItem {
    private final int action;
    private final String label;
    private final Drawable icon;
    private boolean selected;

    public ZMSimpleMenuItem(String label, Drawable icon) {
        this(0, label, icon);
    }

    public ZMSimpleMenuItem(int action, String label) {
        this(action, label, null);
    }

    private ZMSimpleMenuItem(int action, String label, Drawable icon) {
        this.action = action;
        this.label = label;
        this.icon = icon;
    }

    public int getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return label;
    }
}
