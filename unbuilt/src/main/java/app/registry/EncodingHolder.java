/*
 * ContentActions specialised to Codecs.CodecSpec; loading the class constructs one CodecSpec that
 * is kept nowhere.
 */
package app.registry;

import core.ContentActions;
import core.Codecs;

public final class EncodingHolder extends ContentActions<Codecs.CodecSpec> {
    public static final int DEFAULT_INDEX = 0;

    static {
        new Codecs.CodecSpec(new Object());
    }
}
