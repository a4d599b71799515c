package space.junk.cache;

/**
 * Tells a query service that its rule data changed: which database (type) and its new version.
 */
public class UpdateEvent {

    public String type;

    public String version;
}
