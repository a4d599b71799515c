/*
 * Stand-in for the theme-skin library solid.ren.skinlibrary (not served here): ILoaderListener.
 */
package solid.ren.skinlibrary.d;

/**
 * ILoaderListener: progress of a skin load, called on the main thread.
 */
public interface b {

    /** onStart */
    void a();

    /** onSuccess */
    void b();

    /** onFailed */
    void a(String error);
}
