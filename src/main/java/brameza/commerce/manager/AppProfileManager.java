/*
 * Keeps one shared, mutable school profile in a single eagerly created instance; the field stays
 * null until some caller sets it.
 */
package brameza.commerce.manager;

import brameza.commerce.model.SchoolProfileModel;

public class AppProfileManager {
    private static final AppProfileManager INSTANCE = new AppProfileManager();

    public SchoolProfileModel schoolProfile;

    public static AppProfileManager getInstance() {
        return INSTANCE;
    }
}
