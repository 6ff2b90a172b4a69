package app.connection;

/**
 * Lite protobuf message with a version number and a bytes content.
 */
public final class NetworkMessage extends
        com.google.protobuf.GeneratedMessageLite<
                NetworkMessage, NetworkMessage.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    public NetworkMessage() {
        content_ = com.google.protobuf.ByteString.EMPTY;
    }

    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;

    public static final int CONTENT_FIELD_NUMBER = 2;
    private com.google.protobuf.ByteString content_;

    public static app.connection.NetworkMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setVersion(app.connection.NetworkMessage message, int value) {

        message.version_ = value;
    }

    public static void setContent(app.connection.NetworkMessage message, com.google.protobuf.ByteString value) {
        value.getClass();

        message.content_ = value;
    }

    public static app.connection.NetworkMessage.Builder newBuilder() {
        return (app.connection.NetworkMessage.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    // Runtime hook of the lite library; the cases are the ordinals of MethodToInvoke.
    @java.lang.Override
    public final java.lang.Object s(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method) {
        switch (method.ordinal()) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                java.lang.Object[] objects = new java.lang.Object[]{
                        "version_",
                        "content_",
                };
                java.lang.String info =
                        "";
                return new com.google.protobuf.RawMessageInfo
                        (
                                DEFAULT_INSTANCE,
                                info,
                                objects);
            }
            case 3:
                return new app.connection.NetworkMessage();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                com.google.protobuf.Parser<app.connection.NetworkMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (app.connection.NetworkMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Builder for {@link NetworkMessage}.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    app.connection.NetworkMessage, Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        // Construct using app.connection.NetworkMessage.newBuilder()
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

    }
    private static final app.connection.NetworkMessage DEFAULT_INSTANCE;

    static {
        NetworkMessage defaultInstance = new NetworkMessage();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                NetworkMessage.class, defaultInstance);
    }

    private static volatile com.google.protobuf.Parser<app.connection.NetworkMessage> PARSER;
}
