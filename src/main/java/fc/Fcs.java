/*
 * Defines three protocol-buffer-lite message types: a request holding a bytes payload and a
 * boolean flag, and a response holding an int code, a string, a repeated list of nested items
 * (each a string plus a double), and a boolean flag. Each message records which fields are set in
 * a private bit mask. It serialises only the set fields, and sizes them the same way. It routes
 * parsing, merging, required-field checks, freezing and parser creation through dynamicMethod,
 * which the GeneratedMessageLite base class calls. Message setters are private, so all changes go
 * through each type's Builder. The Builder copies its private instance on write, then delegates to
 * those setters.
 */
package fc;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class Fcs {
    /**
     * Private so the holder class is never instantiated; it only groups the nested message and
     * view types.
     */
    private Fcs() {
    }

    /**
     * The body is empty because none of the nested messages declare extensions, so calling this
     * leaves the registry unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Read-only view implemented by both the request and its Builder, so code that only reads
     * fields can accept either.
     */
    public interface StreamDecoderRequestOrBuilder extends MessageLiteOrBuilder {

        boolean hasPayload();

        ByteString getPayload();

        boolean hasLast();

        boolean getLast();
    }

    /**
     * Immutable request message with two fields: a bytes field numbered 1 and a bool field
     * numbered 2. IS_INITIALIZED treats both as required.
     */
    public static final class StreamDecoderRequest extends
            GeneratedMessageLite<StreamDecoderRequest, StreamDecoderRequest.Builder>
            implements StreamDecoderRequestOrBuilder {

        /**
         * These field numbers feed writeTo and getSerializedSize. The parse switch uses the
         * matching wire tags instead, which are (field number << 3) | wire type.
         */
        public static final int PAYLOAD_FIELD_NUMBER = 1;
        public static final int LAST_FIELD_NUMBER = 2;
        /**
         * Shared frozen empty message. It is the prototype every parse and builder starts from,
         * and the source of the cleared values.
         */
        private static final StreamDecoderRequest DEFAULT_INSTANCE;
        /**
         * Volatile so the double-checked lazy creation in GET_PARSER publishes a fully built
         * parser to other threads.
         */
        private static volatile Parser<StreamDecoderRequest> PARSER;

        static {
            DEFAULT_INSTANCE = new StreamDecoderRequest();
            // Freezing the shared default means no builder or merge can write into it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Presence bits: 1 marks the payload set, 2 marks last set. For example, setLast(false)
         * alone leaves bitField at 2, so hasLast() is true even though the value equals the
         * default.
         */
        private int bitField;
        private ByteString payload_;
        private boolean last_;
        /**
         * Cached result of the required-field check: -1 not yet computed, 0 a required field is
         * missing, 1 complete. It is written only when IS_INITIALIZED is asked to memoize.
         */
        private byte memoizedIsInitialized = -1;

        private StreamDecoderRequest() {
            // Starting from EMPTY keeps getPayload() non-null even when the field was never set.
            payload_ = ByteString.EMPTY;
        }

        public static StreamDecoderRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<StreamDecoderRequest> parser() {
            // Goes through getParserForType, which lands in the GET_PARSER case of dynamicMethod,
            // so every caller shares one lazily created parser.
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static StreamDecoderRequest fromByteString(ByteString data) throws InvalidProtocolBufferException {
            // Parses with DEFAULT_INSTANCE as the prototype. Malformed bytes, or a result missing
            // a required field, raise InvalidProtocolBufferException.
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static StreamDecoderRequest fromByteString(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StreamDecoderRequest fromBytes(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static StreamDecoderRequest fromBytes(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StreamDecoderRequest fromStream(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static StreamDecoderRequest fromStream(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static StreamDecoderRequest fromDelimitedStream(InputStream input) throws IOException {
            // Reads a varint length prefix and then exactly that many bytes, so several requests
            // can follow one another on one stream. Returns null if the stream is already at its
            // end.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static StreamDecoderRequest fromDelimitedStream(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static StreamDecoderRequest fromCodedStream(CodedInputStream input) throws IOException {
            // Consumes tags until the coded input ends or an end-group tag is met, then applies
            // the same required-field check as the other entry points.
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static StreamDecoderRequest fromCodedStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder createBuilder() {
            // An empty builder; its first setter call copies the default before changing anything.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder createBuilder(StreamDecoderRequest request) {
            // Merges every set field of the given request into a fresh builder, yielding an
            // editable copy while the argument stays unchanged.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(request);
        }

        @Override
        public boolean hasPayload() {
            // Presence comes from the bit, not the value, so an explicitly set empty payload still
            // reports true.
            return (bitField & 1) == 1;
        }

        @Override
        public ByteString getPayload() {
            return payload_;
        }

        /**
         * Reachable only through Builder.setPayload, after copyOnWrite. Rejecting null keeps
         * payload_ non-null for writeTo and getSerializedSize.
         */
        private void setPayload(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField |= 1;
            payload_ = value;
        }

        private void clearPayload() {
            bitField &= ~1;
            // Drops the presence bit and restores the default instance's payload, which is
            // ByteString.EMPTY from the constructor.
            payload_ = getDefaultInstance().getPayload();
        }

        @Override
        public boolean hasLast() {
            return (bitField & 2) == 2;
        }

        @Override
        public boolean getLast() {
            return last_;
        }

        private void setLast(boolean value) {
            bitField |= 2;
            // Sets the bit even for false, so hasLast() can tell an explicit false from an unset
            // field.
            last_ = value;
        }

        private void clearLast() {
            bitField &= ~2;
            // Clearing must reset both the bit and the value, otherwise getLast() would still
            // return the old flag.
            last_ = false;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((bitField & 1) == 1) {
                output.writeBytes(PAYLOAD_FIELD_NUMBER, payload_);
            }
            if ((bitField & 2) == 2) {
                output.writeBool(LAST_FIELD_NUMBER, last_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize starts at -1 and caches the first computed total, which
            // relies on the message not changing afterwards. Example: a 3-byte payload costs 1 tag
            // + 1 length + 3 = 5, and last costs 1 tag + 1 value = 2, for a total of 7 plus
            // unknown fields.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField & 1) == 1) {
                size += CodedOutputStream.computeBytesSize(PAYLOAD_FIELD_NUMBER, payload_);
            }
            if ((bitField & 2) == 2) {
                size += CodedOutputStream.computeBoolSize(LAST_FIELD_NUMBER, last_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            // Single dispatch point the base class uses for every type-specific operation; the
            // method argument picks the case, and arg0 and arg1 mean different things per case.
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new StreamDecoderRequest();
                // The answer is encoded in the return value: any non-null value (here
                // DEFAULT_INSTANCE) means initialized, and null means a required field is missing.
                // arg0 is a Boolean asking whether to cache the answer.
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    boolean shouldMemoize = ((Boolean) arg0);
                    // Both fields are required, so a request with only a payload fails this check,
                    // and building it from a Builder fails.
                    if (!hasPayload()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasLast()) {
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
                    // Nothing to freeze: a ByteString and a boolean cannot be altered after
                    // assignment.
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Combines other into this field by field, handing the visitor both sides'
                // presence flags. When the visitor is the merge visitor, other's bits are OR-ed
                // in, so the result reports a field set if either side had it.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    StreamDecoderRequest other = (StreamDecoderRequest) arg1;
                    payload_ = visitor.visitByteString(hasPayload(), payload_, other.hasPayload(), other.payload_);
                    last_ = visitor.visitBoolean(hasLast(), last_, other.hasLast(), other.last_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField |= other.bitField;
                    }
                    return this;
                }
                // Reads tags until tag 0, the end of input. A field that appears more than once
                // overwrites its earlier value, so the last occurrence wins.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean finished = false;
                    while (!finished) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    finished = true;
                                    break;
                                // 10 is (1 << 3) | 2: field 1 encoded as length-delimited bytes.
                                case 10: {
                                    bitField |= 1;
                                    payload_ = input.readBytes();
                                    break;
                                }
                                // 16 is (2 << 3) | 0: field 2 encoded as a varint.
                                case 16: {
                                    bitField |= 2;
                                    last_ = input.readBool();
                                    break;
                                }
                                default: {
                                    // Unrecognised tags are stored in unknownFields so writeTo can
                                    // re-emit them. A false return means an end-group tag, which
                                    // ends this message.
                                    if (!parseUnknownField(tag, input)) {
                                        finished = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so the parse error
                            // travels wrapped in a RuntimeException. setUnfinishedMessage attaches
                            // whatever was read so far.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are turned into InvalidProtocolBufferException
                            // first, so callers always find the same exception type inside the
                            // wrapper.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // The parse case has no return, so once its loop finishes, control continues into
                // this case and returns DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    // Checks once without the lock for the common path, then checks again under
                    // the class lock, so concurrent first calls still create only one parser.
                    if (PARSER == null) {
                        synchronized (StreamDecoderRequest.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    // Any operation this message does not handle is rejected.
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Mutable front for the request. Each setter runs copyOnWrite before calling the message's
         * private setter, and returns this so calls can be chained.
         */
        public static final class Builder
                extends GeneratedMessageLite.Builder<StreamDecoderRequest, Builder>
                implements StreamDecoderRequestOrBuilder {

            private Builder() {
                // Begins from the shared default; copyOnWrite makes a private copy before the
                // first change, so the default itself is never written.
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasPayload() {
                // Reads go straight to the current instance and never trigger a copy.
                return instance.hasPayload();
            }

            @Override
            public ByteString getPayload() {
                return instance.getPayload();
            }

            public Builder setPayload(ByteString value) {
                // Copying first means a request already returned by build() keeps its values when
                // this builder is changed later.
                copyOnWrite();
                instance.setPayload(value);
                return this;
            }

            public Builder clearPayload() {
                copyOnWrite();
                instance.clearPayload();
                return this;
            }

            @Override
            public boolean hasLast() {
                return instance.hasLast();
            }

            @Override
            public boolean getLast() {
                return instance.getLast();
            }

            public Builder setLast(boolean value) {
                copyOnWrite();
                instance.setLast(value);
                return this;
            }

            public Builder clearLast() {
                copyOnWrite();
                instance.clearLast();
                return this;
            }
        }
    }

    /**
     * Read-only view shared by the response and its Builder; getItemsList has no setter
     * counterpart here.
     */
    public interface StreamDecoderResponseOrBuilder extends MessageLiteOrBuilder {

        boolean hasCode();

        int getCode();

        boolean hasMessage();

        String getMessage();

        ByteString getMessageBytes();

        List<StreamDecoderResponse.Content> getItemsList();

        StreamDecoderResponse.Content getItems(int index);

        int getItemsCount();

        boolean hasDone();

        boolean getDone();
    }

    /**
     * Immutable response message with four fields: int32 code (field 1), string message (field 2),
     * repeated Content items (field 3) and bool done (field 4). Code and message are required,
     * done is optional, and every item must pass its own check.
     */
    public static final class StreamDecoderResponse extends
            GeneratedMessageLite<StreamDecoderResponse, StreamDecoderResponse.Builder>
            implements StreamDecoderResponseOrBuilder {

        /**
         * Declared out of number order; writeTo and getSerializedSize still emit fields by number,
         * with code before message.
         */
        public static final int MESSAGE_FIELD_NUMBER = 2;
        public static final int CODE_FIELD_NUMBER = 1;
        public static final int ITEMS_FIELD_NUMBER = 3;
        public static final int DONE_FIELD_NUMBER = 4;
        private static final StreamDecoderResponse DEFAULT_INSTANCE;
        private static volatile Parser<StreamDecoderResponse> PARSER;
        /**
         * Presence bits: 1 code, 2 message, 4 done. The repeated items have no bit; an empty list
         * simply means none.
         */
        private int bitField;
        private String message_;
        private int code_;
        /**
         * Begins as the shared empty list, which cannot be modified. It is replaced by a
         * modifiable copy before the first change, and frozen again by MAKE_IMMUTABLE.
         */
        private Internal.ProtobufList<Content> items_;
        private boolean done_;
        private byte memoizedIsInitialized = -1;

        static {
            DEFAULT_INSTANCE = new StreamDecoderResponse();
            DEFAULT_INSTANCE.makeImmutable();
        }

        private StreamDecoderResponse() {
            // Non-null defaults let getMessage() and the item accessors work on a fresh instance
            // without null checks.
            message_ = "";
            items_ = emptyProtobufList();
        }

        public static StreamDecoderResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<StreamDecoderResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static StreamDecoderResponse fromByteString(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static StreamDecoderResponse fromByteString(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StreamDecoderResponse fromBytes(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static StreamDecoderResponse fromBytes(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StreamDecoderResponse fromStream(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static StreamDecoderResponse fromStream(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static StreamDecoderResponse fromDelimitedStream(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static StreamDecoderResponse fromDelimitedStream(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static StreamDecoderResponse fromCodedStream(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static StreamDecoderResponse fromCodedStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder createBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder createBuilder(StreamDecoderResponse request) {
            // Copies code, message, done and all items from the given response into a fresh
            // builder.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(request);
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
            // Sets the bit even for 0, so hasCode() separates an explicit zero from an unset code.
            code_ = value;
        }

        private void clearCode() {
            bitField &= ~1;
            // Resets both the bit and the value so a cleared code reads as 0 and is not written.
            code_ = 0;
        }

        @Override
        public boolean hasMessage() {
            return (bitField & 2) == 2;
        }

        @Override
        public String getMessage() {
            return message_;
        }

        @Override
        public ByteString getMessageBytes() {
            // Encodes message_ to UTF-8 on every call without caching, so each call allocates a
            // new ByteString.
            return ByteString.copyFromUtf8(message_);
        }

        private void setMessage(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField |= 2;
            // Null is rejected so writeTo and the size computation never see a null string.
            message_ = value;
        }

        private void clearMessage() {
            bitField &= ~2;
            // Restores the default instance's empty string along with clearing bit 2.
            message_ = getDefaultInstance().getMessage();
        }

        private void setMessageBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField |= 2;
            // Decodes the bytes as UTF-8 into the stored String. Malformed sequences are replaced
            // during decoding, so getMessageBytes may not give back the exact input bytes.
            message_ = value.toStringUtf8();
        }

        @Override
        public List<Content> getItemsList() {
            // Returns the backing list, not a copy; on a built message that list has been frozen
            // by MAKE_IMMUTABLE.
            return items_;
        }

        public List<? extends ContentOrBuilder> getItemsOrBuilderList() {
            // The same list seen through the read-only item view, valid because Content implements
            // ContentOrBuilder.
            return items_;
        }

        @Override
        public int getItemsCount() {
            return items_.size();
        }

        @Override
        public Content getItems(int index) {
            // An index outside 0..size-1 throws IndexOutOfBoundsException from the list.
            return items_.get(index);
        }

        public ContentOrBuilder getItemsOrBuilder(int index) {
            return items_.get(index);
        }

        private void ensureItemsIsMutable() {
            // The shared empty list and frozen lists report themselves unmodifiable. Copying them
            // first keeps a list seen by the default instance or a built message from ever
            // changing.
            if (!items_.isModifiable()) {
                items_ = mutableCopy(items_);
            }
        }

        /**
         * Replaces an existing element, so the index must be within 0..size-1; the size stays the
         * same.
         */
        private void setItems(int index, Content value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureItemsIsMutable();
            items_.set(index, value);
        }

        private void setItems(int index, Content.Builder builderForValue) {
            ensureItemsIsMutable();
            // The builder is built now, so later edits to that builder do not reach the stored
            // item.
            items_.set(index, builderForValue.build());
        }

        private void addItems(Content value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureItemsIsMutable();
            items_.add(value);
        }

        /**
         * Inserts and shifts later items up; the index may equal the size to append. For example,
         * [a, b] with addItems(1, c) becomes [a, c, b].
         */
        private void addItems(int index, Content value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureItemsIsMutable();
            items_.add(index, value);
        }

        private void addItems(Content.Builder builderForValue) {
            ensureItemsIsMutable();
            items_.add(builderForValue.build());
        }

        private void addItems(int index, Content.Builder builderForValue) {
            ensureItemsIsMutable();
            items_.add(index, builderForValue.build());
        }

        private void addAllItems(Iterable<? extends Content> values) {
            ensureItemsIsMutable();
            // Appends the values in iteration order after the existing items.
            AbstractMessageLite.addAll(values, items_);
        }

        private void clearItems() {
            // Swaps in the shared empty list rather than clearing in place, so a list still held
            // by an earlier built message is left intact.
            items_ = emptyProtobufList();
        }

        private void removeItems(int index) {
            ensureItemsIsMutable();
            // Removes one item and shifts later items down by one.
            items_.remove(index);
        }

        @Override
        public boolean hasDone() {
            return (bitField & 4) == 4;
        }

        @Override
        public boolean getDone() {
            return done_;
        }

        private void setDone(boolean value) {
            bitField |= 4;
            // The bit is set even for false so hasDone() reflects an explicit value.
            done_ = value;
        }

        private void clearDone() {
            bitField &= ~4;
            // Resets both the bit and the value, so a cleared flag reads false and is not written.
            done_ = false;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((bitField & 1) == 1) {
                output.writeInt32(CODE_FIELD_NUMBER, code_);
            }
            if ((bitField & 2) == 2) {
                output.writeString(MESSAGE_FIELD_NUMBER, getMessage());
            }
            for (int i = 0; i < items_.size(); i++) {
                output.writeMessage(ITEMS_FIELD_NUMBER, items_.get(i));
            }
            if ((bitField & 4) == 4) {
                output.writeBool(DONE_FIELD_NUMBER, done_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Cached like the request's size. Example: code 5 costs 1 + 1 = 2 bytes, while code -1
            // costs 1 + 10 because negative int32 varints are sign-extended to 64 bits. Message
            // "ok" costs 1 + 1 + 2 = 4, and each item costs 1 tag + a length varint + that item's
            // own size.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField & 1) == 1) {
                size += CodedOutputStream.computeInt32Size(CODE_FIELD_NUMBER, code_);
            }
            if ((bitField & 2) == 2) {
                size += CodedOutputStream.computeStringSize(MESSAGE_FIELD_NUMBER, getMessage());
            }
            for (int i = 0; i < items_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(ITEMS_FIELD_NUMBER, items_.get(i));
            }
            if ((bitField & 4) == 4) {
                size += CodedOutputStream.computeBoolSize(DONE_FIELD_NUMBER, done_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new StreamDecoderResponse();
                // Fails when code or message is missing or any item fails Content's own check;
                // done is never consulted. Memoization follows the same -1/0/1 scheme as the
                // request.
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    boolean shouldMemoize = ((Boolean) arg0);
                    if (!hasCode()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasMessage()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    for (int j = 0; j < getItemsCount(); j++) {
                        // isInitialized() on each item runs Content's IS_INITIALIZED, which
                        // requires both text and score.
                        if (!getItems(j).isInitialized()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE:
                    // Freezing the list means a built response cannot be changed through
                    // getItemsList or by a builder that still shares it.
                    items_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Scalar fields are combined using both sides' presence flags, and the two item
                // lists are combined by the visitor. Under the merge visitor, the presence bits of
                // other are OR-ed in.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    StreamDecoderResponse other = (StreamDecoderResponse) arg1;
                    code_ = visitor.visitInt(hasCode(), code_, other.hasCode(), other.code_);
                    message_ = visitor.visitString(hasMessage(), message_, other.hasMessage(), other.message_);
                    items_ = visitor.visitList(items_, other.items_);
                    done_ = visitor.visitBoolean(hasDone(), done_, other.hasDone(), other.done_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField |= other.bitField;
                    }
                    return this;
                }
                // Tags: 8 is field 1 as a varint, 18 is field 2 length-delimited, 26 is field 3
                // length-delimited, and 32 is field 4 as a varint. Scalars repeated in the input
                // keep the last value.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean finished = false;
                    while (!finished) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    finished = true;
                                    break;
                                case 8: {
                                    bitField |= 1;
                                    code_ = input.readInt32();
                                    break;
                                }
                                case 18: {
                                    // Reading before setting the bit means a failed read leaves
                                    // both message_ and bit 2 unchanged.
                                    String s = input.readString();
                                    bitField |= 2;
                                    message_ = s;
                                    break;
                                }
                                case 26: {
                                    // Each occurrence of tag 26 appends one parsed Content, so
                                    // items accumulate in input order instead of overwriting. The
                                    // list is copied first if it is still the shared empty one.
                                    if (!items_.isModifiable()) {
                                        items_ = mutableCopy(items_);
                                    }
                                    items_.add(input.readMessage(Content.parser(), extensionRegistry));
                                    break;
                                }
                                case 32: {
                                    bitField |= 4;
                                    done_ = input.readBool();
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
                // After the parse loop finishes, control falls through from the case above and
                // returns DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    // Same double-checked lazy creation as the request, locking on this class.
                    if (PARSER == null) {
                        synchronized (StreamDecoderResponse.class) {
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

        /**
         * Read-only view of one item, shared by Content and its Builder.
         */
        public interface ContentOrBuilder extends MessageLiteOrBuilder {

            boolean hasText();

            String getText();

            ByteString getTextBytes();

            boolean hasScore();

            double getScore();
        }

        /**
         * Immutable nested item with a string text (field 1) and a double score (field 2). Both
         * are required for it, and therefore for any response that holds it, to be initialized.
         */
        public static final class Content extends
                GeneratedMessageLite<Content, Content.Builder>
                implements ContentOrBuilder {

            public static final int TEXT_FIELD_NUMBER = 1;
            public static final int SCORE_FIELD_NUMBER = 2;
            private static final Content DEFAULT_INSTANCE;
            private static volatile Parser<Content> PARSER;

            static {
                DEFAULT_INSTANCE = new Content();
                DEFAULT_INSTANCE.makeImmutable();
            }

            /**
             * Presence bits: 1 text, 2 score.
             */
            private int bitField;
            private String text_;
            private double score_;
            /**
             * Cached required-field check, -1 unknown, 0 incomplete, 1 complete; the enclosing
             * response's check reads it through isInitialized().
             */
            private byte memoizedIsInitialized = -1;

            private Content() {
                // Empty default keeps getText() non-null when text was never set.
                text_ = "";
            }

            public static Content getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<Content> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            public static Content fromByteString(ByteString data) throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Content fromByteString(ByteString data, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Content fromBytes(byte[] data) throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Content fromBytes(byte[] data, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Content fromStream(InputStream input) throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Content fromStream(InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Content fromDelimitedStream(InputStream input) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static Content fromDelimitedStream(InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Content fromCodedStream(CodedInputStream input) throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Content fromCodedStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder createBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder createBuilder(Content request) {
                // Copies the given item's set fields into a fresh builder without changing the
                // argument.
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(request);
            }

            @Override
            public boolean hasText() {
                return (bitField & 1) == 1;
            }

            @Override
            public String getText() {
                return text_;
            }

            @Override
            public ByteString getTextBytes() {
                // Encodes text_ as UTF-8 on every call, allocating a new ByteString each time.
                return ByteString.copyFromUtf8(text_);
            }

            private void setText(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField |= 1;
                text_ = value;
            }

            private void clearText() {
                bitField &= ~1;
                // Restores the default's empty string and clears bit 1.
                text_ = getDefaultInstance().getText();
            }

            private void setTextBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField |= 1;
                // UTF-8 decoding replaces malformed sequences, so the stored text may not
                // re-encode to the same bytes.
                text_ = value.toStringUtf8();
            }

            @Override
            public boolean hasScore() {
                return (bitField & 2) == 2;
            }

            @Override
            public double getScore() {
                return score_;
            }

            private void setScore(double value) {
                // The bit is set even for 0.0, letting hasScore() distinguish an explicit zero
                // from a missing score.
                bitField |= 2;
                score_ = value;
            }

            private void clearScore() {
                bitField &= ~2;
                score_ = 0;
            }

            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                // Writes text then score when set, then unknown fields; a score of 0.0 is still
                // written if its bit is set.
                if ((bitField & 1) == 1) {
                    output.writeString(TEXT_FIELD_NUMBER, getText());
                }
                if ((bitField & 2) == 2) {
                    output.writeDouble(SCORE_FIELD_NUMBER, score_);
                }
                unknownFields.writeTo(output);
            }

            @Override
            public int getSerializedSize() {
                // Cached like the other sizes. Text "hi" costs 1 + 1 + 2 = 4, and a present score
                // always costs 1 tag + 8 bytes = 9.
                int size = memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }
                size = 0;
                if ((bitField & 1) == 1) {
                    size += CodedOutputStream.computeStringSize(TEXT_FIELD_NUMBER, getText());
                }
                if ((bitField & 2) == 2) {
                    size += CodedOutputStream.computeDoubleSize(SCORE_FIELD_NUMBER, score_);
                }
                size += unknownFields.getSerializedSize();
                memoizedSerializedSize = size;
                return size;
            }

            @Override
            protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new Content();
                    // Returns non-null only when both text and score are present; the response's
                    // item loop depends on this answer.
                    case IS_INITIALIZED: {
                        byte isInitialized = memoizedIsInitialized;
                        if (isInitialized == 1) {
                            return DEFAULT_INSTANCE;
                        }
                        if (isInitialized == 0) {
                            return null;
                        }
                        boolean shouldMemoize = ((Boolean) arg0);
                        if (!hasText()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if (!hasScore()) {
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
                        // Nothing to freeze: a String and a double cannot be altered after
                        // assignment.
                        return null;
                    case NEW_BUILDER:
                        return new Builder();
                    case VISIT: {
                        Visitor visitor = (Visitor) arg0;
                        Content other = (Content) arg1;
                        // Under the merge visitor, fields set on other win and its presence bits
                        // are OR-ed in.
                        text_ = visitor.visitString(hasText(), text_, other.hasText(), other.text_);
                        score_ = visitor.visitDouble(hasScore(), score_, other.hasScore(), other.score_);
                        if (visitor == MergeFromVisitor.INSTANCE) {
                            bitField |= other.bitField;
                        }
                        return this;
                    }
                    // Tag 10 is field 1 length-delimited; tag 17 is (2 << 3) | 1, field 2 as a
                    // fixed 64-bit value read as a double.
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
                                    case 10: {
                                        // Reading before setting the bit leaves text_ and bit 1
                                        // untouched if the read fails.
                                        String s = input.readString();
                                        bitField |= 1;
                                        text_ = s;
                                        break;
                                    }
                                    case 17: {
                                        bitField |= 2;
                                        score_ = input.readDouble();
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
                    // The parse case above falls through to here after its loop and returns
                    // DEFAULT_INSTANCE.
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    case GET_PARSER: {
                        // Double-checked lazy creation locked on Content.class, so one parser is
                        // shared.
                        if (PARSER == null) {
                            synchronized (Content.class) {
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

            /**
             * Mutable front for one item; every setter copies on write and then calls Content's
             * private setter.
             */
            public static final class Builder
                    extends GeneratedMessageLite.Builder<Content, Builder>
                    implements ContentOrBuilder {

                private Builder() {
                    super(DEFAULT_INSTANCE);
                }

                @Override
                public boolean hasText() {
                    return instance.hasText();
                }

                @Override
                public String getText() {
                    return instance.getText();
                }

                @Override
                public ByteString getTextBytes() {
                    return instance.getTextBytes();
                }

                public Builder setText(String value) {
                    // copyOnWrite first, so an item already built from this builder keeps its
                    // text.
                    copyOnWrite();
                    instance.setText(value);
                    return this;
                }

                public Builder clearText() {
                    copyOnWrite();
                    instance.clearText();
                    return this;
                }

                public Builder setTextBytes(ByteString value) {
                    // Accepts raw bytes and stores them decoded as UTF-8 text, setting bit 1.
                    copyOnWrite();
                    instance.setTextBytes(value);
                    return this;
                }

                @Override
                public boolean hasScore() {
                    return instance.hasScore();
                }

                @Override
                public double getScore() {
                    return instance.getScore();
                }

                public Builder setScore(double value) {
                    // copyOnWrite first, so an item already built from this builder keeps its
                    // score.
                    copyOnWrite();
                    instance.setScore(value);
                    return this;
                }

                public Builder clearScore() {
                    copyOnWrite();
                    instance.clearScore();
                    return this;
                }
            }
        }

        /**
         * Mutable front for the response. Scalar and list setters all copy on write before
         * delegating, and return this for chaining.
         */
        public static final class Builder
                extends GeneratedMessageLite.Builder<StreamDecoderResponse, Builder>
                implements StreamDecoderResponseOrBuilder {

            private Builder() {
                // Starts from the shared default; its frozen empty list is copied before the first
                // item change.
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

            public Builder clearCode() {
                copyOnWrite();
                instance.clearCode();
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

            @Override
            public ByteString getMessageBytes() {
                return instance.getMessageBytes();
            }

            public Builder setMessage(String value) {
                copyOnWrite();
                instance.setMessage(value);
                return this;
            }

            public Builder clearMessage() {
                copyOnWrite();
                instance.clearMessage();
                return this;
            }

            public Builder setMessageBytes(ByteString value) {
                copyOnWrite();
                instance.setMessageBytes(value);
                return this;
            }

            @Override
            public List<Content> getItemsList() {
                // Wrapped read-only so callers cannot edit the list directly and skip the
                // copyOnWrite step the setters perform.
                return Collections.unmodifiableList(instance.getItemsList());
            }

            @Override
            public int getItemsCount() {
                return instance.getItemsCount();
            }

            @Override
            public Content getItems(int index) {
                return instance.getItems(index);
            }

            public Builder setItems(int index, Content value) {
                // The index must already exist; a null Content is rejected by the message setter
                // after the copy is made.
                copyOnWrite();
                instance.setItems(index, value);
                return this;
            }

            public Builder setItems(int index, Content.Builder builderForValue) {
                copyOnWrite();
                instance.setItems(index, builderForValue);
                return this;
            }

            public Builder addItems(Content value) {
                copyOnWrite();
                instance.addItems(value);
                return this;
            }

            public Builder addItems(int index, Content value) {
                copyOnWrite();
                instance.addItems(index, value);
                return this;
            }

            public Builder addItems(Content.Builder builderForValue) {
                // Builds the given builder now and appends the result at the end.
                copyOnWrite();
                instance.addItems(builderForValue);
                return this;
            }

            public Builder addItems(int index, Content.Builder builderForValue) {
                copyOnWrite();
                instance.addItems(index, builderForValue);
                return this;
            }

            public Builder addAllItems(Iterable<? extends Content> values) {
                // Appends all values in iteration order after the current items.
                copyOnWrite();
                instance.addAllItems(values);
                return this;
            }

            public Builder clearItems() {
                // Leaves the list empty, while any response built earlier keeps its own items.
                copyOnWrite();
                instance.clearItems();
                return this;
            }

            public Builder removeItems(int index) {
                // Index must be within 0..size-1; later items move down by one.
                copyOnWrite();
                instance.removeItems(index);
                return this;
            }

            @Override
            public boolean hasDone() {
                return instance.hasDone();
            }

            @Override
            public boolean getDone() {
                return instance.getDone();
            }

            public Builder setDone(boolean value) {
                // Sets done and its presence bit; a response without done still passes the
                // required-field check.
                copyOnWrite();
                instance.setDone(value);
                return this;
            }

            public Builder clearDone() {
                copyOnWrite();
                instance.clearDone();
                return this;
            }
        }
    }
}
