package decoder;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Holder for the lite protobuf messages of the unary decode call of fc.ASRService:
 * DecoderRequest{payload bytes = 1, required} and DecoderResponse{code int32 = 1, message string
 * = 2, both required; text string = 3, optional}. Written like fc.Fcs.
 */
public final class Decoder {
    private Decoder() {
    }

    public interface DecoderRequestOrBuilder extends MessageLiteOrBuilder {

        boolean hasPayload();

        ByteString getPayload();
    }

    /**
     * One whole utterance of audio in payload (field 1, bytes, required).
     */
    public static final class DecoderRequest extends
            GeneratedMessageLite<DecoderRequest, DecoderRequest.Builder>
            implements DecoderRequestOrBuilder {

        public static final int PAYLOAD_FIELD_NUMBER = 1;
        private static final DecoderRequest DEFAULT_INSTANCE;
        private static volatile Parser<DecoderRequest> PARSER;

        static {
            DEFAULT_INSTANCE = new DecoderRequest();
            DEFAULT_INSTANCE.makeImmutable();
        }

        private int bitField;
        private ByteString payload_;
        private byte memoizedIsInitialized = -1;

        private DecoderRequest() {
            payload_ = ByteString.EMPTY;
        }

        public static DecoderRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<DecoderRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder createBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public boolean hasPayload() {
            return (bitField & 1) == 1;
        }

        @Override
        public ByteString getPayload() {
            return payload_;
        }

        private void setPayload(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField |= 1;
            payload_ = value;
        }

        private void clearPayload() {
            bitField &= ~1;
            payload_ = getDefaultInstance().getPayload();
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((bitField & 1) == 1) {
                output.writeBytes(1, payload_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField & 1) == 1) {
                size += CodedOutputStream.computeBytesSize(1, payload_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new DecoderRequest();
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    boolean shouldMemoize = ((Boolean) arg0);
                    if (!hasPayload()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    DecoderRequest other = (DecoderRequest) arg1;
                    payload_ = visitor.visitByteString(hasPayload(), payload_, other.hasPayload(), other.payload_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField |= other.bitField;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean finished = false;
                    while (!finished) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    finished = true;
                                    break;
                                // Tag 10 = field 1, wire type 2: payload.
                                case 10: {
                                    bitField |= 1;
                                    payload_ = input.readBytes();
                                    break;
                                }
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        finished = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // The parse case falls through to here and returns DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (DecoderRequest.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static final class Builder
                extends GeneratedMessageLite.Builder<DecoderRequest, Builder>
                implements DecoderRequestOrBuilder {

            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasPayload() {
                return instance.hasPayload();
            }

            @Override
            public ByteString getPayload() {
                return instance.getPayload();
            }

            public Builder setPayload(ByteString value) {
                copyOnWrite();
                instance.setPayload(value);
                return this;
            }

            public Builder clearPayload() {
                copyOnWrite();
                instance.clearPayload();
                return this;
            }
        }
    }

    public interface DecoderResponseOrBuilder extends MessageLiteOrBuilder {

        boolean hasCode();

        int getCode();

        boolean hasMessage();

        String getMessage();

        boolean hasText();

        String getText();
    }

    /**
     * code (field 1) and message (field 2) are required; text (field 3) holds the decoded text.
     */
    public static final class DecoderResponse extends
            GeneratedMessageLite<DecoderResponse, DecoderResponse.Builder>
            implements DecoderResponseOrBuilder {

        public static final int CODE_FIELD_NUMBER = 1;
        public static final int MESSAGE_FIELD_NUMBER = 2;
        public static final int TEXT_FIELD_NUMBER = 3;
        private static final DecoderResponse DEFAULT_INSTANCE;
        private static volatile Parser<DecoderResponse> PARSER;

        static {
            DEFAULT_INSTANCE = new DecoderResponse();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Presence bits: 1 = code, 2 = message, 4 = text.
         */
        private int bitField;
        private int code_;
        private String message_;
        private String text_;
        private byte memoizedIsInitialized = -1;

        private DecoderResponse() {
            message_ = "";
            text_ = "";
        }

        public static DecoderResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<DecoderResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder createBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public boolean hasCode() {
            return (bitField & 1) == 1;
        }

        @Override
        public int getCode() {
            return code_;
        }

        private void setCode(int value) {
            bitField |= 1;
            code_ = value;
        }

        @Override
        public boolean hasMessage() {
            return (bitField & 2) == 2;
        }

        @Override
        public String getMessage() {
            return message_;
        }

        private void setMessage(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField |= 2;
            message_ = value;
        }

        @Override
        public boolean hasText() {
            return (bitField & 4) == 4;
        }

        @Override
        public String getText() {
            return text_;
        }

        private void setText(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField |= 4;
            text_ = value;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((bitField & 1) == 1) {
                output.writeInt32(1, code_);
            }
            if ((bitField & 2) == 2) {
                output.writeString(2, message_);
            }
            if ((bitField & 4) == 4) {
                output.writeString(3, text_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField & 1) == 1) {
                size += CodedOutputStream.computeInt32Size(1, code_);
            }
            if ((bitField & 2) == 2) {
                size += CodedOutputStream.computeStringSize(2, message_);
            }
            if ((bitField & 4) == 4) {
                size += CodedOutputStream.computeStringSize(3, text_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new DecoderResponse();
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    boolean shouldMemoize = ((Boolean) arg0);
                    if (!hasCode() || !hasMessage()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    DecoderResponse other = (DecoderResponse) arg1;
                    code_ = visitor.visitInt(hasCode(), code_, other.hasCode(), other.code_);
                    message_ = visitor.visitString(hasMessage(), message_, other.hasMessage(), other.message_);
                    text_ = visitor.visitString(hasText(), text_, other.hasText(), other.text_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField |= other.bitField;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean finished = false;
                    while (!finished) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    finished = true;
                                    break;
                                // Tag 8 = field 1, varint: code.
                                case 8: {
                                    bitField |= 1;
                                    code_ = input.readInt32();
                                    break;
                                }
                                // Tag 18 = field 2, length-delimited: message.
                                case 18: {
                                    String s = input.readString();
                                    bitField |= 2;
                                    message_ = s;
                                    break;
                                }
                                // Tag 26 = field 3, length-delimited: text.
                                case 26: {
                                    String s = input.readString();
                                    bitField |= 4;
                                    text_ = s;
                                    break;
                                }
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        finished = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // The parse case falls through to here and returns DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (DecoderResponse.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static final class Builder
                extends GeneratedMessageLite.Builder<DecoderResponse, Builder>
                implements DecoderResponseOrBuilder {

            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasCode() {
                return instance.hasCode();
            }

            @Override
            public int getCode() {
                return instance.getCode();
            }

            public Builder setCode(int value) {
                copyOnWrite();
                instance.setCode(value);
                return this;
            }

            @Override
            public boolean hasMessage() {
                return instance.hasMessage();
            }

            @Override
            public String getMessage() {
                return instance.getMessage();
            }

            public Builder setMessage(String value) {
                copyOnWrite();
                instance.setMessage(value);
                return this;
            }

            @Override
            public boolean hasText() {
                return instance.hasText();
            }

            @Override
            public String getText() {
                return instance.getText();
            }

            public Builder setText(String value) {
                copyOnWrite();
                instance.setText(value);
                return this;
            }
        }
    }
}
