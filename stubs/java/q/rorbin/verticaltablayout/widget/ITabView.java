/* Stand-in for VerticalTabLayout's ITabView, written for this project: the title, icon and badge descriptions a TabAdapter gives for a tab. */
package q.rorbin.verticaltablayout.widget;

public interface ITabView {

    /** A tab's text and its colours (colour resource ids) when selected and when not. */
    class TabTitle {
        public final String content;
        public final int colorSelectedRes;
        public final int colorNormalRes;

        TabTitle(Builder builder) {
            content = builder.content;
            colorSelectedRes = builder.colorSelectedRes;
            colorNormalRes = builder.colorNormalRes;
        }

        public static class Builder {
            private String content = "";
            private int colorSelectedRes;
            private int colorNormalRes;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            /** @param colorSelectedRes colour resource id, @param colorNormalRes colour resource id */
            public Builder setTextColor(int colorSelectedRes, int colorNormalRes) {
                this.colorSelectedRes = colorSelectedRes;
                this.colorNormalRes = colorNormalRes;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }

    /** A tab's icon; the project's tabs have none (the adapter returns null). */
    class TabIcon {
    }

    /** A tab's badge; the project's tabs have none (the adapter returns null). */
    class TabBadge {
    }
}
