/*
 * A plain data holder for a school profile, whose view configuration keeps the title background
 * colour as an unchecked string; fields stay null until set.
 */
package brameza.commerce.model;

public class SchoolProfileModel {
    private ViewConfig viewconfig;

    public ViewConfig getViewconfig() {
        return viewconfig;
    }

    public void setViewconfig(ViewConfig viewconfig) {
        this.viewconfig = viewconfig;
    }

    public static class ViewConfig {
        private String title_backgroundcolor;

        public String getTitle_backgroundcolor() {
            return title_backgroundcolor;
        }

        public void setTitle_backgroundcolor(String title_backgroundcolor) {
            this.title_backgroundcolor = title_backgroundcolor;
        }
    }
}
