/*
 * Returns UnnamedOsHandler only when os.name is empty, else DefaultOsHandler, also when the
 * property is unset.
 */
package welsara;

class PlatformSelector {
    static final OsHandler createPlatform() {
        if ("".equals(System.getProperty("os.name"))) {
            return new UnnamedOsHandler();
        }
        return new DefaultOsHandler();
    }
}
