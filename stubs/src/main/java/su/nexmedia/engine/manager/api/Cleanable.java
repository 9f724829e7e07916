// Stand-in for the engine library's Cleanable interface.
package su.nexmedia.engine.manager.api;

public interface Cleanable {
    void clear();
}
