// Stand-in for the engine library's Loadable interface.
package su.nexmedia.engine.manager.api;

public interface Loadable {
    void setup();
    void shutdown();
}
