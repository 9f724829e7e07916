// Stand-in for the engine library's menu button types.
package su.nexmedia.engine.manager.api.gui;

public enum ContentType {
    NEXT, BACK, EXIT, RETURN, NONE
}
