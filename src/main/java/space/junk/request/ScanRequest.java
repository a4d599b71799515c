package space.junk.request;

/**
 * The junk scan's set-up, prepared once by the app: the language of rule descriptions and the
 * storage roots the rules are matched under.
 */
public class ScanRequest {

    public String language;

    public String[] storagePaths;
}
