// Stand-in for the engine library's Editable interface.
package su.nexmedia.engine.manager.api;

import su.nexmedia.engine.manager.api.gui.NGUI;

public interface Editable {
    NGUI<?> getEditor();
}
