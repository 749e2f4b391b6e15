/* Stand-in for expandablelib's Section, written for this project: one parent item and its children in an ExpandableLayout. */
package iammert.com.expandablelib;

import java.util.ArrayList;
import java.util.List;

public class Section<P, C> {
    /** Whether the children show when the section is added. */
    public boolean expanded;
    public P parent;
    public List<C> children = new ArrayList<>();
}
