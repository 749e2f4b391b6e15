/* Stand-in for expandablelib's ExpandableLayout, written for this project: a vertical list of sections whose children show or hide when their parent row is tapped. */
package iammert.com.expandablelib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Each added {@link Section} becomes a parent row (layout from the XML attribute
 * {@code app:parentLayout}) followed by one row per child ({@code app:childLayout}); the
 * {@link Renderer} fills them. Tapping a parent row shows or hides its children and calls the
 * expand or collapse listener with that row.
 */
public class ExpandableLayout extends LinearLayout {

    public interface Renderer<P, C> {
        void renderParent(View view, P model, boolean isExpanded, int parentPosition);

        void renderChild(View view, C model, int parentPosition, int childPosition);
    }

    private int parentLayout;
    private int childLayout;
    private Renderer renderer;
    private ExpandCollapseListener.ExpandListener expandListener;
    private ExpandCollapseListener.CollapseListener collapseListener;
    private final List<Section> sections = new ArrayList<>();

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (attrs != null) {
            // Looked up by name, so this class needs no generated R of its own.
            parentLayout = layoutAttr(context, attrs, "parentLayout");
            childLayout = layoutAttr(context, attrs, "childLayout");
        }
    }

    private static int layoutAttr(Context context, AttributeSet attrs, String name) {
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attr == 0) return 0;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        int layout = a.getResourceId(0, 0);
        a.recycle();
        return layout;
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    public void setExpandListener(ExpandCollapseListener.ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public void setCollapseListener(ExpandCollapseListener.CollapseListener collapseListener) {
        this.collapseListener = collapseListener;
    }

    @SuppressWarnings("unchecked")
    public void addSection(final Section section) {
        if (parentLayout == 0 || childLayout == 0) {
            throw new IllegalStateException("ExpandableLayout needs app:parentLayout and app:childLayout");
        }
        final int parentPosition = sections.size();
        sections.add(section);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View parentView = inflater.inflate(parentLayout, this, false);
        if (renderer != null) renderer.renderParent(parentView, section.parent, section.expanded, parentPosition);
        addView(parentView);
        final List<View> childViews = new ArrayList<>();
        for (int i = 0; i < section.children.size(); i++) {
            View childView = inflater.inflate(childLayout, this, false);
            if (renderer != null) renderer.renderChild(childView, section.children.get(i), parentPosition, i);
            childView.setVisibility(section.expanded ? VISIBLE : GONE);
            addView(childView);
            childViews.add(childView);
        }
        parentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                section.expanded = !section.expanded;
                for (View childView : childViews) {
                    childView.setVisibility(section.expanded ? VISIBLE : GONE);
                }
                if (section.expanded && expandListener != null) {
                    expandListener.onExpanded(parentPosition, section.parent, parentView);
                } else if (!section.expanded && collapseListener != null) {
                    collapseListener.onCollapsed(parentPosition, section.parent, parentView);
                }
            }
        });
    }
}
