package app.connection;

import java.util.List;

public final class ConsentOptions extends com.google.protobuf.GeneratedMessageLite<ConsentOptions, ConsentOptions.ConsentOptionsBuilder>
        implements com.google.protobuf.MessageLiteOrBuilder {
    private static final ConsentOptions DEFAULT_INSTANCE;
    public static final int OPTIONS_FIELD_NUMBER = 1;
    private static volatile com.google.protobuf.Parser<ConsentOptions> PARSER;
    private com.google.protobuf.Internal.ProtobufList<ConsentOption> options_ =
            (com.google.protobuf.Internal.ProtobufList)
                    com.google.protobuf.ProtobufArrayList.d;

    public static ConsentOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Makes the options list mutable if needed, then appends every element of the iterable.
    public static void addAllOptions(ConsentOptions consentOptions, Iterable iterable) {
        com.google.protobuf.Internal.ProtobufList<ConsentOption> options_ = consentOptions.options_;
        if (!options_.l0()) {
            consentOptions.options_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(options_);
        }
        com.google.protobuf.AbstractMessageLite.addAll(iterable, consentOptions.options_);
    }

    public static ConsentOptionsBuilder newBuilder() {
        return (ConsentOptionsBuilder) DEFAULT_INSTANCE.r();
    }

    public final List<ConsentOption> getOptionsList() {
        return this.options_;
    }

    // Dispatches on the ordinal of the requested method.
    @Override
    public final Object s(com.google.protobuf.GeneratedMessageLite.MethodToInvoke methodToInvoke) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new com.google.protobuf.RawMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{"options_", ConsentOption.class});
            case 3:
                return new ConsentOptions();
            case 4:
                return new ConsentOptionsBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.protobuf.Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ConsentOptions.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class ConsentOptionsBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<ConsentOptions, ConsentOptionsBuilder>
            implements com.google.protobuf.MessageLiteOrBuilder {
        public ConsentOptionsBuilder() {
            super(ConsentOptions.getDefaultInstance());
        }
    }

    static {
        ConsentOptions consentOptions = new ConsentOptions();
        DEFAULT_INSTANCE = consentOptions;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(ConsentOptions.class, consentOptions);
    }
}
