// Stand-in for the engine library's Saveable interface.
package su.nexmedia.engine.manager.api;

import su.nexmedia.engine.config.api.JYML;

public interface Saveable {
    void save(JYML cfg);
}
